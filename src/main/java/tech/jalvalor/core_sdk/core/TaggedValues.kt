/*
 * Serializable key under name a with a list of longs under b, defaulting to an empty synchronized
 * list.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TaggedValues(
    @SerialName("a")
    val key: String,
    @SerialName("b")
    val values: MutableList<Long> = Collections.synchronizedList(mutableListOf())
)
