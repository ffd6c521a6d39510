/*
 * Serializable record of one ad's display text, media and tracking URLs, and tracking token.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs every key.
 */
@Serializable
data class AdItem(
    val adId: String,
    val title: String,
    val description: String,
    val callToAction: String,
    val iconUrl: String,
    val imageUrl: String,
    val clickUrl: String,
    val impressionUrl: String,
    val advertiser: String,
    val category: String,
    val language: String,
    val landingPage: String,
    val trackingToken: String
)
