package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdStatsTracker
import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Reports the price of a cached app open ad to [AdStatsTracker].
 */
internal class AppOpenAdPriceCallback(
    private val cacheAd: CachedAd
) : (Number) -> Unit {
    /**
     * Any Number is widened to Double, so an integer price of 3 is recorded as 3.0.
     */
    override fun invoke(price: Number) {
        AdStatsTracker.setRevenue(
            cacheAd.adUnitInfo.adUnitId,
            price.toDouble(),
            cacheAd.ssp
        )
    }
}
