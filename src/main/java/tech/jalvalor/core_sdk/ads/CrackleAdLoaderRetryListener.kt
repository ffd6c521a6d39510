/*
 * Receives the outcome of one banner load attempt for a single SSP and decides what happens next.
 * A success caches the bid, optionally fires onLoaded and records the load in AdUnitRegistry. What
 * a failure does depends on adConfig.t. When it is 1, the load is retried through the loader
 * registry up to maxAttempts and then falls back to the previous bid's SSP or to
 * handleBannerFailure. Otherwise failures are counted per ad unit in AdRequestErrorCounter and
 * reported only when a threshold is reached; every failure is also recorded in AdUnitRegistry.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 * The constructor holds the full state of one attempt (attempt position, limit, previous bid,
 * callbacks and flags), so the next attempt or the failure call can be built from this listener
 * alone.
 */
internal class CrackleAdLoaderRetryListener(
    private val revenue: Double,
    private val attemptIndex: Int,
    private val maxAttempts: Int,
    private val refreshCount: Int,
    private val startTime: Long,
    private val context: Context,
    private val adUnitId: String,
    private val requestedSspId: String,
    private val adSlotId: String,
    private val onLoaded: () -> Unit,
    private val onFailure: () -> Unit,
    private val adConfig: AdUnitInfo,
    private val adResponse: Bid,
    private val listener: CrackleAdViewAdListener?,
    private val reportOnLoad: Boolean,
    private val fromCache: Boolean
) : CrackleAdViewAdListener {
    override fun onAdLoaded() {
        // onAdFailedToLoad only increments the counter when t is not 1, so a success resets it
        // only in that case and ends the failure streak before it reaches the threshold.
        if (adConfig.t != 1) {
            AdRequestErrorCounter.resetErrorCount(adUnitId)
        }
        // The bid is cached under the requested SSP id before the optional onLoaded call and
        // before the registry records the load.
        adResponse.cacheBid(requestedSspId)
        if (reportOnLoad) {
            onLoaded()
        }
        // The registry records the load whether or not onLoaded fired, with reportOnLoad passed
        // along.
        AdUnitRegistry.setLoaded(startTime, adConfig.b, reportOnLoad, requestedSspId)
    }

    override fun onAdClicked() {
        // The Elvis to Unit makes a click a no-op when there is no listener.
        listener?.onAdClicked() ?: Unit
    }

    override fun onAdFailedToLoad(adsError: AdsError) {
        if (adConfig.t == 1) {
            // Immediate switch: when the load is reported and the earlier valid bid came from
            // another SSP, that SSP is tried at once at the bid's price with reportOnLoad forced
            // to true, instead of retrying.
            if (reportOnLoad && adResponse.isValid() &&
                adResponse.sspName != requestedSspId
            ) {
                // The lookup is synchronized on the map itself; if the SSP is not registered, the
                // let is skipped and this branch starts nothing further.
                val ssp = synchronized(AdCacheManager.sspMap) {
                    AdCacheManager.sspMap[adResponse.sspName]
                }
                ssp?.let { ssp ->
                    CrackleAdLoader.loaderRegistry.loadBannerFromSsp(
                        ssp,
                        context,
                        adConfig,
                        adUnitId,
                        listener,
                        revenue,
                        true,
                        onLoaded,
                        onFailure,
                        attemptIndex,
                        maxAttempts,
                        adResponse.price,
                        adResponse,
                        fromCache,
                        adSlotId,
                        refreshCount
                    )
                }
            } else {
                // Example with maxAttempts = 3: attempts 0 and 1 retry as 1 and 2, carrying the
                // same previous bid and callbacks, and attempt 2 falls through to the SSP fallback
                // or to the final failure.
                if (attemptIndex < maxAttempts - 1) {
                    CrackleAdLoader.loaderRegistry.loadAds(
                        context,
                        adConfig,
                        adUnitId,
                        listener,
                        revenue,
                        reportOnLoad,
                        onLoaded,
                        onFailure,
                        0,
                        attemptIndex + 1,
                        adResponse,
                        fromCache,
                        AdErrors.internalError,
                        refreshCount
                    )
                } else if (adResponse.isValid() &&
                    adResponse.sspName != requestedSspId &&
                    synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[adResponse.sspName] } != null
                ) {
                    // The map is read a second time under its lock, so the ?.let covers an entry
                    // removed after the condition was checked.
                    val ssp = synchronized(AdCacheManager.sspMap) {
                        AdCacheManager.sspMap[adResponse.sspName]
                    }
                    ssp?.let { ssp ->
                        CrackleAdLoader.loaderRegistry.loadBannerFromSsp(
                            ssp,
                            context,
                            adConfig,
                            adUnitId,
                            listener,
                            revenue,
                            reportOnLoad,
                            onLoaded,
                            onFailure,
                            attemptIndex,
                            maxAttempts,
                            adResponse.price,
                            adResponse,
                            fromCache,
                            adSlotId,
                            refreshCount
                        )
                    }
                } else {
                    // With no attempts left and no other registered SSP to try, the failure goes
                    // to the registry's banner failure handling.
                    CrackleAdLoader.loaderRegistry.handleBannerFailure(
                        adsError,
                        context,
                        adConfig,
                        adUnitId,
                        listener,
                        revenue,
                        reportOnLoad,
                        onFailure,
                        refreshCount
                    )
                }
            }
        } else {
            // This path starts no new load; it only counts failures for the ad unit.
            AdRequestErrorCounter.incrementErrorCount(adUnitId)
            // Example: maxAttempts 3 and t 5 give a threshold of 3, so the first two failures are
            // only counted and the third resets the counter and reports the failure once.
            val errorThreshold = minOf(maxAttempts, adConfig.t)
            // The check is equality and the counter is reset right away, so each full run of
            // threshold failures reports once and the next run starts again from zero.
            if (AdRequestErrorCounter.getErrorCount(adUnitId) == errorThreshold) {
                AdRequestErrorCounter.resetErrorCount(adUnitId)
                CrackleAdLoader.loaderRegistry.handleBannerFailure(
                    adsError,
                    context,
                    adConfig,
                    adUnitId,
                    listener,
                    revenue,
                    reportOnLoad,
                    onFailure,
                    refreshCount
                )
            }
        }
        // This runs after every branch, including those that start another load, so each failed
        // attempt is recorded with its own startTime and SSP id.
        AdUnitRegistry.setFailedToLoad(startTime, adConfig.b, requestedSspId)
    }
}
