/*
 * Forwards show-time events from a direct RTB interstitial to the SDK's CrackleAdListener, mapping
 * a display failure to the adapter's internal error and impressions to the onImpression callback.
 * Load events are ignored because loading has already finished by the time showInterstitialAd
 * attaches this listener.
 */
package tech.jalvalor.ssp

import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbInterstitialDirectAdListener

class InterstitialShowListener(
    private val crackleAdListener: CrackleAdListener,
    private val ssp13Adapter: InHouseSsp,
    private val onImpression: () -> Unit
) : CrackleRtbInterstitialDirectAdListener {
    override fun onAdLoadSucceeded() {
    }

    override fun onAdLoadFailed(error: AdError) {
    }

    override fun onAdClicked() {
        crackleAdListener.onAdClicked()
    }

    override fun onAdDismissed() {
        crackleAdListener.onAdDismissed()
    }

    override fun onAdDisplayed() {
        crackleAdListener.onAdDisplayed()
    }

    /**
     * The direct ad's failure carries no error, so a generic one is built.
     */
    override fun onAdFailedToDisplay() {
        crackleAdListener.onAdFailedToShow(ssp13Adapter.getInternalErrorMsg())
    }

    override fun onAdImpression() {
        onImpression.invoke()
    }
}
