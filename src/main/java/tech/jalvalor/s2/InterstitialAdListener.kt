/*
 * Handles LevelPlay interstitial load results for the interstitial format. A successful load
 * caches the ad in AdManager under AdFormat.I and registers the revenue callback under the auction
 * id so a later impression can fire it. It then forwards the raw revenue and only after that
 * notifies the caller. A failed load is turned into an AdsError by the adapter.
 */
package tech.jalvalor.s2

import android.content.Context

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class InterstitialAdListener(
    private val context: Context,
    private val adapter: LevelPlaySsp,
    private val ad: LevelPlayInterstitialAd,
    private val cacheSize: Int,
    private val adUnitIdentifier: String,
    private val revenueCallback: () -> Unit,
    private val forwardRevenueCallback: (Double) -> Unit,
    private val adLoadListener: CrackleAdListener
) : LevelPlayInterstitialAdListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // Price is revenue scaled by 1000, so 0.004 gives 4.0; no size is recorded.
        val crackleAd = CrackleAd(
            price = adInfo.revenue * 1000,
            width = 0,
            height = 0
        )
        // A cacheSize of zero or less falls back to a 230-minute expiry.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = adapter.name,
            adType = AdFormat.I,
            ad = ad,
            expirationMinutes = cacheSize.takeIf { it > 0 } ?: 230,
            adUnit = adUnitIdentifier,
            ad2 = crackleAd
        )
        LevelPlaySsp.callbacks[adInfo.auctionId] = revenueCallback
        forwardRevenueCallback(adInfo.revenue)
        adLoadListener.onAdLoaded()
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        adLoadListener.onAdFailedToLoad(
            adsError = adapter.toAdsError(error)
        )
    }

    /**
     * Events after loading are not acted on here.
     */
    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) { }
    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) { }
    override fun onAdClicked(adInfo: LevelPlayAdInfo) { }
    override fun onAdClosed(adInfo: LevelPlayAdInfo) {  }
    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) { }
}
