/*
 * Location data for a request, serialized with kotlinx.serialization; only country and utcOffset
 * have no defaults, so every Geo must supply them.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Geo(
    var lat: Float? = null,
    var lon: Float? = null,
    var type: Int? = null,
    var accuracy: Int? = null,
    var lastfix: Int? = null,
    val country: String,
    var zip: String? = null,
    @SerialName("utcoffset") val utcOffset: Int
)
