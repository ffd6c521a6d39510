package tech.jalvalor.cracklertbsdk.bidmanager.data.impressions

import kotlinx.serialization.Serializable

/**
 * Unlike BannerImpression, this class carries no banner object, so its JSON has no banner field.
 */
@Serializable
data class InterstitialImpression(
    val id: String,
    val tagId: String,
    val bidFloor: Double,
    val bidFloorCur: String,
    val clickBrowser: Int,
    val secure: Int,
    val ssai: Int,
    val exp: Int,
) {
    companion object
}
