/*
 * Loads ads for one ad unit across the SSPs registered in AdCacheManager.sspMap, along two
 * parallel paths: native loads through loadAds and loadBannerFromSsp, and unified loads for a list
 * of AdFormat values through loadUnifiedAds and loadUnifiedFromSsp. The entry methods hand load
 * actions to FrequencyCapper. The selection methods filter a snapshot of sspMap taken under its
 * lock, then take one of three routes: they start bid fetching through CacheBidManager, start a
 * window of sorted mediation networks at once, or fall back to the SSP named by a valid bid. Dead
 * ends go to handleBannerFailure or handleUnifiedFailure, which fire the caller's failure callback
 * on the first attempt, post backoff retries on AdCacheManager.handler and optionally tell the
 * listener. Per-request failure tallies are kept in AdRequestErrorCounter, keyed by adRequestId.
 */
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
import tech.jalvalor.core_sdk.core.AdCacheUtils
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.CacheBidManager
import tech.jalvalor.core_sdk.core.FreqCapUtils
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Holds no fields of its own; all shared state lives in AdCacheManager, AdUnitRegistry,
 * AdRequestErrorCounter and FreqCapUtils. Retries re-enter either through
 * CrackleAdLoader.loaderRegistry or through this instance directly.
 */
class LoaderRegistry {

    /**
     * Callers that omit adRequestId get the current time in milliseconds as a string, and that id
     * later keys the AdRequestErrorCounter tally for the request. Two calls made in the same
     * millisecond therefore share one tally.
     */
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
        // Passes two actions built from the same request state, one also carrying notifyListener,
        // together with CrackleAdLoader.isSdkReady. FrequencyCapper decides which action runs, if
        // either.
        FrequencyCapper.loadWithFrequencyCap(
            adUnitInfo,
            listener,
            null,
            notifyListener,
            CrackleAdLoader.isSdkReady,
            AdViewLoadAction(
                context,
                adUnitInfo,
                adRequestId,
                listener,
                bidFloor,
                onAdLoaded,
                onAdFailedToLoad,
                retryCount
            ),
            AdViewLoadWithFlagAction(
                    context,
                    adUnitInfo,
                    adRequestId,
                    listener,
                    bidFloor,
                    notifyListener,
                    onAdLoaded,
                    onAdFailedToLoad,
                    retryCount
        )
        )
        // Runs once loadWithFrequencyCap returns, whether or not that call started a load.
        AdUnitRegistry.setRequest(adUnitInfo.b)
    }

    /**
     * Unified counterpart of loadBannerAds. When isFirstAdRequest is left at its default of a new
     * false flag, loadUnifiedFromSsp rebuilds every format instance instead of using the given
     * list.
     */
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
        // Unlike the banner entry, this one passes CrackleAdLoader.isRefreshEnabled to
        // FrequencyCapper, and the second action also receives isFirstAdRequest.
        FrequencyCapper.loadWithFrequencyCap(
            adUnitInfo,
            listener,
            null,
            notifyListener,
            CrackleAdLoader.isRefreshEnabled,
            AdLoaderLambda(
                context,
                adFormat,
                adUnitInfo,
                adRequestId,
                listener,
                bidFloor,
                onAdLoaded,
                onAdFailedToLoad,
                retryCount
            ),
            CrackleAdLoaderLoadAction(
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
                    retryCount
            )
        )
        // Runs after the hand-off, just as in loadBannerAds.
        AdUnitRegistry.setRequest(adUnitInfo.b)
    }

    /**
     * Re-enters loadBannerAds with notifyListener false and retryCount one higher, reusing the
     * same adRequestId. onAdLoaded and onAdFailedToLoad keep their empty defaults, so retried
     * loads never invoke the original caller's callbacks.
     */
    fun retryBannerFailure(
        context: Context,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        retryCount: Int
    ) {
        CrackleAdLoader.loaderRegistry.loadBannerAds(
            context,
            adUnitInfo,
            adRequestId,
            listener,
            bidFloor,
            false,
            retryCount = retryCount + 1
        )
    }

    /**
     * Same re-entry for unified loads. isFirstAdRequest also falls back to a fresh false flag, so
     * retried loads rebuild their format instances.
     */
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
            context,
            adFormat,
            adUnitInfo,
            adRequestId,
            listener,
            bidFloor,
            false,
            retryCount = retryCount + 1
        )
    }

    /**
     * Callers pass their attempt counter as retryCount. A delayed reload is posted only while
     * retryCount is 0, 1 or 2, and it waits backoffDelay(retryCount + 1): retryCount 0 waits
     * backoffDelay(1), while retryCount 3 gets no retry.
     */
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
        // Limiting the callback to the first failure keeps a chain of retries from firing it
        // repeatedly; the retries also carry empty callbacks anyway.
        if (retryCount == 0) {
            onAdFailedToLoad()
        }

        AdCacheManager.apply {
            // Both guards must hold: AdCacheManager must still allow loads for this unit, and the
            // retry ceiling must not be passed.
            if ((canLoadMoreAds(adUnitInfo)) &&
                retryCount <=
                2
            ) {
                // The posted lambda captures the current arguments, so the reload uses the same
                // request id, floor and listener after the delay.
                handler.postDelayed(
                    {
                        retryBannerFailure(
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            bidFloor,
                            retryCount
                        )
                    },
                    AdCacheManager
                        .backoffDelay(retryCount + 1)
                )
            }
        }

        // Runs whether or not a retry was posted. Because retries are issued with notifyListener
        // false, only the original request can reach the listener.
        if (notifyListener && listener != null) {
            listener.onAdFailedToLoad(adsError)
        }
    }

    /**
     * Failure sink for unified loads, which tries an in-house fallback before the normal retry
     * handling. The retry window here is one shorter than the banner window: retries are posted
     * only while attempt + 1 is at most 2.
     */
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
        // The fallback is tried only when the failed load was not itself in-house, so a failed
        // in-house load does not loop back into another in-house selection.
        if (inHouse == null) {
            // The floor used is the larger of the request floor and adUnitInfo.f; for example,
            // bidFloor 0.5 with f 1.2 selects against 1.2.
            val inHouse2: InHouseInfo? =
                AdUnitSelector.selectInHouseAd(adUnitInfo, kotlin.math.max(bidFloor, adUnitInfo.f))
            if (inHouse2 != null) {
                // SSP "13" serves the selected in-house ad
                val ssp: SSP? = synchronized(AdCacheManager.sspMap) {
                    // The lock on sspMap covers only this lookup, and the load below runs after it
                    // is released.
                    AdCacheManager.sspMap["13"]
                }

                // If no "13" entry is registered, the method drops through to the ordinary
                // callback, retry and notify steps.
                if (ssp != null) {
                    // Forwards the whole request state with inHouse2 attached, so
                    // loadUnifiedFromSsp proceeds even without an ad unit id and uses the in-house
                    // entry's c value as its call id.
                    CrackleAdLoader.loaderRegistry.loadUnifiedFromSsp(
                        ssp,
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
                        bidPrice,
                        bid,
                        isBidding,
                        placementId,
                        attempt,
                        inHouse2
                    )
                    // Returning here skips the failure callback, the retry and the listener
                    // notification for this failure; the in-house load's own listener takes over
                    // the outcome.
                    return
                }
            }
        }
        if (attempt == 0) {
            // Only the first attempt fires the caller's callback, so later failures in the same
            // chain stay silent toward it.
            onAdFailedToLoad()
        }
        // i is the attempt number the retry would carry. For example, attempt 0 gives i 1 and a
        // delay of backoffDelay(1); attempt 2 gives i 3 and no retry.
        val i = attempt + 1
        if (AdCacheManager.canLoadMoreAds(adUnitInfo) && i <= 2) {
            AdCacheManager.handler.postDelayed({
                run {
                    // attempt goes into the retryCount slot, and retryUnifiedFailure adds one, so
                    // the reload starts with retryCount equal to i.
                    retryUnifiedFailure(
                        context,
                        adFormat,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        bidFloor,
                        attempt
                    )
                }
            }, AdCacheManager.backoffDelay(i))
        }

        // The listener is told even when a retry has just been posted.
        if (notifyListener) {
            if (listener != null) {
                listener.onAdFailedToLoad(adsError)
            }
        }
        // Clearing the shared flag after any unified failure means later loads that share this
        // flag rebuild their format instances.
        isFirstAdRequest.set(false)
    }

    /**
     * In this method, retryCount counts 200 ms waits for an eligible SSP and is reset to 0 when
     * loadBannerFromSsp advances the search. index is the next mediation position to start, and
     * attempt is carried through to failure handling.
     */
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
        // The snapshot keeps only entries that pass every test: the key is in adUnitInfo.h and is
        // not "13"; the SSP supports native ads, or supports bidding while isBidding is set; a
        // floor-priced unit exists against the larger of bidFloor and bid.price; and the SSP is
        // not frequency-capped. An empty result becomes null, which leads to the polling branch.
        synchronized(AdCacheManager.sspMap) {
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
                // The bidding path applies only when adUnitInfo.t is 1, the bid names no SSP and
                // no bidding round is running. If none of the eligible SSPs can bid, control falls
                // through to mediation over the same snapshot.
                if (biddingSSPs.isNotEmpty()) {
                    // Bid-capable networks are sorted with an empty request id, whereas the
                    // mediation sort below gets adRequestId.
                    val adNetworks = AdCandidateSelector.sortSspSelection(
                        ArrayList(biddingSSPs),
                        adUnitInfo,
                        "",
                        bid,
                        bidFloor
                    )
                    // The search continues inside CacheBidManager. The error handler is given the
                    // current bid, and the result callback is given adsError, both with the full
                    // request state needed to call back into this class.
                    CacheBidManager.fetchBids(
                        context,
                        adNetworks.toMutableList(),
                        adUnitInfo,
                        notifyListener,
                        AdLoaderErrorHandler(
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
                        AdLoaderResultCallback(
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
                    // Returning leaves the outcome to the fetchBids handlers, so mediation is not
                    // started alongside bidding.
                    return
                }
            }

            // mediation path
            val mediationSSPs = eligibleSSPs
                .filter { !it.second.isBidSupported }
                .map { it.second }
            // Mediation considers only SSPs that cannot bid; a bid-capable SSP is reached below
            // only through a valid bid that names it.
            val adNetworks = AdCandidateSelector.sortSspSelection(
                ArrayList(mediationSSPs),
                adUnitInfo,
                adRequestId,
                bid,
                bidFloor
            )
            // Each name is followed by a comma, so networks A and B give "A,B,". The result is
            // passed on as the placementId of every load.
            val sspName = adNetworks.joinToString("") { it.ssp.name + "," }
            // This holds only while some sorted network has not been started yet; otherwise the
            // method moves on to the bid fallback or to failure.
            if (index < adNetworks.size) {
                // Networks from index up to, but not including, index + adUnitInfo.t are started
                // back to back without waiting. For example, index 0 and t 2 over five networks
                // start positions 0 and 1, while index 4 with the same values starts only position
                // 4.
                val lastIndex = adUnitInfo.t + index
                for (i in index until lastIndex) {
                    // Because arguments are matched by position, i lands in loadBannerFromSsp's
                    // retryCount parameter and adNetworks.size in its index parameter. That method
                    // relies on this to resume at i + 1 and to compare failures with min(size, t).
                    adNetworks.getOrNull(i)?.let { adNetwork ->
                        CrackleAdLoader.loaderRegistry.loadBannerFromSsp(
                            adNetwork.ssp,
                            context,
                            adUnitInfo,
                            adRequestId,
                            listener,
                            bidFloor,
                            notifyListener,
                            onAdLoaded,
                            onAdFailedToLoad,
                            i,
                            adNetworks.size,
                            adNetwork.floorPrice,
                            bid,
                            isBidding,
                            sspName,
                            attempt
                        )
                    }
                }
                // Returning means the outcome of each started network is left to its own listener.
                return
            }

            // The bid fallback is reached only once the mediation list is used up. The bid's SSP
            // must be among the eligible entries, matched by key, and is loaded at bid.price with
            // index passed in the position slot.
            if (bid.isValid()) {
                eligibleSSPs.find { it.first == bid.sspName }?.let { matchedEntry ->
                    CrackleAdLoader.loaderRegistry.loadBannerFromSsp(
                        matchedEntry.second,
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        bidFloor,
                        notifyListener,
                        onAdLoaded,
                        onAdFailedToLoad,
                        index,
                        adNetworks.size,
                        bid.price,
                        bid,
                        isBidding,
                        sspName,
                        attempt
                    )
                    return
                }
            }
            // No network left and no usable bid, so the request fails with its attempt counter.
            CrackleAdLoader.loaderRegistry.handleBannerFailure(
                adsError,
                context,
                adUnitInfo,
                adRequestId,
                listener,
                bidFloor,
                notifyListener,
                onAdFailedToLoad,
                attempt
            )
        } ?: run {
            // With no eligible SSP, the check is re-run every 200 ms while retryCount is below 20,
            // which is about 4 seconds at most. All other arguments stay unchanged.
            if (retryCount < 20) {
                AdCacheManager.handler.postDelayed({
                    loadAds(
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        bidFloor,
                        notifyListener,
                        onAdLoaded,
                        onAdFailedToLoad,
                        retryCount + 1,
                        index,
                        bid,
                        isBidding,
                        adsError,
                        attempt
                    )
                }, 200L)
            } else {
                // Reached on the 21st empty check, when retryCount has reached 20.
                handleBannerFailure(
                    adsError,
                    context,
                    adUnitInfo,
                    adRequestId,
                    listener,
                    bidFloor,
                    notifyListener,
                    onAdFailedToLoad,
                    attempt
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
        // Eligibility here checks isBannerAdSupported against adFormat[0] only, so adFormat must
        // not be empty, or the index access throws. Apart from this check and its callback types,
        // the routing matches loadAds.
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

                // As in loadAds, if no eligible SSP can bid, control falls through to mediation.
                if (biddingSSPs.isNotEmpty()) {
                    // The same sorting as the banner bidding path, also with an empty request id.
                    val adNetworks = AdCandidateSelector.sortSspSelection(
                        ArrayList(biddingSSPs),
                        adUnitInfo,
                        "",
                        crackleInAppBid,
                        bidFloor
                    )
                    // Enter bidding cache mode
                    CacheBidManager.fetchBids(
                        context,
                        adNetworks.toMutableList(),
                        adUnitInfo,
                        notifyListener,
                        AdViewErrorHandler(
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
                        AdViewResultHandler(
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
                    // Returning leaves further handling to the two fetchBids handlers.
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
            // The networks are joined into a string such as "A,B,", which is passed to every
            // unified load as its placementId.
            val placementId = mediationAdNetworks.joinToString(separator = "") { it.ssp.name + "," }

            if (index < mediationAdNetworks.size) {
                var ii = index
                // Same window as in loadAds: networks from index up to index + adUnitInfo.t are
                // started together, and getOrNull skips positions past the end of the list.
                val maxIndex = adUnitInfo.t + index
                while (ii < maxIndex) {
                    // ii fills loadUnifiedFromSsp's retryCount slot, and the network count fills
                    // its index slot.
                    mediationAdNetworks.getOrNull(ii)?.let { adNetwork ->
                        CrackleAdLoader.loaderRegistry.loadUnifiedFromSsp(
                            adNetwork.ssp,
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
                            ii,
                            mediationAdNetworks.size,
                            adNetwork.floorPrice,
                            crackleInAppBid,
                            isBidding,
                            placementId,
                            attempt
                        )
                    }
                    // Advances to the next position in the window.
                    ii++
                }
                return
            }

            // valid in-app bid logic
            if (crackleInAppBid.isValid()) {
                // The bid's SSP is matched by key among the eligible entries and loaded at the
                // bid's own price.
                eligibleSSPs.find { it.first == crackleInAppBid.sspName }?.let { matchedEntry ->
                    CrackleAdLoader.loaderRegistry.loadUnifiedFromSsp(
                        matchedEntry.second,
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
                        index,
                        mediationAdNetworks.size,
                        crackleInAppBid.price,
                        crackleInAppBid,
                        isBidding,
                        placementId,
                        attempt
                    )
                    return
                }
            }

            // exhaustion logic
            CrackleAdLoader.loaderRegistry.handleUnifiedFailure(
                adsError,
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
                index,
                0,
                0.0,
                crackleInAppBid,
                isBidding,
                "",
                attempt
            )
        } ?: run {
            // retry logic
            if (retryCount < 20) {
                // This is the same 200 ms polling as in loadAds, capped at 20 re-checks before the
                // unified failure handler runs.
                AdCacheManager.handler.postDelayed({
                    loadUnifiedAds(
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
                        retryCount + 1,
                        index,
                        crackleInAppBid,
                        isBidding,
                        adsError,
                        attempt
                    )
                }, 200L)
            } else {
                // exhaustion logic
                handleUnifiedFailure(
                    adsError,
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
                    index,
                    0,
                    0.0,
                    crackleInAppBid,
                    isBidding,
                    "",
                    attempt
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
        // A bid-capable SSP loads the unit carried by the bid; any other SSP gets the unit that
        // AdUnitSelector picks for its name, bidPrice and bidFloor.
        val adUnitId = if (ssp.isBidSupported) {
            bid.adUnitId
        } else {
            AdUnitSelector.selectFloorPriceAdUnit(adUnitInfo, ssp.name, bidPrice, bidFloor)
        }
        // An empty id means there is no usable unit for this SSP, so the else branch either moves
        // the search on or counts a failure.
        if (adUnitId.isNotEmpty()) {
            // The listener receives a copy of the bid reset for this SSP, while the original bid's
            // payload still goes to loadNativeAd.
            val resetBid = bid.resetForSsp(ssp.name)
            // The time is taken just before the request and handed to the listener.
            val loadStartTime = System.currentTimeMillis()
            // The callbacks and the request bundle are bound to this SSP and ad unit. The retry
            // listener carries everything needed to resume the search from this position.
            ssp.loadNativeAd(
                context,
                adUnitId,
                CrackleAdLoaderRetryListener(
                    bidFloor,
                    retryCount,
                    index,
                    attempt,
                    loadStartTime,
                    context,
                    adRequestId,
                    ssp.name,
                    placementId,
                    onAdLoaded,
                    onAdFailedToLoad,
                    adUnitInfo,
                    resetBid,
                    listener,
                    notifyListener,
                    isBidding
                ),
                SspNotifyCallback(context, adUnitInfo, ssp),
                SspPriceReporter2(adUnitInfo, ssp),
                bidPrice,
                bid.payload,
                AdCacheManager.resolveCacheKey(),
                AdCacheManager.buildAdRequestBundle(
                    context,
                    ssp.name,
                    adUnitId,
                    bidFloor,
                    placementId
                ),
                adUnitInfo.v,
                adUnitInfo.b
            )
            // The frequency cap is recorded as soon as the request is issued, not when the ad
            // arrives, and only for non-bidding SSPs.
            if (!ssp.isBidSupported) {
                FreqCapUtils.recordAdLoad(ssp.name, adUnitInfo)
            }
            // The request is counted for every SSP, bidding or not.
            AdUnitRegistry.countSspRequest(adUnitInfo.b, ssp.name, notifyListener)
        } else {
            // With adUnitInfo.t at 1, a missing unit moves the search on. The position in
            // retryCount plus one becomes loadAds' index, and its retryCount restarts at 0; for
            // example, position 2 resumes at index 3.
            if (adUnitInfo.t == 1) {
                loadAds(
                    context,
                    adUnitInfo,
                    adRequestId,
                    listener,
                    bidFloor,
                    notifyListener,
                    onAdLoaded,
                    onAdFailedToLoad,
                    0,
                    retryCount + 1,
                    bid,
                    isBidding,
                    AdErrors.internalError,
                    attempt
                )
            } else {
                // With several networks started at once, each unit-less network adds to the
                // request's tally, and the request fails once the tally equals min(index, t),
                // where index holds the network count. For example, five networks with t 2 finish
                // on the second failure, and one network with t 3 finishes on the first.
                val adsError = AdErrors.internalError
                // Count this failure for the request
                AdRequestErrorCounter.incrementErrorCount(adRequestId)

                // If every slot of the request has failed, finish the request
                if (AdRequestErrorCounter.getErrorCount(adRequestId) == minOf(index, adUnitInfo.t)) {
                    // All slots failed: reset the error count
                    AdRequestErrorCounter.resetErrorCount(adRequestId)
                    // Resetting the tally first lets a retried request with the same id count from
                    // zero.
                    handleBannerFailure(
                        adsError,
                        context,
                        adUnitInfo,
                        adRequestId,
                        listener,
                        bidFloor,
                        notifyListener,
                        onAdFailedToLoad,
                        attempt
                    )
                }
            }
        }
    }

    /**
     * An inHouse value lets the load go ahead even when no ad unit id is found, and the in-house
     * fields then replace the bid payload.
     */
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
        if (adUnitId.isNotEmpty() || inHouse != null) {
            // The in-house entry's c value takes precedence, and the selected ad unit id is used
            // only when there is no inHouse.
            val callId = inHouse?.c ?: adUnitId
            // The given formats are used as they are only for a first request when adUnitInfo.u is set;
            // otherwise each format is replaced by a fresh instance of its type
            val useAdFormat = if (!isFirstAdRequest.get() || !adUnitInfo.u) {
                // The format types U, LU and AU get fresh instances, with AU keeping its w value;
                // any other format is reused as given.
                adFormat.map { format ->
                    when (format) {
                        is AdFormat.U -> AdFormat.U()
                        is AdFormat.LU -> AdFormat.LU()
                        is AdFormat.AU -> AdFormat.AU(format.w)
                        else -> format
                    }
                }
            } else {
                adFormat
            }
            // Works as in loadBannerFromSsp: the listener gets a copy reset for this SSP.
            val resetBid = bid.resetForSsp(ssp.name)
            val loadStartTime = System.currentTimeMillis()
            // The payload is the in-house field list when inHouse is set, and bid.payload
            // otherwise. The request bundle is built from adUnitId even when callId came from
            // inHouse. The last argument is the tag of the first adUnitInfo.q entry whose label
            // equals the SSP name, or an empty string. The listener receives the original adFormat
            // rather than useAdFormat.
            ssp.loadUnifiedAd(
                context,
                callId,
                useAdFormat,
                AdViewRetryListener(
                    bidFloor,
                    retryCount,
                    index,
                    attempt,
                    loadStartTime,
                    context,
                    adRequestId,
                    ssp.name,
                    placementId,
                    adFormat,
                    isFirstAdRequest,
                    onAdLoaded,
                    onAdFailedToLoad,
                    adUnitInfo,
                    inHouse,
                    resetBid,
                    listener,
                    notifyListener,
                    isBidding
                ),
                SspReportAction(context, adUnitInfo, ssp, inHouse),
                SspPriceReportAction(adUnitInfo, ssp),
                bidPrice,
                inHouse?.let { listOf(it.d, it.e, it.f, it.l, it.m, it.n) } ?: bid.payload,
                AdCacheManager.resolveCacheKey(),
                SspNameReportAction(context, ssp, inHouse),
                AdCacheManager.buildAdRequestBundle(context, ssp.name, adUnitId, bidFloor, placementId),
                adUnitInfo.v,
                with(AdCacheUtils) { ssp.name.isNormalBannerCall(adUnitInfo) },
                adUnitInfo.b,
                adUnitInfo.q.firstOrNull { it.label == ssp.name }?.tag.orEmpty()
            )
            // As in the native path, the frequency cap is recorded at request time for non-bidding
            // SSPs only.
            if (!ssp.isBidSupported) {
                FreqCapUtils.recordAdLoad(ssp.name, adUnitInfo)
            }
            AdUnitRegistry.countSspRequest(adUnitInfo.b, ssp.name, notifyListener)
        } else {
            // The search moves on exactly as in loadBannerFromSsp, restarting loadUnifiedAds at
            // the next position with its retryCount reset to 0.
            if (adUnitInfo.t == 1) {
                loadUnifiedAds(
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
                    0,
                    retryCount + 1,
                    bid,
                    isBidding,
                    AdErrors.internalError,
                    attempt
                )
            } else {
                // The failure tally works the same way as in loadBannerFromSsp.
                val adsError = AdErrors.internalError
                // Count this failure for the request
                AdRequestErrorCounter.incrementErrorCount(adRequestId)

                // If every slot of the request has failed, finish the request
                if (AdRequestErrorCounter.getErrorCount(adRequestId) == minOf(index, adUnitInfo.t)) {
                    // All slots failed: reset the error count
                    AdRequestErrorCounter.resetErrorCount(adRequestId)
                    // inHouse is left null here, so handleUnifiedFailure can still try the
                    // in-house fallback before it retries.
                    handleUnifiedFailure(
                        adsError,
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
                        bidPrice,
                        bid,
                        isBidding,
                        placementId,
                        attempt
                    )
                }
            }
        }
    }
}
