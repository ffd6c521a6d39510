/*
 * Serializable settings record for one ad setting, stored under short keys a to g. Its name,
 * bounds and timing stats are fixed once built, while ratio and timestamp can be changed in place.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdSettings(
    @SerialName("a") val name: String = "",
    @SerialName("b") val minBounds: TimeWindow = TimeWindow(),
    @SerialName("c") val maxBounds: TimeWindow = TimeWindow(),
    @SerialName("d") val initialTimes: TimingStats = TimingStats(),
    @SerialName("e") val lastTimes: TimingStats = TimingStats(),
    @SerialName("f") var ratio: Double = 0.0,
    @SerialName("g") var timestamp: Long = 0
) {
    /**
     * Prints the label d6 and the serial keys instead of property names, so the output matches the
     * stored keys rather than the Kotlin names.
     */
    override fun toString(): String =
        "d6(a=$name, b=$minBounds, c=$maxBounds, d=$initialTimes, e=$lastTimes, f=$ratio, g=$timestamp)"
}
