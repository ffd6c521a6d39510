package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdStatsTracker
import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Reports a cached rewarded ad, with its in-house info, to [AdStatsTracker].
 */
internal class RewardedAdFailureCallback(
    private val ad: CrackleRewardedAd,
    private val cacheAd: CachedAd,
) : () -> Unit {
    /**
     * Unlike the app open cache callback, this passes the cached ad's in-house info along.
     */
    override fun invoke() {
        AdStatsTracker.setImpression(
            cacheAd.adUnitInfo.adUnitId,
            cacheAd.inHouseInfo,
            ad.context,
            cacheAd.ssp
        )
    }
}
