package tech.jalvalor.cracklertbsdk.bidmanager.data.impressions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Banner

/**
 * Property names are serialized as written unless @SerialName gives the key, so renaming any of them changes the JSON keys.
 */
@Serializable
data class BannerImpression (
    val id: String,
    val banner: Banner,
    @SerialName("tagid") val tagId: String,
    @SerialName("bidfloor") val bidFloor: Double,
    @SerialName("bidfloorcur") val bidFloorCur: String,
    @SerialName("clickbrowser") val clickBrowser: Int,
    val secure: Int,
    val ssai: Int,
    val exp: Int
) {
    /**
     * The empty companion object allows extension functions on BannerImpression.
     */
    companion object
}
