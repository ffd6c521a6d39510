/*
 * Finishes the interstitial's OMID ad session and clears the field, so a repeat call does nothing.
 */
package tech.jalvalor.cracklertbsdk.vast

class FinishInterstitialAdSession(private val interstitial: ShowInterstitial) {
    fun execute() {
        try {
            interstitial.adSession?.finish()
            interstitial.adSession = null

        } catch (_: Throwable) {}
    }
}
