package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Reports a cached rewarded ad, with its in-house info, to [AdUnitRegistry].
 */
internal class RewardedAdFailureCallback(
    private val ad: CrackleRewardedAd,
    private val cacheAd: CachedAd,
) : () -> Unit {
    /**
     * Unlike the app open cache callback, this passes the cached ad's in-house info along.
     */
    override fun invoke() {
        AdUnitRegistry.setImpression(
            cacheAd.adUnitInfo.adUnitId,
            cacheAd.inHouseInfo,
            ad.context,
            cacheAd.ssp
        )
    }
}
