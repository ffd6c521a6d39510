/*
 * Passes a midpoint signal to the interstitial's mediaEvents if it exists, and ignores any
 * Exception thrown by the call.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class InterstitialMidpoint(
    private val interstitial: ShowInterstitial
) {

    fun run() {
        try {
            interstitial
                .mediaEvents
                ?.midpoint()
        }
        catch (_: Exception) {
            // no-op
        }
    }
}
