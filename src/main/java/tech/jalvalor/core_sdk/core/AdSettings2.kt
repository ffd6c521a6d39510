/*
 * Holds a serializable settings record stored under single-letter serial keys, with defaults
 * filling any key that is absent.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdSettings2(
    @SerialName("a") val label: String = "",
    @SerialName("b") val weight: Double = 0.01,
    @SerialName("c") val ratio: Double = 0.2,
    @SerialName("d") val threshold: Double = 0.5,
    @SerialName("e") val enabled: Boolean = false,
    @SerialName("f") val tag: String = "",
    @SerialName("g") val limit: Int = -1,
    @SerialName("h") val maxCount: Int = -1
) {
    /**
     * Labels each value with its serial key rather than its property name, matching the encoded
     * form.
     */
    override fun toString(): String =
        "g1(a=" + label + ", b=" + weight + ", c=" + ratio + ", d=" + threshold + ", e=" + enabled +
            ", f=" + tag + ", g=" + limit + ", h=" + maxCount + ")"
}
