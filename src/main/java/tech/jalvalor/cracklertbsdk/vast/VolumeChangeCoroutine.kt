/*
 * Reports player volume 1 to the interstitial's media events, ignoring exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class VolumeChangeCoroutine(
    private val interstitial: ShowInterstitial
) {

    suspend fun run() {
        try { interstitial.mediaEvents?.volumeChange(1f) } catch (_: Exception) {}
    }
}
