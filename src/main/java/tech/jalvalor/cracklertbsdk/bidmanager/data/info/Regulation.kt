/*
 * Serializable privacy values: integers coppa and gdpr and strings gpp and us_privacy, all
 * required.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.Serializable

@Serializable
data class Regulation(
    val coppa: Int,
    val gdpr: Int,
    val gpp: String,
    val us_privacy: String
) {
    internal companion object
}
