/*
 * Serializable holder grouping ad items under one batch identifier.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.Serializable

@Serializable
data class AdBatch(
    val batchId: String,
    val items: List<AdItem>
)
