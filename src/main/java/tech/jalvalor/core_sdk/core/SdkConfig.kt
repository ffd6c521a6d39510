package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body of getServerConfig (serial name i5, SdkEntrySerializer: three strings "a" to "c"
 * and the list of shown counts "d").
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.i5")
data class SdkConfig(
    @SerialName("a") val bundle: String,
    @SerialName("b") val sdkKey: String,
    @SerialName("c") val sdkVersion: String,
    @SerialName("d") val shownCountData: List<ShownCount>
)

/**
 * How often one in-house ad was retried and shown since the last report (serial name i6,
 * ShownCountSerializer: a string and two ints "a" to "c").
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.i6")
data class ShownCount(
    @SerialName("a") val name: String,
    @SerialName("b") val retryLimit: Int,
    @SerialName("c") val showLimit: Int
)
