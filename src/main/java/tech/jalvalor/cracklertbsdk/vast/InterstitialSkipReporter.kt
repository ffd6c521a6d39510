/*
 * Tells the interstitial's OMID media events the ad was skipped, ignoring absence and exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class InterstitialSkipReporter(
    private val showInterstitial: ShowInterstitial
) {
    operator fun invoke() {
        try {
            showInterstitial.mediaEvents?.skipped()
        } catch (t: Exception) {
        }
    }
}
