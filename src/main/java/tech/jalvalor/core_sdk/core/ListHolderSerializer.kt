package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable holder for a list of [Range] items.
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.h1")
internal data class AdUnitListConfig(
    @SerialName("a")
    val adUnits: List<Range> = emptyList()
)
