/*
 * Serializable banner slot; width and height go out under the keys "w" and "h", beside the
 * accepted formats.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tech.jalvalor.cracklertbsdk.bidmanager.data.formats.BannerFormat

@Serializable
data class Banner(
    @SerialName("w") val width: Int,
    @SerialName("h") val height: Int,
    val format: List<BannerFormat>
)
