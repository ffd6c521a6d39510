/*
 * Serializable banner size; width and height are written under the JSON keys w and h.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.formats

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BannerFormat (
    @SerialName("w")
    val width : Int,

    @SerialName("h")
    val height: Int
) {
    companion object
}
