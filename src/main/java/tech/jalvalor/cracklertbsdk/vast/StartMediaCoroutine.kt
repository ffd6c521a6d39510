/*
 * Starts OMID media tracking with the given duration and player volume 0, ignoring any Throwable.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class StartMediaCoroutine(
    private val interstitial: ShowInterstitial,
    private val duration: Double
) {
    suspend fun run() {
        try {
            interstitial.mediaEvents?.start(duration.toFloat(), 0f)
        } catch (_: Throwable) {
        }
    }
}
