/*
 * Sends a completion signal to the interstitial's mediaEvents if it is non-null, and silently
 * drops any Exception raised.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class InterstitialMediaComplete(
    private val interstitial: ShowInterstitial
) {

    fun run() {
        try {
            interstitial
                .mediaEvents
                ?.complete()
        }
        catch (_: Exception) {
            // no-op
        }
    }
}
