package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.Serializable
import tech.jalvalor.cracklertbsdk.bidmanager.data.formats.BannerFormat

/**
 * No field has a default, so all three keys are required when decoding.
 */
@Serializable
data class Banner(
    val width: Int,
    val height: Int,
    val format: List<BannerFormat>
) {
    companion object
}
