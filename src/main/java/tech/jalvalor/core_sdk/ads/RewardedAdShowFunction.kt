/*
 * Shows a cached rewarded ad through the SSP that cached it, as a function of the SSP and the
 * cached entry. It wraps the rewarded ad's listeners, builds a failure callback and a price
 * reporter from the cached entry, then clears the rewarded ad's ad right after issuing the show
 * call, without waiting for any callback.
 */
package tech.jalvalor.core_sdk.ads

import android.app.Activity
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.ssp.SSP

internal class RewardedAdShowFunction(
    private val activity: Activity,
    private val rewardedAd: CrackleRewardedAd
) : (SSP, CachedAd) -> Unit {

    override fun invoke(ssp: SSP, cacheAd: CachedAd) {
        // The timestamp is used as the request id for this show, and the wrapper also gets a
        // separate start time.
        val uniqueId = System.currentTimeMillis().toString()
        // The cached entry's SSP name fills both name slots of the wrapper. The counters are zero
        // and a new empty Bid is passed, since this show has no load sequence behind it.
        ssp.showRewardedAd(
            activity,
            cacheAd.ad,
            RewardedAdListenerWrapper2(
                rewardedAd.floorPrice,
                0,
                0,
                0,
                System.currentTimeMillis(),
                activity,
                uniqueId,
                cacheAd.ssp,
                cacheAd.ssp,
                EmptyCallback,
                cacheAd.adUnitInfo,
                cacheAd.inHouseInfo,
                Bid(),
                rewardedAd.listener,
                rewardedAd.rewardListener,
                true,
                false
            ),
            RewardListenerWrapper(rewardedAd.rewardListener),
            RewardedAdFailureCallback(rewardedAd, cacheAd),
            AppOpenAdPriceReporter(cacheAd)
        )

        // The ad is cleared as soon as the show call returns, so the same cached ad cannot be
        // shown twice through this rewarded ad.
        rewardedAd.ad = null
    }
}
