/*
 * Reports a pause to the interstitial's OMID media events, ignoring exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

class PauseInterstitialMedia(private val interstitial: ShowInterstitial) {
    fun execute() {
        try {
            interstitial.mediaEvents?.pause()
        } catch (_: Exception) {}
    }
}
