/*
 * Holds four Long settings, each defaulting to 5, serialized under a fixed serial name.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tech.jalvalor.core_sdk.core.d4")
data class TimingConfigSerializer(
    val a: Long = 5,

    val b: Long = 5,

    val c: Long = 5,

    val d: Long = 5
)
