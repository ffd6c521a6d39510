/*
 * Carries the cpm and cur values that interstitial load listeners receive.
 */
package tech.jalvalor.cracklertbsdk.data

data class AdDataInterstitial(
    val cpm: Double,
    val cur: String
)
