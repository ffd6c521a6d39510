/*
 * Holds one bid result with its price, currency, creative size, tracker URLs and flags, converted
 * to and from its wire form by BidResponseSerializer under snake_case names.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.response

import kotlinx.serialization.Serializable

/**
 * Every property is required, so decoding fails if any of the 15 is absent from the input.
 */
@Serializable(with = BidResponseSerializer::class)
internal data class BidResponse(
    val price: Double,
    val adm: String,
    val cur: String,
    val demandPartner: String,
    val creativeWidth: Int,
    val creativeHeight: Int,
    val clickTracker: String,
    val impressionTracker: String,
    val firstQuarterTracker: String,
    val secondQuarterTracker: String,
    val thirdQuarterTracker: String,
    val fourthQuarterTracker: String,
    val expiryTime: Int,
    val logEnabled: Int,
    val rewardedUrl: String
)
