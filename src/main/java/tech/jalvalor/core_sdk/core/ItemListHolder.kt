package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable holder for a synchronized list of [BidItem] objects.
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.b2")
internal data class ItemListHolder(
    @SerialName("a")
    val items: MutableList<BidItem> = Collections.synchronizedList(mutableListOf())
) {
    /**
     * Prints the serial name "b2" and field "a" rather than the Kotlin names, matching the encoded
     * form.
     */
    override fun toString(): String = "b2(a=$items)"
}
