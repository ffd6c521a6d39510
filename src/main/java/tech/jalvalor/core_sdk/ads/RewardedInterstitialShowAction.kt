package tech.jalvalor.core_sdk.ads

import android.app.Activity
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.ads.NoopUnitFunctionAlt
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Shows the cached ad through its SSP, wiring a rewarded listener wrapper, reward and revenue
 * callbacks, and then clears the held ad.
 */
internal class RewardedInterstitialShowAction(
    private val activity: Activity,
    private val ad: CrackleRewardedInterstitialAd
) : Function2<SSP, CachedAd, Unit> {
    override fun invoke(ssp: SSP, cachedAd: CachedAd) {
        // The wrapper's placement id and start time both come from the current time, and its bid is
        // an empty Bid, so they do not carry load-time values.
        ssp.showRewardedInterstitialAd(
            activity,
            cachedAd.ad,
            RewardedAdListenerWrapper(
                ad.floorPrice,
                0,
                0,
                0,
                System.currentTimeMillis(),
                activity,
                System.currentTimeMillis().toString(),
                cachedAd.ssp,
                cachedAd.ssp,
                NoopUnitFunctionAlt,
                cachedAd.adUnitInfo,
                Bid(),
                ad.listener,
                ad.rewardListener,
                true,
                false
            ),
            NullSafeRewardListener(ad.rewardListener),
            RewardedInterstitialCacheAction(ad, cachedAd),
            RevenueReportAction(cachedAd)
        )
        // Cleared right after handing off so the same cached ad is not shown a second time by this
        // object.
        ad.ad = null
    }
}
