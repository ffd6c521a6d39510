package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.Serializable

/**
 * The app sent with a bid request; its one key "id" is required.
 */
@Serializable
data class App(
    val id: String
)
