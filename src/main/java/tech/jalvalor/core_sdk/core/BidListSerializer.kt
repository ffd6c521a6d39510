/*
 * Serializable wrapper for a list of Item, where a missing key a decodes as an empty list.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tech.jalvalor.core_sdk.core.f1")
data class ItemList(
    val a: List<Item> = emptyList()
)
