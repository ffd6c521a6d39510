/*
 * Carries the cpm, width, height and expiry passed to banner load listeners.
 */
package tech.jalvalor.cracklertbsdk.data

data class AdData(
    val cpm: Double,
    val width: Int,
    val height: Int,
    val expiry: Int
)
