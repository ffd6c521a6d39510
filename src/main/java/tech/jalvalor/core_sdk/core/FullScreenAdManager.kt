/*
 * Finds cached full-screen ads for an ad unit and hands them to loading or showing functions that
 * the caller supplies. It also keeps two process-wide maps: one for ids already returned and one
 * for per-id counters. Loading, and showing without a given ad, both go through findCachedAds,
 * which filters AdCacheManager.cacheAd under its lock and passes the match count and first match
 * to a callback. Each method catches its own failures and reports them to AdFailureLogger under a
 * tag instead of throwing.
 */
package tech.jalvalor.core_sdk.core

import android.app.Activity
import java.util.Collections
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.ssp.SSP

object FullScreenAdManager {
    /**
     * Compound check-then-put steps lock on the map itself, because that is the mutex the
     * synchronized wrapper uses, so single calls and locked blocks exclude each other.
     */
    val returnedIdMap = Collections.synchronizedMap(mutableMapOf<String, Boolean>())
    /**
     * Missing ids count as 0, and decrements can push a count below zero.
     */
    val adCounterMap = Collections.synchronizedMap(mutableMapOf<String, Int>())

    fun loadFullScreenAd(
        adUnitInfo: AdUnitInfo,
        floorPrice: Double,
        adRequestId: String,
        listener: CrackleAdListener?,
        loadAndCacheAd: () -> Unit,
        loadAndReturnAd: (String) -> Unit,
        function: (CachedAd) -> Unit,
    ) {
        try {
            // LoadAdCallback serves as the (Int, CachedAd?) callback of findCachedAds, so it
            // receives the match count and the first match.
            val cacheCallback = LoadAdCallback(
                adUnitInfo,
                adRequestId,
                listener,
                loadAndReturnAd,
                function,
                loadAndCacheAd
            )
            findCachedAds(adUnitInfo, floorPrice, cacheCallback)
        } catch (t: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(t, 10).joinToString("\n"),
                "LOAD_AD_FULL_SCREEN_EXCEPTION"
            )
        }
    }

    fun findCachedAds(
        adUnitInfo: AdUnitInfo,
        floorPrice: Double,
        callback: (Int, CachedAd?) -> Unit
    ) {
        runCatching {
            synchronized(AdCacheManager.cacheAd) {
                var adsList =
                    adUnitInfo.let { unit ->
                        AdCacheManager.cacheAd.filter {
                            // The floor is inclusive: with floorPrice 1.5, an ad with eCpm 1.5
                            // matches and one at 1.49 does not.
                            it.adUnitInfo.minBounds == unit.minBounds && it.adUnitInfo.maxBounds == unit.maxBounds && it.crackleAd.eCpm >= floorPrice
                        }
                    }
                // No exact match: retry matching only minBounds.
                if (adsList.isEmpty()) {
                    adsList =
                        adUnitInfo.let { unit ->
                            AdCacheManager.cacheAd.filter {
                                it.adUnitInfo.minBounds == unit.minBounds && it.crackleAd.eCpm >= floorPrice
                            }
                        }
                }
                // This runs while the cacheAd lock is still held, so the callback finishes before
                // another thread synchronizing on cacheAd can change it. With no match the
                // callback gets (0, null), and anything it throws is reported as
                // AD_CACHE_LIST_EXCEPTION.
                callback(adsList.size, adsList.firstOrNull())
            }
        }.onFailure {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "AD_CACHE_LIST_EXCEPTION"
            )
        }
    }

    fun showFullScreenAd(
        activity: Activity,
        cachedAd: CachedAd?,
        adUnitInfo: AdUnitInfo,
        floorPrice: Double,
        listener: CrackleAdListener?,
        loadAndCacheAd: () -> Unit,
        function: (SSP, CachedAd) -> Unit
    ) {
        runCatching {
            if (cachedAd != null) {
                val sspInstance = synchronized(AdCacheManager.sspMap) {
                    AdCacheManager.sspMap[cachedAd.ssp]
                }
                if (sspInstance == null) {
                    listener?.onAdFailedToShow(AdErrors.internalError)
                    // This leaves showFullScreenAd itself, since runCatching is inline, so
                    // function is never called without an SSP.
                    return
                }
                function(sspInstance, cachedAd)
            } else {
                // With no ad given, the search result goes to CacheAdResultHandler along with the
                // activity and the caller's functions.
                findCachedAds(
                    adUnitInfo,
                    floorPrice,
                    CacheAdResultHandler(
                        adUnitInfo,
                        activity,
                        floorPrice,
                        listener,
                        loadAndCacheAd,
                        function
                    )
                )
            }
        }.onFailure {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "SHOW_AD_FULL_SCREEN_EXCEPTION"
            )
        }
    }

    // Returns whether the id was already returned; records it otherwise.
    fun checkAndMarkReturnedAd(id: String): Boolean = runCatching {
            synchronized(returnedIdMap) {
                runCatching {
                    // Pruning runs before the lookup, so an id removed here counts as new and is
                    // recorded again. A pruning failure is only reported, and the check still
                    // continues.
                    returnedIdMap.entries.removeAll { StaleEntryFilter2(it) }
                }.onFailure {
                    AdFailureLogger.reportAdFailure(
                        it.stackTraceToString().lineSequence().take(10).joinToString("\n"),
                        "IS_FULL_SCREEN_AD_EXCEPTION"
                    )
                }
                val exists = returnedIdMap.containsKey(id)
                if (!exists) returnedIdMap[id] = true
                exists
            }
        }.getOrElse {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "IS_FULL_SCREEN_AD_OUT_EXCEPTION"
            )
            // If the outer block fails, the id is treated as not yet returned.
            false
        }

    fun incrementCounter(id: String) {
        runCatching {
            synchronized(adCounterMap) {
                val current = adCounterMap[id] ?: 0
                // The first call for an id stores 1, and the next call stores 2.
                adCounterMap[id] = current + 1
            }
        }.onFailure {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "incrementCounter_EXCEPTION"
            )
        }
    }

    fun decrementCounter(id: String): Int {
        var result = 0
        return runCatching {
            synchronized(adCounterMap) {
                // An unknown id starts at 0, so the first decrement stores and returns -1, while a
                // count of 2 becomes 1.
                val current = adCounterMap[id] ?: 0
                val updated = current - 1
                adCounterMap[id] = updated
                result = current - 1
            }
            result
        }.onFailure {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "decrementCounter_EXCEPTION"
            )
        }.getOrElse { 0 }
    }
}
