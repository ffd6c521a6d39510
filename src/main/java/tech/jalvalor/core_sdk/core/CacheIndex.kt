/*
 * Serializable pair of mutable lists holding ad and network configs.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.Serializable

@Serializable
data class CacheIndex(
    val ads: MutableList<SdkConfigWrapper>,
    val networks: MutableList<AdUnitConfig>,
)
