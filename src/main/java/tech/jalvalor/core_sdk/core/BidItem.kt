package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A stored in-app bid (serial name b1, shape as in BidItemSerializer: three strings, a price and
 * an expiry time).
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.b1")
data class BidItem(
    @SerialName("a") val ssp: String,
    @SerialName("b") val bidId: String,
    @SerialName("c") val payload: String,
    @SerialName("d") val price: Double,
    @SerialName("e") val expiresAt: Long
)
