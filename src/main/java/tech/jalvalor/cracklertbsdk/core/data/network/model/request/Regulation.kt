/*
 * Serializable privacy fields of a request; all four are required, and usPrivacy is written under
 * the key us_privacy.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Regulation(
    val coppa: Int,
    var gdpr: Int,
    var gpp: String,
    @SerialName("us_privacy") var usPrivacy: String
)
