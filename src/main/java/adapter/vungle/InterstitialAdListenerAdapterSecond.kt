/*
 * Maps Vungle interstitial playback events onto a Crackle listener in the same way as
 * InterstitialAdListenerAdapter.
 */
package adapter.vungle

import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Start becomes onAdDisplayed, end becomes onAdDismissed and clicks pass through. Impressions call
 * onImpression only, and load callbacks do nothing.
 */
class InterstitialAdListenerAdapterSecond(
    private val adListener: CrackleAdListener,
    private val errorMapper: VungleSsp,
    private val onImpression: () -> Unit
) : InterstitialAdListener {

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
        // The Vungle error is converted by the mapper's toAdsError extension, which is in scope
        // inside with(errorMapper).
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
