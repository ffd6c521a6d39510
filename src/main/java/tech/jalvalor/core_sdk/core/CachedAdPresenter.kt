package tech.jalvalor.core_sdk.core

import android.app.Activity
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Shows a full-screen ad taken from the cache (CacheAdResultHandler) and counts what the cache
 * still holds for a unit.
 */
internal object CachedAdPresenter {

    /** Cached ads of the same ad unit that are still in the shared cache. */
    fun cachedAdCount(adUnitInfo: AdUnitInfo): Int =
        synchronized(AdCacheManager.cacheAd) {
            // Matches on ad unit id only, so cached ads of every SSP for this unit are counted.
            AdCacheManager.cacheAd.count { it.adUnitInfo.adUnitId == adUnitInfo.adUnitId }
        }

    /**
     * Hands the cached ad to the show function with the SSP that loaded it; an SSP without a
     * registered instance is reported as an internal show failure, as in showFullScreenAd.
     */
    fun show(
        activity: Activity,
        cachedAd: CachedAd,
        adUnitInfo: AdUnitInfo,
        floorPrice: Double,
        listener: CrackleAdListener?,
        onBelowCacheLimit: () -> Unit,
        onShow: (SSP, CachedAd) -> Unit
    ) {
        // The shared map is read under its own lock, and only the instance is kept after the lock
        // is released.
        val ssp = synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[cachedAd.ssp] }
        if (ssp == null) {
            // An ad whose SSP has no registered instance cannot be shown; this path leaves the
            // cached ad where it is.
            listener?.onAdFailedToShow(AdErrors.internalError)
            return
        }
        // The show itself is left to the caller's function, which gets the resolved SSP.
        onShow(ssp, cachedAd)
    }
}
