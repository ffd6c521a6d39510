/*
 * Reports an impression through the interstitial's adEvents if present. It catches Throwable, so
 * even Errors from the call are swallowed.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class InterstitialImpressionSignal(
    private val interstitial: ShowInterstitial
) {

    fun run() {
        try {
            interstitial
                .adEvents
                ?.impressionOccurred()
        }
        catch (_: Throwable) {
            // no-op
        }
    }
}
