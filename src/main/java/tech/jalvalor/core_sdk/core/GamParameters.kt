/*
 * Holds four nullable values stored under the serial names a to d, each defaulting to false or an
 * empty string; the secondary constructor rebuilds one from a presence bitmask.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GamParameters(
    @SerialName("a") val enabled: Boolean? = false,
    @SerialName("b") val name: String? = "",
    @SerialName("c") val value: String? = "",
    @SerialName("d") val active: Boolean? = false
) {
    // A field whose bit is clear in seenFields takes its default value
    constructor(seenFields: Int, enabled: Boolean?, name: String?, value: String?, active: Boolean?) : this(
        if ((seenFields and 1) == 0) false else enabled,
        if ((seenFields and 2) == 0) "" else name,
        if ((seenFields and 4) == 0) "" else value,
        if ((seenFields and 8) == 0) false else active
    )

    /**
     * Prints serial names rather than property names, e.g. GamParameters(a=true, b=x, c=,
     * d=false).
     */
    override fun toString(): String = "GamParameters(a=$enabled, b=$name, c=$value, d=$active)"
}
