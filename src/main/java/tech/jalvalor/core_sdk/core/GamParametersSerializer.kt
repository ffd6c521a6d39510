/*
 * Holds four nullable serializable fields under one-letter keys; omitted keys decode to false or
 * "".
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GamParameters(
    @SerialName("a") val a: Boolean? = false,
    @SerialName("b") val b: String? = "",
    @SerialName("c") val c: String? = "",
    @SerialName("d") val d: Boolean? = false,
)
