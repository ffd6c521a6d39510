/*
 * Serializable user record whose id is fixed while consent can be reassigned after creation.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: String,
    var consent: String
) {
    internal companion object
}
