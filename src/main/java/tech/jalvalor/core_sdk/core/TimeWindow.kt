/*
 * Serializable holder of four mutable Long values.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All default to 0 except limit, which defaults to Long.MAX_VALUE.
 */
@Serializable
data class TimeWindow(
    @SerialName("a")
    var start: Long = 0,
    @SerialName("b")
    var end: Long = 0,
    @SerialName("c")
    var offset: Long = 0,
    @SerialName("d")
    var limit: Long = Long.MAX_VALUE
)
