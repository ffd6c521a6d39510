package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Reports a cached app open ad to [AdUnitRegistry], without in-house info.
 */
internal class AppOpenAdCacheCallback(
    private val ad: CrackleAppOpenAd,
    private val cacheAd: CachedAd,
) : () -> Unit {
    /**
     * Passes null in place of in-house info, so this impression is recorded against the cached
     * ad's SSP name only.
     */
    override fun invoke() {
        AdUnitRegistry.setImpression(
            cacheAd.adUnitInfo.adUnitId,
            null,
            ad.context,
            cacheAd.ssp
        )
    }
}
