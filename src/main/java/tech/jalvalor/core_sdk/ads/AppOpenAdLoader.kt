/*
 * Picks which SSPs may serve an app open ad and starts their loads. loadAd filters the shared SSP
 * map by ad unit, format support, floor price and frequency cap. It then either asks bidding SSPs
 * for bids, or walks a sorted waterfall of non-bidding SSPs and falls back to a valid in-app bid.
 * loadSsp finds the ad unit id for one SSP and sends the request, or moves on when no unit fits.
 * The companion's loadAdWithDefaults enters through the frequency capper, and onFailedToLoad
 * schedules backoff retries and reports failures only for stored-ad requests.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdCandidateSelector
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.CacheBidManager
import tech.jalvalor.core_sdk.core.AdUnitSelector
import tech.jalvalor.core_sdk.core.FreqCapUtils
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.ssp.SSP
import kotlin.math.max
import kotlin.math.min

class AppOpenAdLoader {

    /**
     * numberToLoad is the waterfall position to start at, and tries counts the 200 ms waits for a
     * non-empty SSP set. adUnitInfo.adCount is how many candidates are loaded side by side from
     * that position.
     */
    fun loadAd(
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdListener?,
        floorPrice: Double,
        storeCachedAd: Boolean,
        onCachedAdLoaded: () -> Unit,
        tries: Int,
        numberToLoad: Int,
        bid: Bid,
        isBiddingEnabled: Boolean,
        defaultError: AdsError,
        sspAdCount: Int
    ) {
        // The local handle to the shared map also serves as the lock object for the filter chain
        // below.
        val sspMap = AdCacheManager.sspMap
        // The filters run while holding sspMap's lock and build a new map, or null when every SSP
        // was filtered out. The floor check uses the higher of the request floor and the bid
        // price, so floor 1.5 with a bid of 2.0 is checked against 2.0.
        val filteredSspMap = synchronized(sspMap) {

            // 1. Keep the ad unit's SSPs (never SSP "13") that support app open ads or bidding
            sspMap
                .filter { (key, _) -> key in adUnitInfo.sspIds && key != "13" }
                .filter { (_, ssp) ->
                    ssp.isAppOpenSupported || (isBiddingEnabled && ssp.isBidSupported)
                }
                // 2. Filter by floor price candidates
                .filter { (key, _) ->
                    AdUnitSelector.hasFloorPriceAdUnit(
                        adUnitInfo,
                        key,
                        max(floorPrice, bid.price)
                    )
                }
                // 3. Filter by frequency cap
                .filter { (key, _) ->
                    !FreqCapUtils.isFreqCapped(key, adUnitInfo)
                }
                .ifEmpty { null }
        }

        // A null map sends control to the wait-and-retry below, whether the SSP map is still empty
        // or every SSP was filtered out.
        if (filteredSspMap != null) {
            // isBiddingEnabled is false in this branch, so step 1 kept only SSPs with
            // isAppOpenSupported, and the bidding SSPs picked here also support app open.
            if (adUnitInfo.adCount == 1 && bid.sspName.isEmpty() && !isBiddingEnabled) {
                // Single ad without an in-app bid: ask the bidding SSPs first
                val sspList = filteredSspMap
                    .filterValues { it.isBidSupported }
                    .values
                    .toMutableList()

                if (sspList.isNotEmpty()) {
                    val selected =
                        AdCandidateSelector.sortSspSelection(
                            sspList,
                            adUnitInfo,
                            "",
                            bid,
                            floorPrice
                        )

                    // Both handlers receive the full request state, so the bid round can go on
                    // into loading or into failure handling. The return below keeps the waterfall
                    // from also running.
                    CacheBidManager.fetchBids(
                        context,
                        selected.toMutableList(),
                        adUnitInfo,
                        storeCachedAd,
                        AppOpenAdErrorHandler(
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            floorPrice,
                            storeCachedAd,
                            onCachedAdLoaded,
                            tries,
                            numberToLoad,
                            bid,
                            sspAdCount
                        ),
                        AppOpenAdResultHandler(
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            floorPrice,
                            storeCachedAd,
                            onCachedAdLoaded,
                            tries,
                            numberToLoad,
                            defaultError,
                            sspAdCount
                        )
                    )
                    return
                }
            }

            // Waterfall over the SSPs without bidding support
            val sspList = filteredSspMap
                .filterValues { !it.isBidSupported }
                .values
                .toMutableList()
            // This point is reached when no bidding SSP qualified, even in the single-ad case.
            // Unlike the bid path, the real request id is passed to sortSspSelection.
            val candidates = AdCandidateSelector.sortSspSelection(
                sspList,
                adUnitInfo,
                adRequestId,
                bid,
                floorPrice
            )
            // adName joins the candidate names with no separator, so SSPs named A and B give AB.
            // The same value goes to every load of this round.
            val adName = candidates.joinToString("") { it.ssp.name }

            // Load the next adCount candidates, starting at numberToLoad
            if (numberToLoad < candidates.size) {
                // getOrNull skips indices past the end: with 3 candidates, numberToLoad 2 and
                // adCount 2, only index 2 is loaded. The index goes in loadSsp's numberToLoad slot
                // and the candidate count in its tries slot.
                for (i in numberToLoad until numberToLoad + adUnitInfo.adCount) {
                    val sspFloorPrice = candidates.getOrNull(i) ?: continue
                    CrackleAppOpenAd.helper.loadSsp(
                        sspFloorPrice.ssp,
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        floorPrice,
                        storeCachedAd,
                        onCachedAdLoaded,
                        i,
                        candidates.size,
                        sspFloorPrice.floorPrice,
                        bid,
                        isBiddingEnabled,
                        adName,
                        sspAdCount
                    )
                }
                // Because of this return, the bid fallback is used only once the waterfall
                // position reaches or passes the candidate count.
                return
            }

            // If not enough candidates, handle bidding result
            if (bid.isValid()) {
                // The bid is used only if its SSP is still in the filtered map, so a bidder
                // removed by the cap or support filters is not loaded.
                val sspToLoad = filteredSspMap.entries
                    .firstOrNull { it.key == bid.sspName }
                    ?.value

                if (sspToLoad != null) {
                    // The bid price takes the place of a per-candidate floor as the SSP floor
                    // price.
                    CrackleAppOpenAd.helper.loadSsp(
                        sspToLoad,
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        floorPrice,
                        storeCachedAd,
                        onCachedAdLoaded,
                        numberToLoad,
                        candidates.size,
                        bid.price,
                        bid,
                        isBiddingEnabled,
                        adName,
                        sspAdCount
                    )
                    return
                }
            }
            // Reached when the waterfall is exhausted and no usable bid exists.
            onFailedToLoad(
                defaultError,
                context,
                adUnitInfo,
                adRequestId,
                listener,
                floorPrice,
                storeCachedAd,
                sspAdCount
            )
            return
        }

        // No SSP available yet: wait for the SSP map and try again
        if (tries < 20) {
            // Up to 20 retries at 200 ms each, about 4 seconds, come before the final failure.
            // numberToLoad and the bid stay the same across retries.
            AdCacheManager.handler.postDelayed({
                loadAd(
                    context,
                    adUnitInfo,
                    adRequestId,
                    listener,
                    floorPrice,
                    storeCachedAd,
                    onCachedAdLoaded,
                    tries + 1,
                    numberToLoad,
                    bid,
                    isBiddingEnabled,
                    defaultError,
                    sspAdCount
                )
            }, 200)
        } else {
            onFailedToLoad(
                defaultError,
                context,
                adUnitInfo,
                adRequestId,
                listener,
                floorPrice,
                storeCachedAd,
                sspAdCount
            )
        }
    }

    /**
     * Sends one app open request to ssp. When no ad unit id is found, it either moves the
     * single-ad waterfall forward or counts a failure against the multi-ad request.
     */
    fun loadSsp(
        ssp: SSP,
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdListener?,
        floorPrice: Double,
        storeCachedAd: Boolean,
        onCachedAdLoaded: () -> Unit,
        numberToLoad: Int,
        tries: Int,
        sspFloorPrice: Double,
        bid: Bid,
        isBiddingEnabled: Boolean,
        adName: String,
        sspAdCount: Int
    ) {
        // Bidding SSPs load the unit named in the bid. Others get a unit chosen from the SSP floor
        // price and the request floor, and an empty id means nothing fits.
        val bidAdUnitId = if (ssp.isBidSupported) {
            bid.adUnitId
        } else {
            AdUnitSelector
                .selectFloorPriceAdUnit(adUnitInfo, ssp.name, sspFloorPrice, floorPrice)
        }
        if (bidAdUnitId.isNotEmpty()) {
            val sspName = ssp.name
            // The listener wrapper receives the bid reset for this SSP, not the original bid.
            val resetBid = bid.resetForSsp(ssp.name)
            // The current time is taken just before loadAppOpenAd is called and is passed to
            // AdListenerWrapper.
            val timeOutMillis = System.currentTimeMillis()
            val adLoadCallback =
                AdListenerWrapper(
                    floorPrice,
                    numberToLoad,
                    tries,
                    sspAdCount,
                    timeOutMillis,
                    context,
                    adRequestId,
                    sspName,
                    adName,
                    onCachedAdLoaded,
                    adUnitInfo,
                    resetBid,
                    listener,
                    storeCachedAd,
                    isBiddingEnabled
                )
            // Both callbacks are bound to this ad unit and SSP and are given to the SSP together
            // with the load listener.
            val adEventReporter = SspNotifyCallback(context, adUnitInfo, ssp)
            val ssp2Revenue = SspPriceCallback(adUnitInfo, ssp)
            ssp.loadAppOpenAd(
                context,
                bidAdUnitId,
                adLoadCallback,
                adEventReporter,
                ssp2Revenue,
                sspFloorPrice,
                bid.payload,
                AdCacheManager.resolveCacheKey(),
                AdCacheManager.buildAdRequestBundle(context, ssp.name, bidAdUnitId, floorPrice, adName),
                adUnitInfo.timeout,
                adUnitInfo.uid
            )
            // Only non-bidding SSPs record a load for frequency capping, while the request count
            // below is kept for every SSP that was asked.
            if (!ssp.isBidSupported) {
                FreqCapUtils.recordAdLoad(ssp.name, adUnitInfo)

            }
            AdUnitRegistry.countSspRequest(adUnitInfo.uid, ssp.name, storeCachedAd)
        } else {
            // With a single ad, an empty unit id restarts loadAd at the next waterfall position,
            // with tries reset to 0 and internalError as the default failure.
            if (adUnitInfo.adCount == 1) {
                loadAd(
                    context,
                    adUnitInfo,
                    adRequestId,
                    listener,
                    floorPrice,
                    storeCachedAd,
                    onCachedAdLoaded,
                    0,
                    numberToLoad + 1,
                    bid,
                    isBiddingEnabled,
                    AdErrors.internalError,
                    sspAdCount
                )
            } else {
                val adsError = AdErrors.internalError
                // Side-by-side loads share one error counter per request id. Failure is reported
                // once the count reaches min(tries, adCount), and then the counter is cleared. For
                // example, adCount 3 with 2 candidates fails on the second empty unit.
                AdRequestErrorCounter.incrementErrorCount(adRequestId)
                if (AdRequestErrorCounter.getErrorCount(adRequestId) == min(
                        tries,
                        adUnitInfo.adCount
                    )
                ) {
                    AdRequestErrorCounter.resetErrorCount(adRequestId)
                    onFailedToLoad(
                        adsError,
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        floorPrice,
                        storeCachedAd,
                        sspAdCount
                    )
                }
            }
        }
    }

    companion object {

        /**
         * The defaults make a fresh request with a time-based id, no floor, no listener and
         * storeCachedAd false. AdUnitRegistry.setRequest runs after loadWithFrequencyCap returns,
         * whatever the capper decided.
         */
        @JvmStatic
        fun loadAdWithDefaults(
            context: Context,
            adUnitInfo: AdUnitInfo,
            adRequestId: String = System.currentTimeMillis().toString(),
            listener: CrackleAdListener? = null,
            floorPrice: Double = 0.0,
            storeCachedAd: Boolean = false,
            onCachedAdLoaded: () -> Unit = { },
            tries: Int = 0,
        ) {
            FrequencyCapper.loadWithFrequencyCap(
                adUnitInfo,
                null,
                listener,
                storeCachedAd,
                CrackleAppOpenAd.initialized,
                AppOpenAdLoadRetry(
                    context,
                    adUnitInfo,
                    adRequestId,
                    listener,
                    floorPrice,
                    onCachedAdLoaded,
                    tries
                ),
                AppOpenAdLoadTask(
                    context,
                    adUnitInfo,
                    adRequestId,
                    listener,
                    floorPrice,
                    storeCachedAd,
                    onCachedAdLoaded,
                    tries
                )
            )
            AdUnitRegistry.setRequest(adUnitInfo.uid)
        }

        /**
         * Retries through loadAdWithDefaults only while canLoadMoreAds holds and tries is below 2,
         * so a chain starting at 0 retries at most twice, after backoffDelay(1) and then
         * backoffDelay(2). Retries use the default storeCachedAd false, so their own failures do
         * not reach the listener through this method.
         */
        @JvmStatic
        fun onFailedToLoad(
            error: AdsError,
            context: Context,
            adUnitInfo: AdUnitInfo,
            adRequestId: String,
            listener: CrackleAdListener?,
            floorPrice: Double,
            storeCachedAd: Boolean,
            tries: Int,
        ) {
            if (AdCacheManager.canLoadMoreAds(adUnitInfo) && tries < 2) {
                AdCacheManager.handler.postDelayed(
                    {
                        loadAdWithDefaults(
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            floorPrice,
                            tries = tries + 1
                        )
                    },
                    AdCacheManager.backoffDelay(tries + 1)
                )
            }
            // The listener hears of the failure only for stored-ad requests, even when a retry has
            // just been scheduled.
            if (storeCachedAd) {
                listener?.onAdFailedToLoad(error)
            }
        }
    }
}
