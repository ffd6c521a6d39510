/*
 * Serializable impression entry of a request; @SerialName maps the camelCase properties to keys
 * such as tagid and bidfloor, and only banner may be left out.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Impression(
    val id: String,
    val banner: Banner? = null,
    @SerialName("tagid") val tagId: String,
    @SerialName("bidfloor") val bidFloor: Double,
    @SerialName("bidfloorcur") val bidFloorCur: String,
    @SerialName("displaymanagerver") val displayManagerVer: String
)
