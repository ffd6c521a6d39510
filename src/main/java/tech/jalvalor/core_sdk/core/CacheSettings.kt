/*
 * Serializable settings with name, retry count and max size, defaulting to empty string and zeros.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CacheSettings(
    @SerialName("a") val name: String = "",
    @SerialName("b") var retryCount: Int = 0,
    @SerialName("c") var maxSize: Int = 0
)
