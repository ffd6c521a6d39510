package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.Serializable

/**
 * Serialized with kotlinx.serialization; every field is required, with no defaults to fall back on
 * when decoding.
 */
@Serializable
internal data class Banner(
    val width: Int,
    val height: Int,
    val format: List<BannerFormat>
)
