/*
 * Translates Vungle interstitial playback events into Crackle listener calls. Start maps to
 * displayed, end maps to dismissed, and clicks pass straight through. Play failures go through the
 * VungleSsp mapper to onAdFailedToShow. Impressions go to the injected onImpression callback
 * instead of the listener. Load and leave-application callbacks are ignored.
 */
package adapter.vungle

import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 *  Forwards Vungle interstitial display callbacks to a Crackle ad listener.
 */
class InterstitialAdListenerAdapter(
    private val adListener: CrackleAdListener,
    private val errorMapper: VungleSsp,
    private val onImpression: () -> Unit
) : InterstitialAdListener {

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // The with(errorMapper) block puts the mapper's toAdsError extension on VungleError in
        // scope for this conversion.
        adListener.onAdFailedToShow(with(errorMapper) { adError.toAdsError() })
    }

    override fun onAdClicked(baseAd: BaseAd) {
        adListener.onAdClicked()
    }

    override fun onAdEnd(baseAd: BaseAd) {
        adListener.onAdDismissed()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        // no-op
    }

    /**
     * Impressions bypass adListener, so whoever built this adapter decides how an impression is
     * recorded.
     */
    override fun onAdImpression(baseAd: BaseAd) {
        onImpression()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {
        // no-op
    }

    override fun onAdLoaded(baseAd: BaseAd) {
        // no-op
    }

    override fun onAdStart(baseAd: BaseAd) {
        adListener.onAdDisplayed()
    }
}
