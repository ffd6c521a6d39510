package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.CachedAd

/** Reports the revenue of a shown cached ad. */
class PriceCallback(private val cachedAd: CachedAd) : (Double) -> Unit {

    /**
     * The revenue is recorded against the cached ad's own unit and SSP, not the current request.
     */
    override fun invoke(price: Double) {
        AdUnitRegistry.setRevenue(cachedAd.adUnitInfo.uid, price, cachedAd.ssp)
    }

}
