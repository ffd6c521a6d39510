/*
 * Holds a rewarded impression's eight fields under the same serial keys and order as the
 * interstitial impression, so both encode to identical key sets; no property has a default, so
 * every key is required.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.impressions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardedImpression(
    @SerialName("id") val id: String,
    @SerialName("tagid") val tagId: String,
    @SerialName("bidfloor") val bidFloor: Double,
    @SerialName("bidfloorcur") val bidFloorCur: String,
    @SerialName("clickbrowser") val clickBrowser: Int,
    @SerialName("secure") val secure: Int,
    @SerialName("ssai") val ssai: Int,
    @SerialName("exp") val exp: Int
) {
    companion object
}
