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
        // The wrapper's adUnitId and elapsedTime both come from the current time, and its bid is
        // an empty Bid, so they do not carry load-time values.
        ssp.showRewardedInterstitialAd(
            activity = activity,
            ad = cachedAd.ad,
            listener = RewardedAdListenerWrapper(
                floorPrice = ad.floorPrice,
                waterfallCount = 0,
                adPosition = 0,
                loadTimeCount = 0,
                adUnitId = System.currentTimeMillis().toString(),
                elapsedTime = System.currentTimeMillis(),
                activity = activity,
                sspName = cachedAd.ssp,
                sspNameForBidding = cachedAd.ssp,
                onLoadedCallback = NoopUnitFunctionAlt,
                adUnitInfo = cachedAd.adUnitInfo,
                bid = Bid(),
                listener = ad.listener,
                userRewardListener = ad.userRewardListener,
                isUserInitiated = true,
                isRewarded= false
            ),
            userRewardListener = NullSafeRewardListener(ad.userRewardListener),
            onReward = RewardedInterstitialCacheAction(ad, cachedAd),
            reportingCallback = RevenueReportAction(cachedAd)
        )
        // Cleared right after handing off so the same cached ad is not shown a second time by this
        // object.
        ad.ad = null
    }
}
