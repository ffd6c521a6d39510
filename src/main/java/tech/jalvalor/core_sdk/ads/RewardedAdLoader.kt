/*
 * Loads a rewarded ad for an ad unit by choosing among the SSPs registered in
 * AdCacheManager.sspMap. loadRewardedAd starts a request through FrequencyCapper, and loadFromSsps
 * then filters the SSPs. From there it either hands bid-capable ones to CacheBidManager, requests
 * the next slice of a sorted waterfall, or falls back to the SSP named by inAppBid. loadFromSsp
 * sends one request; when no ad unit fits, it advances the waterfall or counts the failure per
 * request id in AdRequestErrorCounter. Failures end in notifyLoadFailure, which may post a fresh
 * load on AdCacheManager.handler.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdCandidateSelector
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdUnitSelector
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.CacheBidManager
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.FreqCapUtils
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP
import kotlin.math.max

/**
 * Keeps no state of its own, and per-SSP requests go through
 * CrackleRewardedInterstitialAd.adLoader rather than this instance.
 */
class RewardedAdLoader {

    companion object {
        /**
         * Starts a fresh loadRewardedAd with the same request id, one attempt higher; toCache and
         * onAdLoaded are not forwarded, so the retry uses their defaults.
         */
        fun scheduleRetry(
            context: Context,
            unit: AdUnitInfo,
            requestId: String,
            listener: CrackleAdListener?,
            rewardListener: CrackleUserRewardListener?,
            floor: Double,
            attemptNum: Int
        ) {
            loadRewardedAd(
                context,
                unit,
                requestId,
                listener,
                rewardListener,
                floor,
                attemptNum = attemptNum + 1,
            )
        }

        fun notifyLoadFailure(
            error: AdsError,
            context: Context,
            unit: AdUnitInfo,
            requestId: String,
            listener: CrackleAdListener?,
            rewardListener: CrackleUserRewardListener?,
            floor: Double,
            toCache: Boolean,
            attemptNum: Int
        ) {
            // Only attempts 0 and 1 post a retry, each after backoffDelay(attemptNum + 1), and
            // only while AdCacheManager says the unit can load more ads.
            if (AdCacheManager.canLoadMoreAds(unit) && attemptNum < 2) {
                AdCacheManager.handler.postDelayed({
                    scheduleRetry(context, unit, requestId, listener, rewardListener, floor, attemptNum)
                }, AdCacheManager.backoffDelay(attemptNum + 1))
            }
            // The listener hears of the failure only for toCache loads, and it is told at once
            // even if a retry was just posted.
            if (toCache) listener?.onAdFailedToLoad(error)
        }

        /**
         * Entry point for a rewarded load; requestId defaults to the current time in milliseconds
         * as a string.
         */
        fun loadRewardedAd(
            context: Context,
            unit: AdUnitInfo,
            requestId: String = System.currentTimeMillis().toString(),
            listener: CrackleAdListener? = null,
            rewardListener: CrackleUserRewardListener? = null,
            floor: Double = 0.0,
            toCache: Boolean = false,
            onAdLoaded: () -> Unit = {},
            attemptNum: Int = 0
        ) {
            // Hands FrequencyCapper two prepared load actions, a rewarded-interstitial one and a
            // rewarded one, plus CrackleRewardedInterstitialAd.initialized; which one runs is
            // decided there.
            FrequencyCapper.loadWithFrequencyCap(
                unit,
                null,
                listener,
                toCache,
                CrackleRewardedInterstitialAd.initialized,
                RewardedInterstitialLoadLambda(
                    context,
                    unit,
                    requestId,
                    listener,
                    rewardListener,
                    floor,
                    onAdLoaded,
                    attemptNum,
                ),
                RewardedLoadLambda(
                    context,
                    unit,
                    requestId,
                    listener,
                    rewardListener,
                    floor,
                    toCache,
                    onAdLoaded,
                    attemptNum,
                ),
            )
            // Recorded after loadWithFrequencyCap returns, whatever path it took.
            AdUnitRegistry.setRequest(unit.adUnitId)
        }
    }

    /**
     * index is the waterfall position to continue from, and attemptNum counts retries for an empty
     * SSP list. fromBidding admits bid-capable SSPs and skips the bid branch.
     */
    fun loadFromSsps(
        context: Context,
        unit: AdUnitInfo,
        requestId: String,
        listener: CrackleAdListener?,
        rewardListener: CrackleUserRewardListener?,
        floor: Double,
        toCache: Boolean,
        onAdLoaded: () -> Unit,
        attemptNum: Int,
        index: Int,
        inAppBid: Bid,
        fromBidding: Boolean,
        adsError: AdsError,
        bidderCount: Int
    ) {
        // Filters under the sspMap lock. An SSP must be listed on the unit, must not be keyed
        // "13", must support rewarded interstitials (or bidding when fromBidding is set), must
        // have an ad unit for max(floor, bid price) (e.g. 1.0 and 1.5 give 1.5) and must not be
        // frequency-capped. An empty result becomes null.
        val options = synchronized(AdCacheManager.sspMap) {
            AdCacheManager.sspMap.entries
                .filter { unit.sspNames.contains(it.key) && it.key != "13" }
                .filter { it.value.isRewardedInterstitialSupported || (fromBidding && it.value.isBidSupported) }
                .filter { AdUnitSelector.hasFloorPriceAdUnit(unit, it.key, max(floor, inAppBid.price)) }
                .filter { !FreqCapUtils.isFreqCapped(it.key, unit) }
                .ifEmpty { null }
        }

        if (options != null) {
            // ——— Bidding path: collect bids from bid-capable SSPs first
            if (unit.sspCount == 1 && inAppBid.sspName.isEmpty() && !fromBidding) {
                // Only single-SSP units with no bid yet, and not already from bidding, collect
                // bids, and only bid-capable options take part.
                val bidders = options
                    .filter { it.value.isBidSupported }
                    .map { it.value }
                    .toMutableList()
                if (bidders.isNotEmpty()) {
                    // Sorted with an empty request id, whereas the waterfall sort below passes
                    // requestId.
                    val selectable = AdCandidateSelector.sortSspSelection(
                        bidders,
                        unit,
                        "",
                        inAppBid,
                        floor
                    )
                    // The outcome is left to CacheBidManager and the two handlers built from this
                    // call's state; only RewardedAdErrorRetry receives adsError.
                    CacheBidManager.fetchBids(
                        context,
                        selectable.toMutableList(),
                        unit,
                        toCache,
                        RewardedInterstitialErrorHandler(
                            context,
                            unit,
                            requestId,
                            listener,
                            rewardListener,
                            floor,
                            toCache,
                            onAdLoaded,
                            attemptNum,
                            index,
                            inAppBid,
                            bidderCount,
                        ),
                        RewardedAdErrorRetry(
                            context,
                            unit,
                            requestId,
                            listener,
                            rewardListener,
                            floor,
                            toCache,
                            onAdLoaded,
                            attemptNum,
                            index,
                            adsError,
                            bidderCount,
                        ),
                    )
                    return
                }
            }
            // ——— Waterfall path over SSPs without bidding
            val candidates = AdCandidateSelector.sortSspSelection(
                options
                    .filter { !it.value.isBidSupported }
                    .map { it.value }
                    .toMutableList(),
                unit,
                requestId,
                inAppBid,
                floor
            )
            // Candidate names joined without a separator (A and B give "AB"), passed to every
            // loadFromSsp call as sspName.
            val serverNames = candidates.joinToString("") { it.ssp.name }
            // Once index passes the candidate list, the waterfall is exhausted and only the in-app
            // bid fallback remains.
            if (index < candidates.size) {
                // Requests up to sspCount candidates from index on; e.g. index 0, sspCount 3 and
                // two candidates load 0 and 1, while i = 2 yields null and is skipped.
                for (i in index until index + unit.sspCount) {
                    val sfp = candidates.getOrNull(i)
                    if (sfp != null) {
                        CrackleRewardedInterstitialAd.adLoader.loadFromSsp(
                            ssp = sfp.ssp,
                            context = context,
                            unit,
                            requestId,
                            listener,
                            rewardListener,
                            floor,
                            toCache,
                            onAdLoaded,
                            i,
                            candidates.size,
                            sfp.floorPrice,
                            inAppBid,
                            fromBidding,
                            serverNames,
                            bidderCount,
                        )
                    }
                }
                return
            }
            // The bid's SSP is used only if it survived the filters above, and it is requested at
            // the bid's own price.
            if (inAppBid.isValid()) {
                val value = options.firstOrNull { it.key == inAppBid.sspName }?.value
                if (value != null) {
                    CrackleRewardedInterstitialAd.adLoader.loadFromSsp(
                        ssp = value,
                        context = context,
                        unit,
                        requestId,
                        listener,
                        rewardListener,
                        floor,
                        toCache,
                        onAdLoaded,
                        index,
                        candidates.size,
                        inAppBid.price,
                        inAppBid,
                        fromBidding,
                        serverNames,
                        bidderCount,
                    )
                    return
                }
            }
            // No waterfall slot and no usable bid SSP are left, so the request fails with the
            // error carried in from earlier attempts.
            notifyLoadFailure(
                adsError,
                context,
                unit,
                requestId,
                listener,
                rewardListener,
                floor,
                toCache,
                bidderCount,
            )
            return
        }
        // No eligible SSP yet: retry every 200 ms, up to 20 times
        if (attemptNum < 20) {
            // The runnable raises attemptNum by one, so calls with attempts 0 through 19 post a
            // retry and the call with 20 fails instead.
            AdCacheManager.handler.postDelayed(
                RetryLoadRunnable(
                    this, context, unit, requestId, listener, rewardListener,
                    floor, toCache, onAdLoaded, attemptNum,
                    index, inAppBid, fromBidding, adsError, bidderCount,
                ),
                200L
            )
        } else {
            notifyLoadFailure(
                adsError,
                context,
                unit,
                requestId,
                listener,
                rewardListener,
                floor,
                toCache,
                bidderCount,
            )
        }
    }

    /**
     * Sends one request to a single SSP. index and totalSsps are its waterfall position and size,
     * and adPrice is the price its ad unit is chosen for.
     */
    fun loadFromSsp(
        ssp: SSP,
        context: Context,
        unit: AdUnitInfo,
        requestId: String,
        listener: CrackleAdListener?,
        rewardListener: CrackleUserRewardListener?,
        floor: Double,
        toCache: Boolean,
        onAdLoaded: () -> Unit,
        index: Int,
        totalSsps: Int,
        adPrice: Double,
        inAppBid: Bid,
        fromBidding: Boolean,
        sspName: String,
        bidderCount: Int
    ) {
        // Bid-capable SSPs use the bid's ad unit, and others get one matched to adPrice and floor;
        // an empty id means none matched.
        val adUnitId = if (ssp.isBidSupported) {
            inAppBid.adUnitId
        } else {
            AdUnitSelector.selectFloorPriceAdUnit(unit, ssp.name, adPrice, floor)
        }
        if (adUnitId.isNotEmpty()) {
            val adProvider = ssp.name
            val resetBid = inAppBid.resetForSsp(ssp.name)
            val loadStartTime = System.currentTimeMillis()

            ssp.loadRewardedInterstitialAd(
                context,
                adUnitId,
                RewardedAdListenerWrapper(
                    floor, index, totalSsps, bidderCount, loadStartTime, context, requestId,
                    adProvider, sspName, onAdLoaded, unit, resetBid, listener, rewardListener,
                    toCache, fromBidding,
                ),
                NullSafeRewardListener(rewardListener),
                SspNotifyCallback(context, unit, ssp),
                SspPriceCallback(unit, ssp),
                adPrice,
                inAppBid.payload,
                AdCacheManager.resolveCacheKey(),
                AdCacheManager.buildAdRequestBundle(context, ssp.name, adUnitId, floor, sspName),
                unit.timeout,
                unit.adUnitId,
            )

            // Only non-bidding loads are recorded with FreqCapUtils, whose isFreqCapped check
            // filters SSPs in loadFromSsps.
            if (!ssp.isBidSupported) {
                FreqCapUtils.recordAdLoad(ssp.name, unit)
            }
            AdUnitRegistry.countSspRequest(unit.adUnitId, ssp.name, toCache)
        } else {
            // With one request per slice, a missing ad unit moves on to the next waterfall
            // position, with attemptNum reset to 0.
            if (unit.sspCount == 1)
                loadFromSsps(
                    context,
                    unit,
                    requestId,
                    listener,
                    rewardListener,
                    floor,
                    toCache,
                    onAdLoaded,
                    0,
                    index + 1,
                    inAppBid,
                    fromBidding,
                    AdErrors.internalError,
                    bidderCount,
                )
            else {
                val error = AdErrors.internalError
                AdRequestErrorCounter.incrementErrorCount(requestId)
                // With several requests per slice, failure is reported only when this requestId's
                // count reaches min(totalSsps, sspCount); e.g. 2 candidates and sspCount 3 give 2.
                if (AdRequestErrorCounter.getErrorCount(requestId) == minOf(totalSsps, unit.sspCount))
                {
                    // Resetting first lets a retry, which reuses the same requestId, count afresh.
                    AdRequestErrorCounter.resetErrorCount(requestId)
                    notifyLoadFailure(
                        error,
                        context,
                        unit,
                        requestId,
                        listener,
                        rewardListener,
                        floor,
                        toCache,
                        bidderCount,
                    )
                }
            }
        }
    }
}
