package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Reports the price of a cached ad to [AdUnitRegistry].
 */
internal class AppOpenAdPriceReporter(
    private val cacheAd: CachedAd
) : (Number) -> Unit {
    /**
     * Widens the price to Double before recording revenue for the cached ad's unit.
     */
    override fun invoke(price: Number) {
        AdUnitRegistry.setRevenue(
            cacheAd.adUnitInfo.adUnitId,
            price.toDouble(),
            cacheAd.ssp
        )
    }
}
