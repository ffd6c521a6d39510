/*
 * Serializable record for a titled, switchable list of placements.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so decoded input may omit any key; copy() shares the entries list
 * instead of duplicating it.
 */
@Serializable
data class Group(
    @SerialName("a")
    val title: String = "",
    @SerialName("b")
    val entries: MutableList<Placement2> = Collections.synchronizedList(mutableListOf()),
    @SerialName("c")
    var enabled: Boolean = false
)
