package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.Serializable

/**
 * The app sent with a banner bid request: its package name and version name.
 */
@Serializable
data class App(
    val id: String,
    val ver: String?
)
