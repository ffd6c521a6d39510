package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable group of [ConfigEntry] items.
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.d2")
internal data class Group(
    @SerialName("a")
    val title: String = "",
    @SerialName("b")
    val entries: List<ConfigEntry> = emptyList(),
    @SerialName("c")
    val enabled: Boolean = false
)
