/*
 * Serializable wrapper holding TaggedValues entries under name a, defaulting to an empty
 * synchronized list.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ItemList(
    @SerialName("a")
    val items: MutableList<TaggedValues> = Collections.synchronizedList(mutableListOf())
)
