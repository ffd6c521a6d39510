/*
 * Serializable holder of three mutable Long values that default to 0 and are stored under keys a,
 * b and c.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimingStats(
    @SerialName("a") var first: Long = 0,
    @SerialName("b") var second: Long = 0,
    @SerialName("c") var third: Long = 0
) {
    /**
     * Prints the label d5 with the serial keys, not the property names.
     */
    override fun toString(): String = "d5(a=$first, b=$second, c=$third)"
}
