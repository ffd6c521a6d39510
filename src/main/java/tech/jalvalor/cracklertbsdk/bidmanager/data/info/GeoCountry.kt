/*
 * Serializable holder for one country string, with an empty companion object.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.Serializable

@Serializable
data class GeoCountry(
    val country: String
) {
    companion object
}
