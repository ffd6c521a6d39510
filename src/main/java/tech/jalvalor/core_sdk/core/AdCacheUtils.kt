/*
 * Finds a cached ad to serve from the shared AdCacheManager.cacheAd list, locking on that list
 * while it searches. findCachedAd first tries findCachedAdForUnit, which looks for the exact unit
 * and then any ad of the same format. If neither is found, findCachedAd falls back to an ad whose
 * SSP passes isNormalBannerCall. The two steps take the lock separately, so the list can change
 * between them. Any throwable is reported to AdFailureLogger with ten stack lines and turns into
 * null or false.
 */
package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.firstStackTraceLines

object AdCacheUtils {
    fun findCachedAd(adUnitInfo: AdUnitInfo, floorPrice: Double, adFormat: AdFormat): CachedAd? {
        return try {
            // 0) ad cached for this unit
            val specific = findCachedAdForUnit(adUnitInfo, floorPrice)
            // This fallback runs only when no unit match exists, and it compares format with
            // adFormat.label, not adUnitInfo.format.
            specific ?: synchronized(AdCacheManager.cacheAd) {
                // 1) eCpm >= floor, SSP allowed for normal banner calls, same format
                AdCacheManager.cacheAd.find {
                    it.ssp.isNormalBannerCall(adUnitInfo)
                            && it.adUnitInfo.format == adFormat.label
                            && it.crackleAd.eCpm >= floorPrice
                }
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "getBannerAdFromCacheList_EXCEPTION"
            )
            null
        }
    }
    fun findCachedAdForUnit(adUnitInfo: AdUnitInfo, floorPrice: Double): CachedAd? {
        return try {
            // 0) exact placement
            synchronized(AdCacheManager.cacheAd) {
                // find returns the first match in list order, not the highest eCpm; the floor is
                // inclusive, so eCpm 1.5 passes floor 1.5.
                val specific = AdCacheManager.cacheAd.find {
                    it.adUnitInfo.format == adUnitInfo.format
                            && it.adUnitInfo.unitId == adUnitInfo.unitId
                            && it.crackleAd.eCpm >= floorPrice
                }
                // 1) eCpm >= floor, same format only
                specific ?: AdCacheManager.cacheAd.find {
                    it.adUnitInfo.format == adUnitInfo.format
                            && it.crackleAd.eCpm >= floorPrice
                }
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "getAdFromCacheList_EXCEPTION"
            )
            null
        }
    }

    fun String.isNormalBannerCall(adUnitInfo: AdUnitInfo): Boolean {
        return try {
            // The receiver is an SSP label; a matching entry's enabled flag decides, otherwise the
            // app-wide preload setting does.
            val bannerSSP = adUnitInfo.sspSettings.firstOrNull { it.label == this }
            bannerSSP?.enabled ?: AdCacheManager.appSettings.preload
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "isNormalBannerAdCallForBanner_EXCEPTION"
            )
            false
        }
    }
}
