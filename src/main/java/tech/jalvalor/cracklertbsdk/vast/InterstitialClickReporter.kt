/*
 * Sends an OMID click interaction for the interstitial when its media events exist; any exception
 * it throws is ignored.
 */
package tech.jalvalor.cracklertbsdk.vast

import com.iab.omid.library.crackletech.adsession.media.InteractionType

internal class InterstitialClickReporter(
    private val showInterstitial: ShowInterstitial
) {
    operator fun invoke() {
        try {
            showInterstitial.mediaEvents?.adUserInteraction(InteractionType.CLICK)
        } catch (t: Exception) {
        }
    }
}
