/*
 * Groups device, user, app, impression and regulation data with bid settings into one serializable
 * request.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.Serializable
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.User

/**
 * JSON keys match the property names as written, for example "tMax" and "omidFlag".
 */
@Serializable
internal data class BidRequest(
    val device: Device,
    val user: User,
    val app: App,
    val imp: Impression,
    val regs: Regulation,
    val omidFlag: Boolean,
    val omidVersion: String,
    val cur: String,
    val tMax: Int
)
