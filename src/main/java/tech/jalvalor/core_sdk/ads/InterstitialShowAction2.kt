/*
 * Shows a cached interstitial through its SSP's showInterstitialAd. The listener, show action and
 * revenue callback passed to that call are built from the cached ad, and afterwards the wrapper's
 * held ad is cleared.
 */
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

    override fun invoke(ssp: SSP, cacheAd: CachedAd) {
        // Each show gets a new request id taken from the current time in milliseconds.
        val adRequestId = System.currentTimeMillis().toString()
        ssp.showInterstitialAd(
            activity,
            cacheAd.ad,
            InterstitialAdListener2(
                ad.floorPrice,
                0,
                0,
                0,
                System.currentTimeMillis(),
                activity,
                adRequestId,
                cacheAd.ssp,
                cacheAd.ssp,
                EmptyCallback,
                cacheAd.adUnitInfo,
                cacheAd.inHouseInfo,
                Bid(),
                ad.listener,
                true,
                false
            ),
            InterstitialShowAction(ad, cacheAd),
            PriceCallback(cacheAd),
        )
        // The wrapper drops its reference to the ad once the show call returns.
        ad.ad = null
    }

}
