package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Reports the price of a cached app open ad to [AdUnitRegistry].
 */
internal class AppOpenAdPriceCallback(
    private val cacheAd: CachedAd
) : (Number) -> Unit {
    /**
     * Any Number is widened to Double, so an integer price of 3 is recorded as 3.0.
     */
    override fun invoke(price: Number) {
        AdUnitRegistry.setRevenue(
            cacheAd.adUnitInfo.adUnitId,
            price.toDouble(),
            cacheAd.ssp
        )
    }
}
