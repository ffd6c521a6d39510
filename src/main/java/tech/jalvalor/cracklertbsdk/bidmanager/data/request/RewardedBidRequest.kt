package tech.jalvalor.cracklertbsdk.bidmanager.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.RewardedImpression
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.App
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Device
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Regulation
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.User

/**
 * Same fields as InterstitialBidRequest but imp is a RewardedImpression; kotlinx.serialization
 * uses these property names (or their @SerialName) as JSON keys, so renames alter the request sent.
 */
@Serializable
data class RewardedBidRequest(
    val device: Device,
    val user: User,
    val imp: RewardedImpression,
    val app: App,
    @SerialName("tmax") val tMax: Int,
    val cur: String,
    val regs: Regulation,
    val omidFlag: Boolean,
    @SerialName("omidpv") val omidVersion: String
)
