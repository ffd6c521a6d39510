package tech.jalvalor.cracklertbsdk.bidmanager.data.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.InterstitialImpression
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.App
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Device
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Regulation
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.User

/**
 * Serialized by kotlinx.serialization, so property names (or their @SerialName) become the JSON keys; renaming a field
 * changes the wire format. Mirrors RewardedBidRequest except that imp holds an
 * InterstitialImpression.
 */
@Serializable
data class InterstitialBidRequest(
    val device: Device,
    val user: User,
    val imp: InterstitialImpression,
    val app: App,
    @SerialName("tmax") val tMax: Int,
    val cur: String,
    val regs: Regulation,
    val omidFlag: Boolean,
    @SerialName("omidpv") val omidVersion: String
)
