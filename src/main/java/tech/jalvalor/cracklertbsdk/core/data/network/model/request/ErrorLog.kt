/*
 * Serializable request model tying an error message to a bid id, app id and dpName.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class ErrorLog(
    val bidId: String,
    val appId: String,
    val errMsg: String,
    val dpName: String
)
