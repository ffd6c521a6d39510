/*
 * Forwards a first-quartile signal to the interstitial's mediaEvents when it is set, discarding
 * any Exception the call throws.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class InterstitialFirstQuartile(
    private val interstitial: ShowInterstitial
) {

    fun run() {
        try {
            interstitial
                .mediaEvents
                ?.firstQuartile()
        }
        catch (_: Exception) {
            // no-op
        }
    }
}
