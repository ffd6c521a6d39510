/*
 * Carries the cpm and cur values that rewarded load listeners receive.
 */
package tech.jalvalor.cracklertbsdk.data

data class AdDataRewarded(
    val cpm: Double,
    val cur: String
)
