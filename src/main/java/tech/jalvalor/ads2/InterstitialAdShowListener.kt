/*
 * Passes LevelPlay interstitial display, click, close and display-failure callbacks on to the
 * Crackle listener; interstitialAdShowCoroutine attaches it just before showAd.
 */
package tech.jalvalor.ads2

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import tech.jalvalor.s2.LevelPlaySsp
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class InterstitialAdShowListener(
    private val listener: CrackleAdListener,
    private val adapter: LevelPlaySsp
) : LevelPlayInterstitialAdListener {
    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        listener.onAdClicked()
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        listener.onAdDismissed()
    }

    /**
     * Failures after showAd keep the LevelPlay error by passing it to toAdsError, while the
     * coroutine's pre-show failures use the argument-less form.
     */
    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        listener.onAdFailedToShow(adapter.toAdsError(error))
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        listener.onAdDisplayed()
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // no-op
    }

    /**
     * Load callbacks are ignored because this listener is only set on an ad that has already
     * passed the isAdReady check.
     */
    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // no-op
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // no-op
    }
}
