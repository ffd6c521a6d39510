package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdCacheUtils
import tech.jalvalor.core_sdk.core.AdCandidateSelector
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.FreqCapUtils
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdUnitSelector
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.CacheBidManager
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

/**
 * Coordinator responsible for SSP-based ad load dispatch and orchestration.
 * Handles SSP eligibility filtering, candidate selection, and banner ad loading.
 */
internal class AdLoadCoordinator {

    /**
     * Filters the SSPs that may serve the ad unit and starts loading banners from them.
     * Retries while no SSP is available yet and reports a failure when nothing can be loaded.
     */
    internal fun requestAds(
        context: Context,
        adFormats: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestUUID: String,
        adListener: CrackleAdViewAdListener?,
        bidPrice: Double,
        isFirstRequest: Boolean,
        allowFirstAdRequest: AtomicBoolean,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
        retryCount: Int,
        requestCount: Int,
        inAppBid: Bid,
        setBidWin: Boolean,
        relativeAdError: AdsError,
        index: Int
    ) {
        // Try to load normal SSP ads first; SSP "13" serves in-house ads and is excluded here
        val availableSSPs = synchronized(AdCacheManager.sspMap) {
            // The map is read under its own lock so the filter chain sees a stable set of entries;
            // the result is a detached list, so later steps do not hold the lock.
            AdCacheManager.sspMap.entries
                .filter { entry ->
                    entry.key in adUnitInfo.sspIds && entry.key != "13"
                }
                .filter { entry ->
                    // Check if SSP supports banner ad format, or supports bidding
                    entry.value.isBannerAdSupported(adFormats[0]) ||
                        (setBidWin && entry.value.isBidSupported)
                }
                .filter { entry ->
                    // Check if SSP supports floor price ad unit ID for this bid price
                    AdUnitSelector.hasFloorPriceAdUnit(adUnitInfo, entry.key, maxOf(bidPrice, inAppBid.price))
                }
                .filter { entry ->
                    // Apply frequency capping
                    !FreqCapUtils.isFreqCapped(entry.key, adUnitInfo)
                }
        }
            ?.takeIf { it.isEmpty().not() }

        // A null here means no SSP passed every filter; that case falls through to the delayed
        // retry at the bottom.
        if (availableSSPs != null) {
            //  Without an in-app bid and loading one SSP at a time, go through the bidding SSPs first
            if (adUnitInfo.batchSize == 1 && inAppBid.sspName.isEmpty() && !setBidWin) {
                //  Collect the SSPs that support bidding
                val batchedSSPCandidates = availableSSPs
                    .filter { entry -> entry.value.isBidSupported }
                    .map { it.value }
                    .toMutableList()

                // When no bidding SSP is available, control drops to the non-bidding path below
                // instead of returning.
                if (batchedSSPCandidates.isNotEmpty()) {
                    // Order the bidding candidates for this ad unit
                    val refinedSSPCandidates = AdCandidateSelector.sortSspSelection(
                        batchedSSPCandidates,
                        adUnitInfo,
                        "",
                        inAppBid,
                        bidPrice
                    )

                    // Fetch bids from the candidates with callbacks handling the result and failure paths
                    CacheBidManager.fetchBids(
                        context,
                        refinedSSPCandidates.toMutableList(),
                        adUnitInfo,
                        isFirstRequest,
                        RelativeAdViewErrorCallback(
                            context,
                            adFormats,
                            adUnitInfo,
                            adRequestUUID,
                            adListener,
                            bidPrice,
                            isFirstRequest,
                            allowFirstAdRequest,
                            onAdLoaded,
                            onAdFailedToLoad,
                            retryCount,
                            requestCount,
                            inAppBid,
                            index
                        ),
                        RelativeAdViewResultCallback(
                            context,
                            adFormats,
                            adUnitInfo,
                            adRequestUUID,
                            adListener,
                            bidPrice,
                            isFirstRequest,
                            allowFirstAdRequest,
                            onAdLoaded,
                            onAdFailedToLoad,
                            retryCount,
                            requestCount,
                            relativeAdError,
                            index
                        )
                    )
                    // The bid batch callbacks own the rest of this request, so the non-bidding
                    // path must not also start loads.
                    return
                }
            }

            // Despite its name, this list holds only the SSPs that do not support bidding.
            val bidSupportedSSPCandidates = availableSSPs
                .filter { entry -> entry.value.isBidSupported.not() }
                .map { it.value }
                .toMutableList()

            // Order the non-bidding candidates for this request
            val refinedSSPCandidates = AdCandidateSelector.sortSspSelection(
                bidSupportedSSPCandidates,
                adUnitInfo,
                adRequestUUID,
                inAppBid,
                bidPrice
            )

            // Constructs the current adapter method with joined identifiers
            val loadMethodAdapter = refinedSSPCandidates.joinToString(
                "",
                transform = NameMapper
            )


            // requestCount is the index of the next candidate to try; once it reaches the
            // candidate count, every non-bidding SSP has been used.
            if (requestCount < refinedSSPCandidates.size) {
                // Each batch starts batchSize loads from consecutive candidates, beginning at
                // requestCount. For example, with requestCount 2 and batchSize 3, candidates 2, 3
                // and 4 are tried.
                repeat(adUnitInfo.batchSize) { extra ->
                    val adIndex = requestCount + extra
                    // The last batch may run past the end of the list; any missing index is
                    // skipped.
                    val sSP = refinedSSPCandidates.getOrNull(adIndex)
                    // Skipping here ends only this iteration, so a short final batch simply starts
                    // fewer loads.
                    sSP ?: return@repeat
                    // retryCount receives index, so the outer retry count travels with each load,
                    // not the short delay-retry counter.
                    loadBannerFromSsp(
                        sSP.ssp,
                        context,
                        adFormats,
                        adUnitInfo,
                        adRequestUUID,
                        adListener,
                        bidPrice,
                        isFirstRequest,
                        allowFirstAdRequest,
                        onAdLoaded,
                        onAdFailedToLoad,
                        adIndex,
                        refinedSSPCandidates.size,
                        sSP.floorPrice,
                        inAppBid,
                        setBidWin,
                        loadMethodAdapter,
                        index,
                        null
                    )
                }
                // The loads started above report their own results, so no failure is reported
                // here.
                return
            }

            // If the in-app bid is valid, load from the SSP that placed it
            if (inAppBid.isValid()) {
                // The SSP that placed the bid may have been filtered out. In that case nothing is
                // loaded and the failure is reported below.
                val sspEntry = availableSSPs.find { it.key == inAppBid.sspName }
                // The bid price is passed as the floor, so the winning SSP is asked to load at its
                // own price.
                sspEntry?.let { foundSspEntry ->
                    loadBannerFromSsp(
                        foundSspEntry.value,
                        context,
                        adFormats,
                        adUnitInfo,
                        adRequestUUID,
                        adListener,
                        bidPrice,
                        isFirstRequest,
                        allowFirstAdRequest,
                        onAdLoaded,
                        onAdFailedToLoad,
                        requestCount,
                        refinedSSPCandidates.size,
                        inAppBid.price,
                        inAppBid,
                        setBidWin,
                        loadMethodAdapter,
                        index,
                        null
                    )
                }
                // When no SSP was found for the bid, control falls through to the failure report
                // below.
                if (sspEntry != null) return
            }

            //  All candidates have been tried, report the failure
            reportLoadFailure(
                relativeAdError,
                context,
                adFormats,
                adUnitInfo,
                adRequestUUID,
                adListener,
                bidPrice,
                isFirstRequest,
                allowFirstAdRequest,
                onAdLoaded,
                onAdFailedToLoad,
                requestCount,
                0,
                0.0,
                inAppBid,
                setBidWin,
                "",
                index,
                null
            )
            // This return keeps the "no SSP available" retry below from also running.
            return
        }

        // If no SSPs available, retry after a delay up to 20 attempts (4 seconds total)
        if (retryCount < 20) {
            // Each retry waits 200 ms. With a limit of 20, it gives up about 4 seconds after the
            // first attempt.
            AdCacheManager.handler.postDelayed({
                // Only retryCount is advanced, so the same candidate position is tried again once
                // SSPs appear.
                requestAds(
                    context,
                    adFormats,
                    adUnitInfo,
                    adRequestUUID,
                    adListener,
                    bidPrice,
                    isFirstRequest,
                    allowFirstAdRequest,
                    onAdLoaded,
                    onAdFailedToLoad,
                    retryCount + 1,
                    requestCount,
                    inAppBid,
                    setBidWin,
                    relativeAdError,
                    index
                )
            }, 200L)
        } else {
            // If retry limit reached and no SSPs available, report failure
            reportLoadFailure(
                relativeAdError,
                context,
                adFormats,
                adUnitInfo,
                adRequestUUID,
                adListener,
                bidPrice,
                isFirstRequest,
                allowFirstAdRequest,
                onAdLoaded,
                onAdFailedToLoad,
                requestCount,
                0,
                0.0,
                inAppBid,
                setBidWin,
                "",
                index,
                null
            )
        }
    }

    /**
     * Loads a banner ad from the given SSP with specified parameters and configuration.
     *
     * @param sSP The SSP (Supply-Side Platform) from which the ad is to be loaded.
     * @param context The context in which the ad request is initiated.
     * @param adFormats List of ad formats to be loaded.
     * @param adUnitInfo Information about the ad unit.
     * @param adRequestUUID Unique identifier for the ad request.
     * @param adListener Listener to handle ad events.
     * @param bidPrice The bid price for the ad.
     * @param isFirstRequest Indicates if this is the first ad request.
     * @param allowFirstAdRequest Whether the first ad request is still pending.
     * @param onAdLoaded Callback to be invoked when the ad is successfully loaded.
     * @param onAdFailedToLoad Callback to be invoked when the ad fails to load.
     * @param requestCount Index of this request among the candidates.
     * @param maxRequestCount The number of candidates for this ad.
     * @param bidFloorPrice Floor price for the bid.
     * @param inAppBid The in-app bid associated with the ad.
     * @param setBidWin Indicates if the in-app bid is used for this load.
     * @param loadMethodAdapter Adapter method used to load the ad.
     * @param retryCount The number of retry attempts made for this ad.
     * @param inHouseInfo Information about the in-house ad, if applicable.
     */
    internal fun loadBannerFromSsp(
        sSP: SSP,
        context: Context,
        adFormats: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestUUID: String,
        adListener: CrackleAdViewAdListener?,
        bidPrice: Double,
        isFirstRequest: Boolean,
        allowFirstAdRequest: AtomicBoolean,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
        requestCount: Int,
        maxRequestCount: Int,
        bidFloorPrice: Double,
        inAppBid: Bid,
        setBidWin: Boolean,
        loadMethodAdapter: String,
        retryCount: Int,
        inHouseInfo: InHouseInfo?
    ) {
        // Try to select appropriate AdUnitId for the calculated CPM
        val selectedAdUnit =
            if (sSP.isBidSupported) inAppBid.adUnitId
            else AdUnitSelector.selectFloorPriceAdUnit(
                adUnitInfo,
                sSP.name,
                bidFloorPrice,
                bidPrice
            )

        // An in-house load goes ahead even without a floor-price ad unit, because its cache key
        // comes from the in-house info.
        if (selectedAdUnit.isNotEmpty() || inHouseInfo != null) {
            // In-house ads are cached under their own key; all other ads are cached under the
            // selected ad unit id.
            val cacheKey = inHouseInfo?.c ?: selectedAdUnit
            // While the first-request bypass applies, the formats are passed through as given.
            // Otherwise B, LB and AB are rebuilt from their constructors, keeping only the AB
            // width.
            val requestedAdFormats =
                if (allowFirstAdRequest.get() && adUnitInfo.allowFirstRequestBypass) adFormats
                else adFormats.map {
                    // Any other format is passed through unchanged.
                    when (it) {
                        is AdFormat.B -> AdFormat.B()
                        is AdFormat.LB -> AdFormat.LB()
                        is AdFormat.AB -> AdFormat.AB(it.w)
                        else -> it
                    }
                }

            // adapterName holds the SSP name for the retry listener.
            val adapterName = sSP.name
            // The bid is reset for this SSP before the listener receives it; the payload below
            // still reads the original inAppBid.
            val newInAppBid = inAppBid.resetForSsp(sSP.name)
            // The start time is taken just before the load so the listener can measure load
            // duration.
            val adLoadingStartTime = System.currentTimeMillis()
            sSP.loadBannerAd(
                context,
                cacheKey,
                requestedAdFormats,
                RelativeAdViewRetryListener(
                    bidPrice,
                    retryCount,
                    maxRequestCount,
                    requestCount,
                    adLoadingStartTime,
                    context,
                    adRequestUUID,
                    adapterName,
                    loadMethodAdapter,
                    adFormats,
                    allowFirstAdRequest,
                    onAdLoaded,
                    onAdFailedToLoad,
                    adUnitInfo,
                    inHouseInfo,
                    newInAppBid,
                    adListener,
                    isFirstRequest,
                    setBidWin
                ),
                SspLoadFailureCallback(
                    context,
                    adUnitInfo,
                    sSP,
                    inHouseInfo
                ),
                SspBidPriceCallback(
                    adUnitInfo,
                    sSP,
                ),
                bidFloorPrice,
                inHouseInfo?.let {
                    // The six in-house payload fields are passed in fixed order. Without in-house
                    // info, the bid's payload is used instead.
                    listOf(
                        it.d,
                        it.e,
                        it.f,
                        it.l,
                        it.m,
                        it.n
                    )
                }
                    ?: inAppBid.payload,
                AdCacheManager.resolveCacheKey(),
                SspTrackingAction(
                    context,
                    sSP,
                    inHouseInfo
                ),
                AdCacheManager.buildAdRequestBundle(
                    context,
                    sSP.name,
                    selectedAdUnit,
                    bidPrice,
                    loadMethodAdapter
                ),
                adUnitInfo.timeout,
                with(AdCacheUtils) { sSP.name.isNormalBannerCall(adUnitInfo) },
                adUnitInfo.requestKey
            )

            // Increment frequency cap impression count
            if (sSP.isBidSupported.not()) {
                // Only non-bidding loads count toward the frequency cap, matching the cap filter
                // in requestAds.
                FreqCapUtils.recordAdLoad(
                    sSP.name,
                    adUnitInfo
                )
            }
            // The SSP request is recorded once the load has been started.
            AdUnitRegistry.countSspRequest(
                adUnitInfo.requestKey,
                sSP.name,
                isFirstRequest
            )
            // The listeners passed above now own the outcome of this load.
            return
        }

        //  If all banner ad units in ad unit info do not support the floor price
        //  Load the next SSP if batch mode is disabled
        if (adUnitInfo.batchSize == 1) {
            // With batch size 1, a missing ad unit moves on to the next candidate straight away.
            // The delay-retry counter is reset, and retryCount is carried forward as index.
            requestAds(
                context,
                adFormats,
                adUnitInfo,
                adRequestUUID,
                adListener,
                bidPrice,
                isFirstRequest,
                allowFirstAdRequest,
                onAdLoaded,
                onAdFailedToLoad,
                0,
                requestCount + 1,
                inAppBid,
                setBidWin,
                AdErrors.internalError,
                retryCount
            )
            // The next requestAds call now owns this request, so this call stops here.
            return
        }

        //  If all banner ad units in ad unit info do not support the floor price
        //  Increments the error count for the ad request.
        val relativeAdError = AdErrors.internalError
        // In batch mode, each SSP without a usable ad unit counts as one error for this request
        // id.
        AdRequestErrorCounter.incrementErrorCount(adRequestUUID)

        //  Check if all SSPs of the batch have failed by comparing error count with max request count
        if (AdRequestErrorCounter.getErrorCount(adRequestUUID) == min(
                maxRequestCount,
                adUnitInfo.batchSize
            )
        ) {
            //  Reset the error count for the current batch and report the failure
            AdRequestErrorCounter.resetErrorCount(adRequestUUID)
            // The failure is reported only when the error count equals the number of loads in the
            // batch, capped by the candidate count. For example, with 2 candidates and batchSize
            // 3, the second error reports.
            reportLoadFailure(
                relativeAdError,
                context,
                adFormats,
                adUnitInfo,
                adRequestUUID,
                adListener,
                bidPrice,
                isFirstRequest,
                allowFirstAdRequest,
                onAdLoaded,
                onAdFailedToLoad,
                requestCount,
                maxRequestCount,
                bidFloorPrice,
                inAppBid,
                setBidWin,
                loadMethodAdapter,
                retryCount,
                null
            )
        }
    }


    /**
     * Entry points here are shared by all instances and can be called from retry callbacks.
     */
    companion object {
        /**
         * Starts a banner ad request for the ad unit once loading is allowed.
         */
        internal fun requestAds(
            context: Context,
            adFormats: List<AdFormat>,
            adUnitInfo: AdUnitInfo,
            adRequestUUID: String = System.currentTimeMillis().toString(),
            adListener: CrackleAdViewAdListener? = null,
            bidPrice: Double = 0.0,
            isFirstRequest: Boolean = false,
            allowFirstAdRequest: AtomicBoolean = AtomicBoolean(false),
            onAdLoaded: () -> Unit = NoopUnitFunction,
            onAdFailedToLoad: () -> Unit = NoopUnitFunctionBeta,
            requestCount: Int = 0
        ) {
            // Check if the provided setting ID is allowed to load an ad.
            FrequencyCapper.loadWithFrequencyCap(
                adUnitInfo,
                adListener,
                null,
                isFirstRequest,
                CrackleRelativeAdView.initialized,
                CrackleRelativeAdViewLoadAction(
                    context,
                    adFormats,
                    adUnitInfo,
                    adRequestUUID,
                    adListener,
                    bidPrice,
                    onAdLoaded,
                    onAdFailedToLoad,
                    requestCount
                ),
                CrackleRelativeAdViewBoolLoadAction(
                    context,
                    adFormats,
                    adUnitInfo,
                    adRequestUUID,
                    adListener,
                    bidPrice,
                    isFirstRequest,
                    allowFirstAdRequest,
                    onAdLoaded,
                    onAdFailedToLoad,
                    requestCount
                )
            )

            // Record the request for the ad unit
            AdUnitRegistry.setRequest(adUnitInfo.requestKey)
        }

        /**
         * Reports a failure to load an ad, trying the in-house ad first when none was tried yet.
         *
         * @param adError The error that occurred during the ad loading process.
         * @param context The context in which the ad loading was attempted.
         * @param adFormats The formats of the ad that failed to load.
         * @param adUnitInfo Information about the ad unit that failed to load.
         * @param adRequestUUID The unique identifier for the ad request.
         * @param adListener The listener to notify about the ad loading failure.
         * @param bidPrice The bid price of the ad that failed to load.
         * @param isFirstRequest Indicates if this is the first request.
         * @param allowFirstAdRequest Whether the first ad request is still pending.
         * @param onAdLoaded Callback to be invoked when the ad is successfully loaded.
         * @param onAdFailedToLoad Callback to be invoked when the ad fails to load.
         * @param requestCount Index of the request among the candidates.
         * @param maxRequestCount The number of candidates.
         * @param bidFloorPrice Floor price for the bid.
         * @param inAppBid The in-app bid associated with the ad.
         * @param setBidWin Indicates if the in-app bid is used for this load.
         * @param loadMethodAdapter Adapter method used to load the ad.
         * @param retryCount The number of retry attempts made.
         * @param inHouseInfo Information about the in-house ad, if one was tried.
         */
        internal fun reportLoadFailure(
            adError: AdsError,
            context: Context,
            adFormats: List<AdFormat>,
            adUnitInfo: AdUnitInfo,
            adRequestUUID: String,
            adListener: CrackleAdViewAdListener?,
            bidPrice: Double,
            isFirstRequest: Boolean,
            allowFirstAdRequest: AtomicBoolean,
            onAdLoaded: () -> Unit,
            onAdFailedToLoad: () -> Unit,
            requestCount: Int,
            maxRequestCount: Int,
            bidFloorPrice: Double,
            inAppBid: Bid,
            setBidWin: Boolean,
            loadMethodAdapter: String,
            retryCount: Int,
            inHouseInfo: InHouseInfo?
        ) {
            // If the inHouse ad is not loaded then try to load it
            if (inHouseInfo == null) {
                // The in-house ad is chosen at no less than the ad unit's minimum floor price. For
                // example, a bid of 0.0 with a minimum floor of 0.5 selects at 0.5.
                AdUnitSelector.selectInHouseAd(
                    adUnitInfo,
                    bidPrice.coerceAtLeast(adUnitInfo.minFloorPrice)
                )?.let { info ->

                    // Try to get the InHouse SSP object and load the banner ad
                    synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap["13"] }
                        ?.let { inHouseSsp ->
                            CrackleRelativeAdView.adLoader.loadBannerFromSsp(
                                inHouseSsp,
                                context,
                                adFormats,
                                adUnitInfo,
                                adRequestUUID,
                                adListener,
                                bidPrice,
                                isFirstRequest,
                                allowFirstAdRequest,
                                onAdLoaded,
                                onAdFailedToLoad,
                                requestCount,
                                maxRequestCount,
                                bidFloorPrice,
                                inAppBid,
                                setBidWin,
                                loadMethodAdapter,
                                retryCount,
                                info
                            )
                            // A started in-house load takes over reporting. If that load then
                            // fails, it comes back here with inHouseInfo set, so in-house is not
                            // tried again.
                            return
                        }
                }
            }


            //  On the first attempt, call the failure callback unless the first request
            //  is still pending and the SDK state value is set
            if (retryCount == 0 && (allowFirstAdRequest.get().not() || AdManager.tag.isEmpty())) {
                // The failure callback runs only on the first attempt. It is skipped while the
                // first request is still pending and AdManager.tag is set.
                onAdFailedToLoad()
            }

            //  If more ads can be loaded then retry loading the ad after a back-off delay
            if (AdCacheManager.canLoadMoreAds(adUnitInfo) && retryCount < 2) {
                // Up to two backoff retries are scheduled, and only while the cache can take more
                // ads. The delay grows with retryCount + 1.
                AdCacheManager.handler.postDelayed(
                    {
                        // The retry is a fresh gated request. The retry count is passed on as
                        // requestCount + 1, and the other options return to their defaults.
                        retryLoadAds(
                            context,
                            adFormats,
                            adUnitInfo,
                            adRequestUUID,
                            adListener,
                            bidPrice,
                            retryCount
                        )
                    },
                    AdCacheManager.backoffDelay(retryCount + 1)
                )
            }

            //  Notify the listener when callbacks are enabled for this request
            if (isFirstRequest && (allowFirstAdRequest.get() || AdManager.tag.isEmpty())) {
                // The listener is told only for a first request, and only while it is pending or
                // AdManager.tag is empty.
                adListener?.onAdFailedToLoad(adError)
            }
            // Clearing the flag means later failures for this request no longer count as the first
            // request.
            allowFirstAdRequest.set(false)
        }

        /**
         * Starts a new ad request for the ad unit after a failed one.
         * @param context The context
         * @param adUnitInfo Information about the ad unit
         * @param retryCount Number of times retried
         */
        private fun retryLoadAds(
            context: Context,
            adFormats: List<AdFormat>,
            adUnitInfo: AdUnitInfo,
            adRequestUUID: String,
            adListener: CrackleAdViewAdListener?,
            bidPrice: Double,
            retryCount: Int
        ) {
            // This call goes back through the load gate, so frequency caps and initialization are
            // checked again.
            requestAds(
                context,
                adFormats,
                adUnitInfo,
                adRequestUUID,
                adListener,
                bidPrice,
                requestCount = retryCount + 1
            )
        }
    }
}
