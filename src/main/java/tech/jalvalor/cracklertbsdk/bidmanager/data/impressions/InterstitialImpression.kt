/*
 * Serializable interstitial impression whose camel-case fields are written under lowercase keys
 * such as tagid and bidfloor.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.impressions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same fields as BannerImpression except the banner object.
 */
@Serializable
data class InterstitialImpression(
    val id: String,
    @SerialName("tagid") val tagId: String,
    @SerialName("bidfloor") val bidFloor: Double,
    @SerialName("bidfloorcur") val bidFloorCur: String,
    @SerialName("clickbrowser") val clickBrowser: Int,
    val secure: Int,
    val ssai: Int,
    val exp: Int,
) {
    companion object
}
