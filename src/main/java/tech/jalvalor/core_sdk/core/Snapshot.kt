/*
 * Serializable root record of groups, with a label, an update time and a tag.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults run per construction: a new instance, or a decode missing those keys, gets the current
 * time and a freshly generated tag.
 */
@Serializable
data class Snapshot(
    @SerialName("a")
    var updatedAt: Long = System.currentTimeMillis(),
    @SerialName("b")
    var items: MutableList<Group> = Collections.synchronizedList(mutableListOf()),
    @SerialName("c")
    var label: String = "",
    @SerialName("d")
    val tag: String = SdkDefaults.generateRandomId()
)
