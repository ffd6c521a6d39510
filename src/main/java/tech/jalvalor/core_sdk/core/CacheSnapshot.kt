/*
 * Serializable snapshot of InHouseInfo entries with creation and update times; each defaults to
 * the clock at construction, so the two can differ slightly.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CacheSnapshot(
    @SerialName("a") val createdAt: Long = System.currentTimeMillis(),
    @SerialName("b") val entries: MutableList<InHouseInfo> = Collections.synchronizedList(mutableListOf()),
    @SerialName("c") val updatedAt: Long = System.currentTimeMillis()
) {
    companion object
}
