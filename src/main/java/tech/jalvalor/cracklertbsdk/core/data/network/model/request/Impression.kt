package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.Serializable

/**
 * Banner is nullable, so an impression may carry no format object; the floor is paired with its
 * currency code.
 */
@Serializable
data class Impression(
    val id: String,
    val banner: Banner? = null,
    val tagId: String,
    val bidFloor: Double,
    val bidFloorCur: String,
    val displayManagerVer: String
)
