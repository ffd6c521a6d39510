package tech.jalvalor.core_sdk.ads

import android.app.Activity
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.ssp.SSP

/** Shows a cached interstitial ad through its SSP. */
class InterstitialShowAction2(
    private val activity: Activity,
    private val ad: CrackleInterstitialAd,
) : (SSP, CachedAd) -> Unit {

    /**
     * The show listener is built with impressions already marked as fired and no load-and-cache,
     * so showing neither reports a new impression nor starts a reload.
     */
    override fun invoke(ssp: SSP, cacheAd: CachedAd) {
        val adRequestId = System.currentTimeMillis().toString()
        ssp.showInterstitialAd(
            activity = activity,
            cachedAd = cacheAd.ad,
            listener = InterstitialAdListener2(
                floorPrice = ad.floorPrice,
                configVersionId = 0,
                ecpm = 0,
                listenerId = 0,
                timeOutMillis = System.currentTimeMillis(),
                activity = activity,
                adRequestId = adRequestId,
                sspName = cacheAd.ssp,
                ssp = cacheAd.ssp,
                adLoadFailureHandler = EmptyCallback,
                adUnitInfo = cacheAd.adUnitInfo,
                inHouseInfo = cacheAd.inHouseInfo,
                bid = Bid(),
                listener = ad.listener,
                hasImpressionFired = true,
                loadAndCache = false,
            ),
            onDismiss = InterstitialShowAction(ad, cacheAd),
            receiveRevenue = PriceCallback(cacheAd),
        )
        // The cached ad is cleared right after the show call, so the same ad cannot be shown
        // twice.
        ad.cachedAd = null
    }

}
