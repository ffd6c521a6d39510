/*
 * Signals playback resume on the interstitial's mediaEvents when present. A null mediaEvents or a
 * thrown Exception both end without effect.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class InterstitialMediaResume(
    private val interstitial: ShowInterstitial
) {

    fun run() {
        try {
            interstitial
                .mediaEvents
                ?.resume()
        }
        catch (_: Exception) {
            // no-op
        }
    }
}
