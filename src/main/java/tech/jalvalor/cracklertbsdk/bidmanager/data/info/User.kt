package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.Serializable

/**
 * Both fields are required when decoding, with no defaults.
 */
@Serializable
internal data class User(
    val id: String,
    val consent: String
) {
    internal companion object
}
