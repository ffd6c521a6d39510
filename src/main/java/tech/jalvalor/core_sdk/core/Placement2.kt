/*
 * Serializable record of one placement: a time window, start and end timing stats, a ratio, a
 * timeout and a list of ad settings rules.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded keys are the SerialName letters, not the property names; copy() shares the synchronized
 * rules list.
 */
@Serializable
data class Placement2(
    @SerialName("a")
    val name: String = "",
    @SerialName("b")
    val window: TimeWindow = TimeWindow(),
    @SerialName("c")
    val start: TimingStats = TimingStats(),
    @SerialName("d")
    val end: TimingStats = TimingStats(),
    @SerialName("e")
    var ratio: Double = 0.0,
    @SerialName("f")
    var timeout: Long = 0,
    @SerialName("g")
    val rules: MutableList<AdSettings> = Collections.synchronizedList(mutableListOf())
)
