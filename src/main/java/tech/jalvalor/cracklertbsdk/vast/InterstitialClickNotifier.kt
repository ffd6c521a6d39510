/*
 * Reports a click interaction to the interstitial's OMID media events, doing nothing when they are
 * null and swallowing any exception.
 */
package tech.jalvalor.cracklertbsdk.vast

import com.iab.omid.library.crackletech.adsession.media.InteractionType

internal class InterstitialClickNotifier(
    private val showInterstitial: ShowInterstitial
) {
    operator fun invoke() {
        try {
            showInterstitial.mediaEvents?.adUserInteraction(InteractionType.CLICK)
        } catch (t: Exception) {
        }
    }
}
