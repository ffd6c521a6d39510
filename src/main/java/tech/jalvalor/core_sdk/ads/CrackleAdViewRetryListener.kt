/*
 * Receives the outcome of one ad-view load attempt and chooses the next step through
 * CrackleAdView.helper. A success caches the bid, optionally fires onLoaded and records the load
 * in AdUnitRegistry. A failure takes one of three paths. A requested SSP id of "13" goes straight
 * to helper.onLoadFailed. When adConfig.t is 1, the load is retried up to maxAttempts and then
 * falls back to the previous bid's SSP or fails. Otherwise failures are counted per ad unit and
 * reported once a threshold is reached, and every failure is then recorded in AdUnitRegistry.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 * The listener holds the attempt position, previous bid, shared loadingFlag, callbacks, placement
 * and failureInfo, and passes them unchanged to whichever helper call comes next.
 */
internal class CrackleAdViewRetryListener(
    private val revenue: Double,
    private val attemptIndex: Int,
    private val maxAttempts: Int,
    private val refreshCount: Int,
    private val startTime: Long,
    private val context: Context,
    private val adUnitId: String,
    private val requestedSspId: String,
    private val placement: String,
    private val adList: List<AdFormat>,
    private val loadingFlag: AtomicBoolean,
    private val onLoaded: () -> Unit,
    private val onFailure: () -> Unit,
    private val adConfig: AdUnitInfo,
    private val failureInfo: InHouseInfo?,
    private val adResponse: Bid,
    private val listener: CrackleAdViewAdListener?,
    private val reportOnLoad: Boolean,
    private val allowCache: Boolean
) : CrackleAdViewAdListener {
    override fun onAdLoaded() {
        // onAdFailedToLoad only increments the counter when t is not 1, so a success clears a
        // failure streak only in that case.
        if (adConfig.t != 1) {
            AdRequestErrorCounter.resetErrorCount(adUnitId)
        }
        // The bid is cached under the requested SSP id before the optional onLoaded call and
        // before the registry update.
        adResponse.cacheBid(requestedSspId)
        if (reportOnLoad) {
            onLoaded()
        }
        AdUnitRegistry.setLoaded(startTime, adConfig.b, reportOnLoad, requestedSspId)
    }

    override fun onAdClicked() {
        // With a null listener, a click does nothing.
        listener?.onAdClicked() ?: Unit
    }

    override fun onAdFailedToLoad(adsError: AdsError) {
        // A requested SSP id of "13" skips both the retry logic and the counter logic and goes
        // straight to helper.onLoadFailed, even when attempts remain. The failure is still
        // recorded in AdUnitRegistry at the end.
        if (requestedSspId == "13") {
            CrackleAdView.helper.onLoadFailed(
                adsError,
                context,
                adList,
                adConfig,
                adUnitId,
                listener,
                revenue,
                reportOnLoad,
                loadingFlag,
                onLoaded,
                onFailure,
                attemptIndex,
                maxAttempts,
                0.0,
                adResponse,
                allowCache,
                placement,
                refreshCount,
                failureInfo
            )
        } else if (adConfig.t == 1) {
            // When the load is reported and the earlier valid bid came from another SSP, that SSP
            // is tried at once at the bid's price with reportOnLoad fixed to true, instead of
            // retrying.
            if (reportOnLoad && adResponse.isValid() &&
                adResponse.sspName != requestedSspId
            ) {
                // The lookup is synchronized on the map; an unregistered SSP skips the let, and
                // nothing further starts from this branch.
                val ssp = synchronized(AdCacheManager.sspMap) {
                    AdCacheManager.sspMap[adResponse.sspName]
                }
                ssp?.let { ssp ->
                    CrackleAdView.helper.loadFromSsp(
                        ssp,
                        context,
                        adList,
                        adConfig,
                        adUnitId,
                        listener,
                        revenue,
                        true,
                        loadingFlag,
                        onLoaded,
                        onFailure,
                        attemptIndex,
                        maxAttempts,
                        adResponse.price,
                        adResponse,
                        allowCache,
                        placement,
                        refreshCount,
                        failureInfo
                    )
                }
            } else {
                // Example with maxAttempts = 3: attempts 0 and 1 retry as 1 and 2 through
                // helper.loadAds, keeping the previous bid, allowCache and the same loadingFlag,
                // and attempt 2 goes on to the branches below.
                if (attemptIndex < maxAttempts - 1) {
                    CrackleAdView.helper.loadAds(
                        context,
                        adList,
                        adConfig,
                        adUnitId,
                        listener,
                        revenue,
                        reportOnLoad,
                        loadingFlag,
                        onLoaded,
                        onFailure,
                        0,
                        attemptIndex + 1,
                        adResponse,
                        allowCache,
                        AdErrors.internalError,
                        refreshCount
                    )
                } else if (adResponse.isValid() &&
                    adResponse.sspName != requestedSspId &&
                    synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[adResponse.sspName] } != null
                ) {
                    // Last attempt: fall back to the SSP of the previous valid bid, if it is a
                    // different, registered one.
                    val ssp = synchronized(AdCacheManager.sspMap) {
                        // The map is read again under its lock, so the ?.let covers an entry
                        // removed after the condition was checked.
                        AdCacheManager.sspMap[adResponse.sspName]
                    }
                    ssp?.let { ssp ->
                        CrackleAdView.helper.loadFromSsp(
                            ssp,
                            context,
                            adList,
                            adConfig,
                            adUnitId,
                            listener,
                            revenue,
                            reportOnLoad,
                            loadingFlag,
                            onLoaded,
                            onFailure,
                            attemptIndex,
                            maxAttempts,
                            adResponse.price,
                            adResponse,
                            allowCache,
                            placement,
                            refreshCount,
                            failureInfo
                        )
                    }
                } else {
                    // Out of attempts with no other SSP: failure handling receives 0.0 in the
                    // price slot, where the SSP fallback passes adResponse.price.
                    CrackleAdView.helper.onLoadFailed(
                        adsError,
                        context,
                        adList,
                        adConfig,
                        adUnitId,
                        listener,
                        revenue,
                        reportOnLoad,
                        loadingFlag,
                        onLoaded,
                        onFailure,
                        attemptIndex,
                        maxAttempts,
                        0.0,
                        adResponse,
                        allowCache,
                        placement,
                        refreshCount,
                        failureInfo
                    )
                }
            }
        } else {
            // This path starts no new load; it only counts failures for the ad unit.
            AdRequestErrorCounter.incrementErrorCount(adUnitId)
            // Example: maxAttempts 3 and t 2 give a threshold of 2, so the first failure is only
            // counted and the second resets the counter and calls onLoadFailed once.
            val errorThreshold = minOf(maxAttempts, adConfig.t)
            if (AdRequestErrorCounter.getErrorCount(adUnitId) == errorThreshold) {
                AdRequestErrorCounter.resetErrorCount(adUnitId)
                CrackleAdView.helper.onLoadFailed(
                    adsError,
                    context,
                    adList,
                    adConfig,
                    adUnitId,
                    listener,
                    revenue,
                    reportOnLoad,
                    loadingFlag,
                    onLoaded,
                    onFailure,
                    attemptIndex,
                    maxAttempts,
                    0.0,
                    adResponse,
                    allowCache,
                    placement,
                    refreshCount,
                    failureInfo
                )
            }
        }
        // This runs after every branch, including those that start another load, so each failed
        // attempt is recorded with its own startTime and SSP id.
        AdUnitRegistry.setFailedToLoad(startTime, adConfig.b, requestedSspId)
    }
}
