/*
 * Drives a rewarded-ad request through a fixed sequence of steps. loadAd hands two task objects to
 * the frequency capper and registers the request. loadFromSsps takes the SSPs cached in
 * AdCacheManager.sspMap that qualify, then takes one of three routes: it fetches bids, it starts
 * loads from the sorted non-bid SSPs, or it loads the SSP of an earlier bid. loadFromSsp starts
 * one SSP load, or moves on when no ad unit id can be chosen. handleLoadFailure tries the SSP
 * under key "13" with an InHouseInfo, then may schedule a full restart with backoff. All delayed
 * steps run through AdCacheManager.handler, and failures per request id are counted in
 * AdRequestErrorCounter.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import kotlin.math.max
import kotlin.math.min
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdCandidateSelector
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdUnitSelector
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.CacheBidManager
import tech.jalvalor.core_sdk.core.FreqCapUtils
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Rewarded ad loading pipeline.
 */
internal object RewardedAdLoader2
{

    /**
     * Launches a rewarded-ad load for the given unit.
     */
    fun loadAd(
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String = System.currentTimeMillis().toString(),
        listener: CrackleAdListener? = null,
        rewardListener: CrackleUserRewardListener? = null,
        price: Double = 0.0,
        reloadAllowed: Boolean = false,
        onAdLoaded: () -> Unit = {},
        retryCount: Int = 0
    )
    {
        // Both task objects are built from the same arguments, and loadWithFrequencyCap decides
        // which one runs, if either does. It also receives CrackleRewardedAd.initialized and null
        // as its second argument.
        FrequencyCapper.loadWithFrequencyCap(
            adUnitInfo,
            null,
            listener,
            reloadAllowed,
            CrackleRewardedAd.initialized,
            RewardedAdLoadTask(
                context,
                adUnitInfo,
                adRequestId,
                listener,
                rewardListener,
                price,
                onAdLoaded,
                retryCount
            ),
            RewardedInterstitialLoadTask(
                context,
                adUnitInfo,
                adRequestId,
                listener,
                rewardListener,
                price,
                reloadAllowed,
                onAdLoaded,
                retryCount
            )
        )

        // This runs unconditionally once loadWithFrequencyCap returns, so it comes after any work
        // that call did synchronously.
        AdUnitRegistry.setRequest(adUnitInfo.adUnitId)
    }

    // Restarts the whole pipeline under the same request id, with retryCount one higher. Its only
    // caller is handleLoadFailure, which schedules it only while retryCount < 2.
    private fun retryLoadAfterDelay(
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdListener?,
        rewardListener: CrackleUserRewardListener?,
        price: Double,
        retryCount: Int
    )
    {
        // reloadAllowed is forced to false, so a restart never reaches the listener's
        // onAdFailedToLoad in handleLoadFailure. onAdLoaded falls back to the default empty
        // lambda, so the caller's callback is not carried into restarts.
        loadAd(
            context,
            adUnitInfo,
            adRequestId,
            listener,
            rewardListener,
            price,
            reloadAllowed = false,
            retryCount = retryCount + 1
        )
    }

    // Runs one selection pass over the cached SSPs. attempts counts the 200 ms waits for a usable
    // SSP. sspLoadCount is the index in the sorted non-bid list to resume from. bid carries any
    // bid already won, and adsError is what a failure reports when nothing is left.
    fun loadFromSsps(
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdListener?,
        rewardListener: CrackleUserRewardListener?,
        price: Double,
        reloadAllowed: Boolean,
        onAdLoaded: () -> Unit,
        attempts: Int,
        sspLoadCount: Int,
        bid: Bid,
        bidReloadAllowed: Boolean,
        adsError: AdsError,
        retryCount: Int
    )
    {
        // The filters run while holding the sspMap lock. Kotlin's Map.filter returns a new map, so
        // the steps below work on that result outside the lock; ifEmpty turns an empty result into
        // null.
        val filteredSsps = synchronized(
            AdCacheManager.sspMap
        )
        {
            AdCacheManager.sspMap
                .filter {
                    // An SSP qualifies only if it is named on the ad unit. Key "13" is excluded
                    // here; within this object it is loaded only from handleLoadFailure.
                    adUnitInfo.sspNames.contains(it.key) && it.key != "13"
                }.filter {
                    // An SSP must support rewarded ads, unless bid reload is allowed and it
                    // supports bidding.
                    it.value.isRewardedSupported ||
                            (bidReloadAllowed && it.value.isBidSupported)
                }.filter {
                    // The floor check uses the larger of price and bid.price. For example, price
                    // 1.0 with bid.price 2.5 checks each SSP against 2.5.
                    AdUnitSelector.hasFloorPriceAdUnit(
                        adUnitInfo,
                        it.key,
                        max(price, bid.price)
                    )
                }.filter {
                    // Frequency-capped SSPs drop out. loadFromSsp records loads for this cap only
                    // for non-bid SSPs.
                    !FreqCapUtils.isFreqCapped(it.key, adUnitInfo)
                }.ifEmpty { null }
        }

        if (filteredSsps == null)
        {
            // attempts 0 through 19 each post another pass 200 ms later, so there are up to 20
            // retries (about 4 s) before the failure path runs.
            if (attempts < 20)
            {
                // Retry
                AdCacheManager.handler.postDelayed({
                    loadFromSsps(
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        rewardListener,
                        price,
                        reloadAllowed,
                        onAdLoaded,
                        attempts + 1,
                        sspLoadCount,
                        bid,
                        bidReloadAllowed,
                        adsError,
                        retryCount
                    )
                }, 200)
                // Ends this pass; the posted lambda continues with attempts + 1 and all other
                // state unchanged.
                return
            }

            val error = adsError

            // sspLoadCount is passed in the sspRespCount position, with zero load count and floor
            // price. A null inHouseInfo lets handleLoadFailure try the in-house route first.
            handleLoadFailure(
                error,
                context,
                adUnitInfo,
                adRequestId,
                listener,
                rewardListener,
                price,
                reloadAllowed,
                onAdLoaded,
                sspLoadCount,
                0,
                0.0,
                bid,
                bidReloadAllowed,
                "",
                retryCount,
                null
            )
            return
        }

        // The bid route is taken only for single-ad units with no bid yet (empty bid.sspName) and
        // no bid reload. Otherwise control goes straight to the non-bid ordering below.
        filteredSsps.let { sspList ->
            if (adUnitInfo.adCount == 1 &&
                bid.sspName.isEmpty() &&
                !bidReloadAllowed
            )
            {

                val bidSSPs = sspList
                    .filter {
                        it.value.isBidSupported
                    }.map {
                        it.value
                    }.toMutableList()

                // If no bid-capable SSP survived filtering, control falls through to the non-bid
                // path.
                if (bidSSPs.isNotEmpty())
                {
                    val effectiveBid = bid
                    val sspListSized = AdCandidateSelector
                        .sortSspSelection(bidSSPs, adUnitInfo, "", effectiveBid, price)
                    // Loading continues through the error handler and callback passed here, both
                    // built from this pass's state. This method starts no SSP load itself on this
                    // route.
                    CacheBidManager.fetchBids(
                        context,
                        sspListSized.toMutableList(),
                        adUnitInfo,
                        reloadAllowed,
                        RewardedAdErrorHandler(
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            rewardListener,
                            price,
                            reloadAllowed,
                            onAdLoaded,
                            attempts,
                            sspLoadCount,
                            effectiveBid,
                            retryCount
                        ),
                        RewardedAdLoadCallback2(
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            rewardListener,
                            price,
                            reloadAllowed,
                            onAdLoaded,
                            attempts,
                            sspLoadCount,
                            adsError,
                            retryCount
                        )
                    )
                    // Without this return the non-bid SSPs would also start loading in the same
                    // pass.
                    return
                }
            }

            // Order SSPs
            val nonBidSSPs = sspList
                .filter {
                    // Only non-bid SSPs are ordered here. A bid-capable SSP is reached only
                    // through a valid earlier bid, in the branch below.
                    !it.value.isBidSupported
                }.map {
                    it.value
                }

            val newSSPList = AdCandidateSelector
                .sortSspSelection(nonBidSSPs.toMutableList(), adUnitInfo, adRequestId, bid, price)

            // Each sorted SSP's name is joined through AdNameSelector with no separator. The
            // result goes to each listener wrapper and request bundle.
            val sspNames = newSSPList
                .joinToString("", transform = AdNameSelector)

            // sspLoadCount marks how many sorted SSPs were already tried, and a window of adCount
            // loads starts from there. For example, with 5 sorted SSPs, sspLoadCount 4 and adCount
            // 2, index 4 loads and getOrNull skips index 5.
            if (sspLoadCount < newSSPList.size)
            {
                // We haven't tried all the sorted SSP's
                for (i in sspLoadCount until
                        (sspLoadCount + adUnitInfo.adCount)
                    step 1
                )
                {
                    // Each load receives its index i in the sspRespCount position and the list
                    // size in the sspLoadCount position. loadFromSsp uses these to resume or to
                    // count failures.
                    newSSPList
                        .getOrNull(i)
                        ?.let { cachedSsp ->

                            loadFromSsp(
                                cachedSsp.ssp,
                                context,
                                adUnitInfo,
                                adRequestId,
                                listener,
                                rewardListener,
                                price,
                                reloadAllowed,
                                onAdLoaded,
                                i,
                                newSSPList.size,
                                cachedSsp.floorPrice,
                                bid,
                                bidReloadAllowed,
                                sspNames,
                                retryCount,
                                null
                            )
                        }
                }

                return
            }

            // We have tried all the sorted SSP's
            if (bid.isValid())
            {
                // All sorted SSPs have been tried. If a valid earlier bid names an SSP still in
                // the filtered map, that SSP loads at the bid's price.
                sspList[bid.sspName]
                    ?.let { ssp ->

                        loadFromSsp(
                            ssp,
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            rewardListener,
                            price,
                            reloadAllowed,
                            onAdLoaded,
                            sspLoadCount,
                            newSSPList.size,
                            bid.price,
                            bid,
                            bidReloadAllowed,
                            sspNames,
                            retryCount,
                            null
                        )
                        // Returning here keeps a started bid load from also triggering the failure
                        // path below.
                        return
                    }
            }

            // Failed to load in all, fall back to in-house
            val error = adsError

            // Reached when the sorted list is used up and no valid bid SSP is available.
            handleLoadFailure(
                error,
                context,
                adUnitInfo,
                adRequestId,
                listener,
                rewardListener,
                price,
                reloadAllowed,
                onAdLoaded,
                sspLoadCount,
                0,
                0.0,
                bid,
                bidReloadAllowed,
                "",
                retryCount,
                null
            )
        }
    }

    // Starts one load on ssp, or handles the case where no ad unit id can be chosen. A non-null
    // inHouseInfo marks the in-house call made from handleLoadFailure.
    fun loadFromSsp(
        ssp: SSP,
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdListener?,
        rewardListener: CrackleUserRewardListener?,
        price: Double,
        reloadAllowed: Boolean,
        onAdLoaded: () -> Unit,
        sspRespCount: Int,
        sspLoadCount: Int,
        floorPrice: Double,
        bid: Bid,
        bidReloadAllowed: Boolean,
        sspNames: String,
        retryCount: Int,
        inHouseInfo: InHouseInfo?
    )
    {
        // Bid-capable SSPs use the ad unit id carried by the bid; others pick one by floorPrice
        // and price.
        val adUnitId = if (ssp.isBidSupported)
        {
            bid.adUnitId
        }
        else
        {
            AdUnitSelector.selectFloorPriceAdUnit(adUnitInfo, ssp.name, floorPrice, price)
        }

        // An in-house load proceeds even when adUnitId is empty.
        if (adUnitId.isNotEmpty() || inHouseInfo != null)
        {
            // The key handed to the SSP is inHouseInfo.c for in-house loads, otherwise the
            // resolved ad unit id.
            val cblKey = inHouseInfo?.c ?: adUnitId
            val sspName = ssp.name
            // The wrapper receives the bid after resetForSsp for this SSP's name, not the caller's
            // bid.
            val sspBid = bid.resetForSsp(ssp.name)

            // Taken before the SSP call and passed to the wrapper.
            val adLoadStartTime = System.currentTimeMillis()

            // The wrapper carries all of this pass's counts, flags, bid and names, so the SSP's
            // response can be handled with the same state.
            val rewardedListener = RewardedAdListenerWrapper2(
                price,
                sspRespCount,
                sspLoadCount,
                retryCount,
                adLoadStartTime,
                context,
                adRequestId,
                sspName,
                sspNames,
                onAdLoaded,
                adUnitInfo,
                inHouseInfo,
                sspBid,
                listener,
                rewardListener,
                reloadAllowed,
                bidReloadAllowed
            )

            val userRewardListener = RewardListenerWrapper(
                rewardListener
            )

            val loadEventListener = LoadEventReporter(
                context,
                adUnitInfo,
                ssp,
                inHouseInfo
            )

            val priceListener = SspPriceReporter(
                adUnitInfo,
                ssp
            )

            // In-house loads take six InHouseInfo fields as traffic keys; other loads use the
            // bid's payload.
            val trafficKeys = inHouseInfo?.run {
                listOf(d, e, f, l, m, n)
            } ?: bid.payload

            ssp.loadRewardedAd(
                context,
                cblKey,
                rewardedListener,
                userRewardListener,
                loadEventListener,
                priceListener,
                floorPrice,
                trafficKeys,
                AdCacheManager.resolveCacheKey(),
                AdCacheManager.buildAdRequestBundle(context, ssp.name, adUnitId, price, sspNames),
                adUnitInfo.timeout,
                adUnitInfo.adUnitId
            )

            // Only non-bid loads are recorded for the frequency cap that loadFromSsps checks.
            if (!ssp.isBidSupported)
            {
                FreqCapUtils.recordAdLoad(ssp.name, adUnitInfo)
            }

            // Every started load is counted per SSP for the unit, including in-house loads.
            AdUnitRegistry.countSspRequest(
                adUnitInfo.adUnitId,
                ssp.name,
                reloadAllowed
            )
        }
        else
        {
            // No ad unit id was found. A multi-ad unit counts this as an error for the request and
            // does not advance to another SSP.
            if (adUnitInfo.adCount != 1)
            {
                val error = AdErrors.internalError

                AdRequestErrorCounter.incrementErrorCount(adRequestId)

                // Fires once the count equals min(sspLoadCount, adCount). For example, with 2
                // sorted SSPs (sspLoadCount 2) and adCount 3, the second such error triggers the
                // failure path, and the count is reset first.
                if (AdRequestErrorCounter.getErrorCount(adRequestId) ==
                    min(sspLoadCount, adUnitInfo.adCount)
                )
                {
                    AdRequestErrorCounter.resetErrorCount(adRequestId)

                    handleLoadFailure(
                        error,
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        rewardListener,
                        price,
                        reloadAllowed,
                        onAdLoaded,
                        sspRespCount,
                        sspLoadCount,
                        floorPrice,
                        bid,
                        bidReloadAllowed,
                        sspNames,
                        retryCount,
                        null
                    )
                }

                return
            }

            // A single-ad unit moves to the next sorted SSP: sspRespCount + 1 becomes the new
            // resume index and attempts restarts at 0. For example, a failure at index 2 resumes
            // at index 3.
            loadFromSsps(
                context,
                adUnitInfo,
                adRequestId,
                listener,
                rewardListener,
                price,
                reloadAllowed,
                onAdLoaded,
                0,
                sspRespCount + 1,
                bid,
                bidReloadAllowed,
                AdErrors.internalError,
                retryCount
            )
        }
    }

    // Called when a pass runs out of SSPs or a load cannot start. It tries an in-house load, may
    // schedule a restart, and reports the error only when reloadAllowed.
    fun handleLoadFailure(
        error: AdsError,
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdListener?,
        rewardListener: CrackleUserRewardListener?,
        price: Double,
        reloadAllowed: Boolean,
        onAdLoaded: () -> Unit,
        sspRespCount: Int,
        sspLoadCount: Int,
        floorPrice: Double,
        bid: Bid,
        bidReloadAllowed: Boolean,
        sspNames: String,
        retryCount: Int,
        inHouseInfo: InHouseInfo?
    )
    {
        // This step is skipped when inHouseInfo is already set, so a failed in-house attempt does
        // not select another one here.
        if (inHouseInfo == null)
        {
            // The in-house ad is selected against the higher of price and minFloorPrice. For
            // example, price 0.5 with minFloorPrice 1.2 selects with 1.2.
            val max = max(price, adUnitInfo.minFloorPrice)

            AdUnitSelector
                .selectInHouseAd(adUnitInfo, max)
                ?.let { ihInfo ->

                    val ihSSP = synchronized(
                        AdCacheManager.sspMap
                    ) {
                        AdCacheManager.sspMap["13"]
                    }

                    ihSSP?.let { ssp ->

                        loadFromSsp(
                            ssp,
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            rewardListener,
                            price,
                            reloadAllowed,
                            onAdLoaded,
                            sspRespCount,
                            sspLoadCount,
                            floorPrice,
                            bid,
                            bidReloadAllowed,
                            sspNames,
                            retryCount,
                            ihInfo
                        )
                        // A started in-house load skips both the restart and the listener error.
                        // If no in-house ad or SSP is found, control falls through.
                        return
                    }
                }
        }

        // The restart and the listener report are independent, so one failure can do both.
        if (AdCacheManager.canLoadMoreAds(adUnitInfo) &&
            retryCount < 2
        )
        {
            AdCacheManager.handler.postDelayed(
                {
                    retryLoadAfterDelay(
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        rewardListener,
                        price,
                        retryCount
                    )
                },
                AdCacheManager.backoffDelay(
                    retryCount + 1
                )
            )
        }

        // Restarts always pass reloadAllowed false, so only a load started with reloadAllowed
        // reports failure to the listener.
        if (reloadAllowed)
        {
            listener?.onAdFailedToLoad(error)
        }
    }
}
