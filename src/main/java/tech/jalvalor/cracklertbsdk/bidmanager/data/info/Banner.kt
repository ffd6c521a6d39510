/*
 * Describes a banner slot's size and its accepted formats. Width and height are serialized under
 * the short keys "w" and "h".
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tech.jalvalor.cracklertbsdk.bidmanager.data.formats.BannerFormat

@Serializable
data class Banner(
    @SerialName("w") val width: Int,
    @SerialName("h") val height: Int,
    val format: List<BannerFormat>
) {
    companion object
}
