package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdCandidateSelector
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdUnitSelector
import tech.jalvalor.core_sdk.core.AdaptiveUnifiedFormat
import tech.jalvalor.core_sdk.core.AdCacheUtils
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.CacheBidManager
import tech.jalvalor.core_sdk.core.FreqCapUtils
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.core.LargeUnifiedFormat
import tech.jalvalor.core_sdk.core.UnifiedFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

class LoaderRegistry {

    fun loadBannerAds(
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String = System.currentTimeMillis().toString(),
        listener: CrackleAdViewAdListener? = null,
        bidFloor: Double = 0.0,
        notifyListener: Boolean = false,
        onAdLoaded: () -> Unit = { },
        onAdFailedToLoad: () -> Unit = { },
        retryCount: Int = 0,
    ) {
        // The frequency capper chooses between the regular action and the flagged short-circuit
        // action. Both carry the same request data, so either path can finish the load.
        FrequencyCapper.loadWithFrequencyCap(
            adUnitInfo = adUnitInfo,
            listener = listener,
            context = null,
            notifyListener = notifyListener,
            callback = CrackleAdLoader.bannerCallback,
            action = AdViewLoadAction(
                context = context,
                adUnitInfo = adUnitInfo,
                adRequestId = adRequestId,
                listener = listener,
                bidFloor = bidFloor,
                onAdLoaded = onAdLoaded,
                onAdFailedToLoad = onAdFailedToLoad,
                retryCount = retryCount
            ),
            shortCircuitAction = AdViewLoadWithFlagAction(
                    context = context,
                    adUnitInfo = adUnitInfo,
                    adRequestId = adRequestId,
                    listener = listener,
                    bidFloor = bidFloor,
                    notifyListener = notifyListener,
                    onAdLoaded = onAdLoaded,
                    onAdFailedToLoad = onAdFailedToLoad,
                    retryCount = retryCount
        )
        )
        // The request is counted once per call, whatever path the frequency capper takes.
        AdUnitRegistry.setRequest(adUnitInfo.b)
    }

    fun loadUnifiedAdsDefault(
        context: Context,
        adFormat: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestId: String = System.currentTimeMillis().toString(),
        listener: CrackleAdViewAdListener? = null,
        bidFloor: Double = 0.0,
        notifyListener: Boolean = false,
        isFirstAdRequest: AtomicBoolean = AtomicBoolean(false),
        onAdLoaded: () -> Unit = { },
        onAdFailedToLoad: () -> Unit = { },
        retryCount: Int = 0
    ) {
        FrequencyCapper.loadWithFrequencyCap(
            adUnitInfo = adUnitInfo,
            listener = listener,
            context = null,
            notifyListener = notifyListener,
            callback = CrackleAdLoader.unifiedCallback,
            action = AdLoaderLambda(
                context = context,
                adFormat = adFormat,
                adUnitInfo = adUnitInfo,
                adRequestId = adRequestId,
                listener = listener,
                bidFloor = bidFloor,
                onAdLoaded = onAdLoaded,
                onAdFailedToLoad = onAdFailedToLoad,
                retryCount = retryCount
            ),
            shortCircuitAction = CrackleAdLoaderLoadAction(
                    context = context,
                    adFormat = adFormat,
                    adUnitInfo = adUnitInfo,
                    adRequestId = adRequestId,
                    listener = listener,
                    bidFloor = bidFloor,
                    notifyListener = notifyListener,
                    isFirstAdRequest = isFirstAdRequest,
                    onAdLoaded = onAdLoaded,
                    onAdFailedToLoad = onAdFailedToLoad,
                    retryCount = retryCount
            )
        )
        AdUnitRegistry.setRequest(adUnitInfo.b)
    }

    fun retryBannerFailure(
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        retryCount: Int
    ) {
        // Retries never notify the listener, so the app gets one failure event per user-visible
        // request.
        CrackleAdLoader.loaderRegistry.loadBannerAds(
            context = context,
            adUnitInfo = adUnitInfo,
            adRequestId = adRequestId,
            listener = listener,
            bidFloor = bidFloor,
            notifyListener = false,
            retryCount = retryCount + 1
        )
    }

    fun retryUnifiedFailure(
        context: Context,
        adFormat: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        retryCount: Int
    ) {
        CrackleAdLoader.loaderRegistry.loadUnifiedAdsDefault(
            context = context,
            adFormat = adFormat,
            adUnitInfo = adUnitInfo,
            adRequestId = adRequestId,
            listener = listener,
            bidFloor = bidFloor,
            notifyListener = false,
            retryCount = (retryCount + 1)
        )
    }

    fun handleBannerFailure(
        adsError: AdsError,
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        notifyListener: Boolean,
        onAdFailedToLoad: () -> Unit,
        retryCount: Int
    ) {
        // As in handleUnifiedFailure, the caller's failure callback runs only for the first round,
        // not for retries.
        if (retryCount == 0) {
            onAdFailedToLoad()
        }

        AdCacheManager.apply {
            // Retries are allowed while retryCount is 0, 1 or 2, so up to three are scheduled. The
            // unified path allows two. Each retry passes retryCount + 1 to both the backoff and
            // the next load.
            if ((canLoadMoreAds(adUnitInfo)) &&
                retryCount <=
                2
            ) {
                handler.postDelayed(
                    {
                        retryBannerFailure(
                            context = context,
                            adUnitInfo = adUnitInfo,
                            adRequestId = adRequestId,
                            listener = listener,
                            bidFloor = bidFloor,
                            retryCount = retryCount
                        )
                    },
                    AdCacheManager
                        .backoffDelay(retryCount + 1)
                )
            }
        }

        // The listener hears about every failed round when notifyListener is set, even when a
        // retry has been scheduled.
        if (notifyListener && listener != null) {
            listener.onAdFailedToLoad(adsError)
        }
    }

    fun handleUnifiedFailure(
        adsError: AdsError,
        context: Context,
        adFormat: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        notifyListener: Boolean,
        isFirstAdRequest: AtomicBoolean,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
        retryCount: Int,
        index: Int,
        bidPrice: Double,
        bid: Bid,
        isBidding: Boolean,
        placementId: String,
        attempt: Int,
        inHouse: InHouseInfo? = null
    ) {
        // Before giving up, an in-house ad is tried when none was tried yet. It must clear the
        // higher of the request floor and adUnitInfo.f. Passing inHouse2 on means that if this
        // load fails too, this block is skipped and the request cannot loop through in-house ads.
        if (inHouse == null) {
            val inHouse2: InHouseInfo? =
                AdUnitSelector.selectInHouseAd(adUnitInfo, kotlin.math.max(bidFloor, adUnitInfo.f))
            if (inHouse2 != null) {
                // SSP "13" serves the selected in-house ad
                val ssp: SSP? = synchronized(AdCacheManager.sspMap) {
                    AdCacheManager.sspMap["13"]
                }

                if (ssp != null) {
                    CrackleAdLoader.loaderRegistry.loadUnifiedFromSsp(
                        ssp = ssp,
                        context = context,
                        adFormat = adFormat,
                        adUnitInfo = adUnitInfo,
                        adRequestId = adRequestId,
                        listener = listener,
                        bidFloor = bidFloor,
                        notifyListener = notifyListener,
                        isFirstAdRequest = isFirstAdRequest,
                        onAdLoaded = onAdLoaded,
                        onAdFailedToLoad = onAdFailedToLoad,
                        retryCount = retryCount,
                        index= index,
                        bidPrice = bidPrice,
                        bid = bid,
                        isBidding = isBidding,
                        placementId = placementId,
                        attempt = attempt,
                        inHouse = inHouse2
                    )
                    // The in-house load now owns the outcome, so the failure callbacks, retry and
                    // listener notice below must not run as well.
                    return
                }
            }
        }
        // The caller's failure callback fires only on the first round. Later retries report
        // through the listener alone.
        if (attempt == 0) {
            onAdFailedToLoad()
        }
        val i = attempt + 1
        // At most two delayed retries run, for attempt 0 and 1, and only while the cache has room.
        // The delay grows with the next attempt number.
        if (AdCacheManager.canLoadMoreAds(adUnitInfo) && i <= 2) {
            AdCacheManager.handler.postDelayed({
                run {
                    retryUnifiedFailure(
                        context = context,
                        adFormat = adFormat,
                        adUnitInfo = adUnitInfo,
                        adRequestId = adRequestId,
                        listener = listener,
                        bidFloor = bidFloor,
                        retryCount = attempt
                    )
                }
            }, AdCacheManager.backoffDelay(i))
        }

        if (notifyListener) {
            if (listener != null) {
                listener.onAdFailedToLoad(adsError)
            }
        }
        // The first-request flag is cleared after any failure, so later loads build fresh format
        // instances in loadUnifiedFromSsp.
        isFirstAdRequest.set(false)
    }

    fun loadAds(
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        notifyListener: Boolean,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
        retryCount: Int,
        index: Int,
        bid: Bid,
        isBidding: Boolean,
        adsError: AdsError,
        attempt: Int
    ) {
        synchronized(AdCacheManager.sspMap) {
            // SSP "13" is left out here because it is reached only through the in-house path in
            // handleUnifiedFailure. An SSP must support the format, or support bidding during a
            // bidding round. It must also have an ad unit at or above the higher of the floor and
            // the bid price, and must not be frequency capped.
            AdCacheManager.sspMap
                .filter { entry -> entry.key in adUnitInfo.h && entry.key != "13" }
                .filter { entry -> entry.value.isNativeAdSupported || (isBidding && entry.value.isBidSupported) }
                .filter { entry ->
                    AdUnitSelector.hasFloorPriceAdUnit(
                        adUnitInfo,
                        entry.key,
                        maxOf(bidFloor, bid.price)
                    )
                }
                .filter { entry -> !FreqCapUtils.isFreqCapped(entry.key, adUnitInfo) }
                .toList()
                .takeIf { it.isNotEmpty() }
        }?.let { eligibleSSPs ->
            if (adUnitInfo.t == 1 && bid.sspName.isEmpty() && !isBidding) {
                // bidding request path
                val biddingSSPs = eligibleSSPs
                    .filter { it.second.isBidSupported }
                    .map { it.second }
                if (biddingSSPs.isNotEmpty()) {
                    val adNetworks = AdCandidateSelector.sortSspSelection(
                        ArrayList(biddingSSPs),
                        adUnitInfo,
                        "",
                        bid,
                        bidFloor
                    )
                    CacheBidManager.fetchBids(
                        context = context,
                        adNetworks = adNetworks,
                        adUnitInfo = adUnitInfo,
                        notifyListener = notifyListener,
                        errorCallback = LoaderErrorHandler(
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            bidFloor,
                            notifyListener,
                            onAdLoaded,
                            onAdFailedToLoad,
                            retryCount,
                            index,
                            bid,
                            attempt
                        ),
                        resultCallback = LoaderResultHandler(
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            bidFloor,
                            notifyListener,
                            onAdLoaded,
                            onAdFailedToLoad,
                            retryCount,
                            index,
                            adsError,
                            attempt
                        )
                    )
                    // fetchBids takes over from here. Its error and result handlers carry the
                    // request state needed to resume this flow.
                    return
                }
            }

            // mediation path
            val mediationSSPs = eligibleSSPs
                .filter { !it.second.isBidSupported }
                .map { it.second }
            val adNetworks = AdCandidateSelector.sortSspSelection(
                ArrayList(mediationSSPs),
                adUnitInfo,
                adRequestId,
                bid,
                bidFloor
            )
            // The placement id lists every candidate's SSP name with a trailing comma, for example
            // "a,b,". The same string goes to each load in the round.
            val sspName = adNetworks.joinToString("") { it.ssp.name + "," }
            if (index < adNetworks.size) {
                // The window covers adUnitInfo.t networks starting at index. For example, index 2
                // and t 3 try positions 2, 3 and 4. getOrNull skips positions past the end, so a
                // short list launches fewer loads and never throws.
                val lastIndex = adUnitInfo.t + index
                for (i in index until lastIndex) {
                    adNetworks.getOrNull(i)?.let { adNetwork ->
                        CrackleAdLoader.loaderRegistry.loadBannerFromSsp(
                            ssp = adNetwork.ssp,
                            context = context,
                            adUnitInfo = adUnitInfo,
                            adRequestId = adRequestId,
                            listener = listener,
                            bidFloor = bidFloor,
                            notifyListener = notifyListener,
                            onAdLoaded = onAdLoaded,
                            onAdFailedToLoad = onAdFailedToLoad,
                            retryCount = i,
                            index = adNetworks.size,
                            bidPrice = adNetwork.floorPrice,
                            bid = bid,
                            isBidding = isBidding,
                            placementId = sspName,
                            attempt = attempt
                        )
                    }
                }
                return
            }

            // Once the mediation candidates are used up, a valid bid that names an eligible SSP
            // gets one last load at the bid's price.
            if (bid.isValid()) {
                eligibleSSPs.find { it.first == bid.sspName }?.let { matchedEntry ->
                    CrackleAdLoader.loaderRegistry.loadBannerFromSsp(
                        ssp = matchedEntry.second,
                        context = context,
                        adUnitInfo = adUnitInfo,
                        adRequestId = adRequestId,
                        listener = listener,
                        bidFloor = bidFloor,
                        notifyListener = notifyListener,
                        onAdLoaded = onAdLoaded,
                        onAdFailedToLoad = onAdFailedToLoad,
                        retryCount = index,
                        index = adNetworks.size,
                        bidPrice = bid.price,
                        bid = bid,
                        isBidding = isBidding,
                        placementId = sspName,
                        attempt = attempt
                    )
                    return
                }
            }
            // attempt is passed as retryCount, so the retry limits depend on the request's attempt
            // number and not on any position in the list.
            CrackleAdLoader.loaderRegistry.handleBannerFailure(
                adsError = adsError,
                context = context,
                adUnitInfo = adUnitInfo,
                adRequestId = adRequestId,
                listener = listener,
                bidFloor = bidFloor,
                notifyListener = notifyListener,
                onAdFailedToLoad = onAdFailedToLoad,
                retryCount = attempt
            )
        } ?: run {
            if (retryCount < 20) {
                AdCacheManager.handler.postDelayed({
                    loadAds(
                        context = context,
                        adUnitInfo = adUnitInfo,
                        adRequestId = adRequestId,
                        listener = listener,
                        bidFloor = bidFloor,
                        notifyListener = notifyListener,
                        onAdLoaded = onAdLoaded,
                        onAdFailedToLoad = onAdFailedToLoad,
                        retryCount = retryCount + 1,
                        index = index,
                        bid = bid,
                        isBidding = isBidding,
                        adsError = adsError,
                        attempt = attempt
                    )
                }, 200L)
            } else {
                handleBannerFailure(
                    adsError = adsError,
                    context = context,
                    adUnitInfo = adUnitInfo,
                    adRequestId = adRequestId,
                    listener = listener,
                    bidFloor = bidFloor,
                    notifyListener = notifyListener,
                    onAdFailedToLoad = onAdFailedToLoad,
                    retryCount = attempt
                )
            }
            return
        }
    }

    // Loads unified ads for the given formats from the eligible SSPs.
    fun loadUnifiedAds(
        context: Context,
        adFormat: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        notifyListener: Boolean,
        isFirstAdRequest: AtomicBoolean,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
        retryCount: Int,
        index: Int,
        crackleInAppBid: Bid,
        isBidding: Boolean,
        adsError: AdsError,
        attempt: Int
    ) {
        synchronized(AdCacheManager.sspMap) {
            AdCacheManager.sspMap
                .filter { entry -> entry.key in adUnitInfo.h && entry.key != "13" }
                .filter { entry -> entry.value.isBannerAdSupported(adFormat[0]) || (isBidding && entry.value.isBidSupported) }
                .filter { entry ->
                    AdUnitSelector.hasFloorPriceAdUnit(
                        adUnitInfo,
                        entry.key,
                        maxOf(bidFloor, crackleInAppBid.price)
                    )
                }
                .filter { entry -> !FreqCapUtils.isFreqCapped(entry.key, adUnitInfo) }
                .toList()
                .takeIf { it.isNotEmpty() }
        }?.let { eligibleSSPs ->
            if (adUnitInfo.t == 1 && crackleInAppBid.sspName.isEmpty() && !isBidding) {
                //bidding logic
                val biddingSSPs = eligibleSSPs
                    .filter { it.second.isBidSupported }
                    .map { it.second }

                if (biddingSSPs.isNotEmpty()) {
                    val adNetworks = AdCandidateSelector.sortSspSelection(
                        ArrayList(biddingSSPs),
                        adUnitInfo,
                        "",
                        crackleInAppBid,
                        bidFloor
                    )
                    // Enter bidding cache mode
                    CacheBidManager.fetchBids(
                        context = context,
                        adNetworks = adNetworks,
                        adUnitInfo = adUnitInfo,
                        notifyListener = notifyListener,
                        errorCallback = UnifiedRetryErrorCallback(
                            context,
                            adFormat,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            bidFloor,
                            notifyListener,
                            isFirstAdRequest,
                            onAdLoaded,
                            onAdFailedToLoad,
                            retryCount,
                            index,
                            crackleInAppBid,
                            attempt
                        ),
                        resultCallback = UnifiedRetryFailureCallback(
                            context,
                            adFormat,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            bidFloor,
                            notifyListener,
                            isFirstAdRequest,
                            onAdLoaded,
                            onAdFailedToLoad,
                            retryCount,
                            index,
                            adsError,
                            attempt
                        )
                    )
                    return
                }
            }

            // mediation logic
            val mediationSSPs = eligibleSSPs
                .filter { !it.second.isBidSupported }
                .map { it.second }
            val mediationAdNetworks = AdCandidateSelector.sortSspSelection(
                ArrayList(mediationSSPs),
                adUnitInfo,
                adRequestId,
                crackleInAppBid,
                bidFloor
            )
            val placementId = mediationAdNetworks.joinToString(separator = "") { it.ssp.name + "," }

            if (index < mediationAdNetworks.size) {
                var ii = index
                // This is the same window of adUnitInfo.t candidates from index as in loadAds.
                // Each load gets its own position as retryCount and the list size as index, and
                // the failure counting in loadUnifiedFromSsp relies on both.
                val maxIndex = adUnitInfo.t + index
                while (ii < maxIndex) {
                    mediationAdNetworks.getOrNull(ii)?.let { adNetwork ->
                        CrackleAdLoader.loaderRegistry.loadUnifiedFromSsp(
                            ssp = adNetwork.ssp,
                            context = context,
                            adFormat = adFormat,
                            adUnitInfo = adUnitInfo,
                            adRequestId = adRequestId,
                            listener = listener,
                            bidFloor = bidFloor,
                            notifyListener = notifyListener,
                            isFirstAdRequest = isFirstAdRequest,
                            onAdLoaded = onAdLoaded,
                            onAdFailedToLoad = onAdFailedToLoad,
                            retryCount = ii,
                            index = mediationAdNetworks.size,
                            bidPrice = adNetwork.floorPrice,
                            bid = crackleInAppBid,
                            isBidding = isBidding,
                            placementId = placementId,
                            attempt = attempt
                        )
                    }
                    ii++
                }
                return
            }

            // valid in-app bid logic
            if (crackleInAppBid.isValid()) {
                // The bid must name an SSP that is still eligible. Without one, the request goes
                // on to exhaustion.
                eligibleSSPs.find { it.first == crackleInAppBid.sspName }?.let { matchedEntry ->
                    CrackleAdLoader.loaderRegistry.loadUnifiedFromSsp(
                        ssp = matchedEntry.second,
                        context = context,
                        adFormat = adFormat,
                        adUnitInfo = adUnitInfo,
                        adRequestId = adRequestId,
                        listener = listener,
                        bidFloor = bidFloor,
                        notifyListener = notifyListener,
                        isFirstAdRequest = isFirstAdRequest,
                        onAdLoaded = onAdLoaded,
                        onAdFailedToLoad = onAdFailedToLoad,
                        retryCount = index,
                        index = mediationAdNetworks.size,
                        bidPrice = crackleInAppBid.price,
                        bid = crackleInAppBid,
                        isBidding = isBidding,
                        placementId = placementId,
                        attempt = attempt
                    )
                    return
                }
            }

            // exhaustion logic
            CrackleAdLoader.loaderRegistry.handleUnifiedFailure(
                adsError = adsError,
                context = context,
                adFormat = adFormat,
                adUnitInfo = adUnitInfo,
                adRequestId = adRequestId,
                listener = listener,
                bidFloor = bidFloor,
                notifyListener = notifyListener,
                isFirstAdRequest = isFirstAdRequest,
                onAdLoaded = onAdLoaded,
                onAdFailedToLoad = onAdFailedToLoad,
                retryCount = index,
                index = 0,
                bidPrice = 0.0,
                bid = crackleInAppBid,
                isBidding = isBidding,
                placementId = "",
                attempt = attempt
            )
        } ?: run {
            // retry logic
            if (retryCount < 20) {
                // This is the same 200 ms polling as in loadAds. Twenty empty polls end in
                // handleUnifiedFailure with index as retryCount and a zeroed bid price and
                // placement.
                AdCacheManager.handler.postDelayed({
                    loadUnifiedAds(
                        context = context,
                        adFormat = adFormat,
                        adUnitInfo = adUnitInfo,
                        adRequestId = adRequestId,
                        listener = listener,
                        bidFloor = bidFloor,
                        notifyListener = notifyListener,
                        isFirstAdRequest = isFirstAdRequest,
                        onAdLoaded = onAdLoaded,
                        onAdFailedToLoad = onAdFailedToLoad,
                        retryCount = retryCount + 1,
                        index = index,
                        crackleInAppBid = crackleInAppBid,
                        isBidding = isBidding,
                        adsError = adsError,
                        attempt = attempt
                    )
                }, 200L)
            } else {
                // exhaustion logic
                handleUnifiedFailure(
                    adsError = adsError,
                    context = context,
                    adFormat = adFormat,
                    adUnitInfo = adUnitInfo,
                    adRequestId = adRequestId,
                    listener = listener,
                    bidFloor = bidFloor,
                    notifyListener = notifyListener,
                    isFirstAdRequest = isFirstAdRequest,
                    onAdLoaded = onAdLoaded,
                    onAdFailedToLoad = onAdFailedToLoad,
                    retryCount = index,
                    index = 0,
                    bidPrice = 0.0,
                    bid = crackleInAppBid,
                    isBidding = isBidding,
                    placementId = "",
                    attempt = attempt
                )
            }
        }
    }

    // Loads an ad from a specific SSP through its native ad API.
    fun loadBannerFromSsp(
        ssp: SSP,
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        notifyListener: Boolean,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
        retryCount: Int,
        index: Int,
        bidPrice: Double,
        bid: Bid,
        isBidding: Boolean,
        placementId: String,
        attempt: Int
    ) {
        // Bidding SSPs load the unit id won in the bid. Others pick the unit that matches the
        // price. An empty id means nothing qualified.
        val adUnitId = if (ssp.isBidSupported) {
            bid.adUnitId
        } else {
            AdUnitSelector.selectFloorPriceAdUnit(adUnitInfo, ssp.name, bidPrice, bidFloor)
        }
        if (adUnitId.isNotEmpty()) {
            val resetBid = bid.resetForSsp(ssp.name)
            val loadStartTime = System.currentTimeMillis()
            ssp.loadNativeAd(
                context = context,
                adUnitId = adUnitId,
                listener = CrackleAdLoaderRetryListener(
                    bidFloor = bidFloor,
                    retryCount = retryCount,
                    index = index,
                    attempt = attempt,
                    loadStartTime = loadStartTime,
                    context = context,
                    adRequestId = adRequestId,
                    sspName = ssp.name,
                    placementId = placementId,
                    onAdLoaded = onAdLoaded,
                    onAdFailedToLoad = onAdFailedToLoad,
                    adUnitInfo = adUnitInfo,
                    bid = resetBid,
                    listener = listener,
                    notifyListener = notifyListener,
                    isBidding = isBidding
                ),
                notifyCallback = SspNotifyCallback(context, adUnitInfo, ssp),
                bidCallback = SspPriceReporter2(adUnitInfo, ssp),
                bidPrice = bidPrice,
                customPayload = bid.payload,
                key = AdCacheManager.resolveCacheKey(),
                bundle = AdCacheManager.buildAdRequestBundle(
                    context = context,
                    sspName = ssp.name,
                    adUnitId = adUnitId,
                    bidFloor = bidFloor,
                    placementId = placementId
                ),
                appId = adUnitInfo.v,
                adUnitRawId = adUnitInfo.b
            )
            // Only mediation loads count toward frequency caps, which matches the cap filter in
            // loadAds.
            if (!ssp.isBidSupported) {
                FreqCapUtils.recordAdLoad(ssp.name, adUnitInfo)
            }
            AdUnitRegistry.countSspRequest(adUnitInfo.b, ssp.name, notifyListener)
        } else {
            if (adUnitInfo.t == 1) {
                // With a single slot there is no parallel load to wait for, so the next candidate
                // is tried right away. index moves past this one (retryCount holds its position),
                // and the empty-pool poll count starts again at 0.
                loadAds(
                    context = context,
                    adUnitInfo = adUnitInfo,
                    adRequestId = adRequestId,
                    listener = listener,
                    bidFloor = bidFloor,
                    notifyListener = notifyListener,
                    onAdLoaded = onAdLoaded,
                    onAdFailedToLoad = onAdFailedToLoad,
                    retryCount = 0,
                    index = retryCount + 1,
                    bid = bid,
                    isBidding = isBidding,
                    adsError = AdErrors.internalError,
                    attempt = attempt
                )
            } else {
                val adsError = AdErrors.internalError
                // Count this failure for the request
                AdRequestErrorCounter.incrementErrorCount(adRequestId)

                // If every slot of the request has failed, finish the request
                if (AdRequestErrorCounter.getErrorCount(adRequestId) == minOf(index, adUnitInfo.t)) {
                    // All slots failed: reset the error count
                    AdRequestErrorCounter.resetErrorCount(adRequestId)
                    handleBannerFailure(
                        adsError = adsError,
                        context = context,
                        adUnitInfo = adUnitInfo,
                        adRequestId = adRequestId,
                        listener = listener,
                        bidFloor = bidFloor,
                        notifyListener = notifyListener,
                        onAdFailedToLoad = onAdFailedToLoad,
                        retryCount = attempt
                    )
                }
            }
        }
    }

    fun loadUnifiedFromSsp(
        ssp: SSP,
        context: Context,
        adFormat: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        notifyListener: Boolean,
        isFirstAdRequest: AtomicBoolean,
        onAdLoaded: () -> Unit,
        onAdFailedToLoad: () -> Unit,
        retryCount: Int,
        index: Int,
        bidPrice: Double,
        bid: Bid,
        isBidding: Boolean,
        placementId: String,
        attempt: Int,
        inHouse: InHouseInfo? = null
    ) {
        val adUnitId = if (ssp.isBidSupported) {
            bid.adUnitId
        } else {
            AdUnitSelector.selectFloorPriceAdUnit(adUnitInfo, ssp.name, bidPrice, bidFloor)
        }
        // An in-house ad can load without a unit id, because its own id c is used instead.
        if (adUnitId.isNotEmpty() || inHouse != null) {
            val callId = inHouse?.c ?: adUnitId
            // The given formats are used as they are only for a first request when adUnitInfo.u is set;
            // otherwise each format is replaced by a fresh instance of its type
            val useAdFormat = if (!isFirstAdRequest.get() || !adUnitInfo.u) {
                // Fresh format instances keep state from an earlier load from leaking into this
                // one. AdaptiveUnifiedFormat keeps its width w.
                adFormat.map { format ->
                    when (format) {
                        is UnifiedFormat -> UnifiedFormat()
                        is LargeUnifiedFormat -> LargeUnifiedFormat()
                        is AdaptiveUnifiedFormat -> AdaptiveUnifiedFormat(format.w)
                        else -> format
                    }
                }
            } else {
                adFormat
            }
            val resetBid = bid.resetForSsp(ssp.name)
            val loadStartTime = System.currentTimeMillis()
            ssp.loadUnifiedAd(
                context = context,
                adUnitId = callId,
                adFormat = useAdFormat,
                listener = AdViewRetryListener(
                    bidFloor = bidFloor,
                    retryCount = retryCount,
                    index = index,
                    attempt = attempt,
                    loadStartTime = loadStartTime,
                    context = context,
                    adRequestId = adRequestId,
                    sspName = ssp.name,
                    placementId = placementId,
                    adFormat = adFormat,
                    isFirstAdRequest = isFirstAdRequest,
                    onAdLoaded = onAdLoaded,
                    onAdFailedToLoad = onAdFailedToLoad,
                    adUnitInfo = adUnitInfo,
                    inHouseAd = inHouse,
                    bid = resetBid,
                    listener = listener,
                    notifyListener = notifyListener,
                    isBidding = isBidding
                ),
                notifyCallback = SspReportAction(context, adUnitInfo, ssp, inHouse),
                bidCallback = SspPriceReportAction(adUnitInfo, ssp),
                bidPrice = bidPrice,
                customPayload = inHouse?.let { listOf(it.d, it.e, it.f, it.l, it.m, it.n) } ?: bid.payload,
                key = AdCacheManager.resolveCacheKey(),
                nameCallback = SspNameReportAction(context, ssp, inHouse),
                bundle = AdCacheManager.buildAdRequestBundle(context, ssp.name, adUnitId, bidFloor, placementId),
                appId = adUnitInfo.v,
                isNormal = with(AdCacheUtils) { ssp.name.isNormalBannerCall(adUnitInfo) },
                adUnitRawId = adUnitInfo.b,
                impressionId = adUnitInfo.q.firstOrNull { it.a == ssp.name }?.f.orEmpty()
            )
            if (!ssp.isBidSupported) {
                FreqCapUtils.recordAdLoad(ssp.name, adUnitInfo)
            }
            AdUnitRegistry.countSspRequest(adUnitInfo.b, ssp.name, notifyListener)
        } else {
            if (adUnitInfo.t == 1) {
                // With a single slot, the search moves on to the next mediation candidate, at
                // position retryCount + 1, instead of failing the request.
                loadUnifiedAds(
                    context = context,
                    adFormat = adFormat,
                    adUnitInfo = adUnitInfo,
                    adRequestId = adRequestId,
                    listener = listener,
                    bidFloor = bidFloor,
                    notifyListener = notifyListener,
                    isFirstAdRequest = isFirstAdRequest,
                    onAdLoaded = onAdLoaded,
                    onAdFailedToLoad = onAdFailedToLoad,
                    retryCount = 0,
                    index = retryCount + 1,
                    crackleInAppBid = bid,
                    isBidding = isBidding,
                    adsError = AdErrors.internalError,
                    attempt = attempt
                )
            } else {
                val adsError = AdErrors.internalError
                // Count this failure for the request
                AdRequestErrorCounter.incrementErrorCount(adRequestId)

                // If every slot of the request has failed, finish the request
                if (AdRequestErrorCounter.getErrorCount(adRequestId) == minOf(index, adUnitInfo.t)) {
                    // All slots failed: reset the error count
                    AdRequestErrorCounter.resetErrorCount(adRequestId)
                    handleUnifiedFailure(
                        adsError = adsError,
                        context = context,
                        adFormat = adFormat,
                        adUnitInfo = adUnitInfo,
                        adRequestId = adRequestId,
                        listener = listener,
                        bidFloor = bidFloor,
                        notifyListener = notifyListener,
                        isFirstAdRequest = isFirstAdRequest,
                        onAdLoaded = onAdLoaded,
                        onAdFailedToLoad = onAdFailedToLoad,
                        retryCount = retryCount,
                        index = index,
                        bidPrice = bidPrice,
                        bid = bid,
                        isBidding = isBidding,
                        placementId = placementId,
                        attempt = attempt
                    )
                }
            }
        }
    }
}
