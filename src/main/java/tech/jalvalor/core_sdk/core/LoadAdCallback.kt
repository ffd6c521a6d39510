/*
 * Handles an ad load result and decides what to report. With a nonzero adCountThreshold it
 * compares the count against that threshold. Otherwise it passes the cached ad to onSuccess,
 * removes it from the shared cache, and calls onComplete if more ads can load. Success is reported
 * only when checkAndMarkReturnedAd(adId) returns false.
 */
package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.listener.CrackleAdListener

class LoadAdCallback(
    private val config: AdUnitInfo,
    private val adId: String,
    private val listener: CrackleAdListener?,
    private val onError: (String) -> Unit,
    private val onSuccess: (CachedAd) -> Unit,
    private val onComplete: () -> Unit
) : ((Int, CachedAd?) -> Unit) {

   override fun invoke(count: Int, cachedAd: CachedAd?){
        if (config.adCountThreshold != 0) {
            // With threshold 3, a count of 2 goes to onError when the check returns false, while a
            // count of 3 falls through.
            if (count < config.adCountThreshold  && !FullScreenAdManager.checkAndMarkReturnedAd(adId)) {
                onError(adId)
                return
            }
            if (!FullScreenAdManager.checkAndMarkReturnedAd(adId)) {
                FullScreenAdManager.incrementCounter(config.name)
                listener?.onAdLoaded()
            }
        } else {
            if (cachedAd != null) {
                if (!FullScreenAdManager.checkAndMarkReturnedAd(adId)) {
                    onSuccess(cachedAd)
                    synchronized(AdCacheManager.cacheAd) {
                        AdCacheManager.cacheAd.remove(cachedAd)
                    }
                    listener?.onAdLoaded()
                    if (AdCacheManager.canLoadMoreAds(config)) {
                        onComplete()
                    }
                }
            } else {
                onError(adId)
            }
        }
    }

}
