package tech.jalvalor.core_sdk.core

import android.app.Activity
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Handles the result of a cached ad lookup: shows the ad when one is present,
 * otherwise reports to the listener that no ad exists.
 *
 * The handler takes the current number of cached ads and the cached ad, or `null` if none exists.
 */
internal class CacheAdResultHandler(
    private val adUnitConfig: AdUnitInfo,
    private val activity: Activity,
    private val price: Double,
    private val listener: CrackleAdListener?,
    private val onBelowCacheLimit: () -> Unit,
    private val onShowResult: (SSP, CachedAd) -> Unit
) : (Int, CachedAd?) -> Unit {

    override fun invoke(cachedCount: Int, cachedAd: CachedAd?) {
        if (cachedAd != null) {
            var remaining = cachedCount
            synchronized(AdCacheManager.cacheAd) {
                // Removed under the cache lock before showing, so another caller cannot pick up
                // and show the same ad.
                AdCacheManager.cacheAd.remove(cachedAd)
            }
            // Counted after removal, so the shown ad is not included in the available total.
            val available = CachedAdPresenter.cachedAdCount(adUnitConfig)
            CachedAdPresenter.show(activity, cachedAd, adUnitConfig, price, listener, onBelowCacheLimit, onShowResult)
            // A limit of 0 disables the below-limit callback.
            if (adUnitConfig.adCountThreshold != 0) {
                // Accounts for the ad just shown, e.g. count 3 with limit 5 and 4 available leaves
                // 2, which triggers the callback.
                remaining--
                if (remaining < adUnitConfig.adCountThreshold && remaining < available) {
                    onBelowCacheLimit()
                }
            }
        } else {
            listener?.onAdFailedToShow(AdErrors.adNotExist)
        }
    }
}
