/*
 * Loads banner-style ads by picking SSP adapters and sending requests to them. loadAds narrows the
 * shared SSP map to adapters that fit this ad unit, then either starts a bid fetch or passes
 * ranked candidates to loadFromSsp, which sends the request to one SSP. When no adapter fits,
 * loadAds polls again through retryLoadAd every 200 ms. Final failures go to onLoadFailed, which
 * first tries an in-house ad and otherwise notifies the callbacks and may schedule
 * retryAfterDelay, which starts over through loadAdWithDefaults. The pieces of state one request
 * carries across these calls are the isFirstAdRequest flag, the candidate position passed as
 * adIndex or adCounter, failureCount, and the per-request error count kept in
 * AdRequestErrorCounter.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.AdCacheUtils
import tech.jalvalor.core_sdk.core.AdCandidateSelector
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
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
import tech.jalvalor.core_sdk.core.SdkSettings
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Most calls between the methods go through CrackleAdView.helper rather than this, so they reach
 * whichever instance that property holds.
 */
internal class AdViewLoader {

    /**
     * Chooses adapters for one ad request and starts loading them. adIndex is the position in the
     * sorted candidate list to resume from, and retryCount counts only the 200 ms polls made while
     * no adapter passes the filters.
     */
    fun loadAds(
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
        retryCount: Int = 0,
        adIndex: Int = 0,
        crackleInAppBid: Bid,
        isBidding: Boolean = false,
        adsError: AdsError,
        failureCount: Int
    ) {
        // Filter by sspIds only, skipping the in-house SSP
        val filteredSspMap = synchronized(AdCacheManager.sspMap) {
            // The entries are copied under the map's lock, so the filters below run on a snapshot
            // and do not block other users of the map.
            AdCacheManager.sspMap.entries.toList()
                .filter {
                    // Key "13" is the same key onLoadFailed uses for in-house ads, so in-house
                    // loading is kept out of normal candidate selection.
                    adUnitInfo.sspIds.contains(it.key) &&
                            it.key != "13"
                }
                .filter {
                    // An adapter that cannot serve the first format still passes if this call is a
                    // bidding pass and the adapter supports bids.
                    it.value.isBannerAdSupported(
                        adFormat[0]
                    ) ||
                            (isBidding && it.value.isBidSupported)
                }
                .filter {
                    // The floor is the larger of the request floor and the in-app bid price. For
                    // example, a floor of 0.5 and a bid of 1.2 require an ad unit priced for 1.2.
                    AdUnitSelector.hasFloorPriceAdUnit(
                        adUnitInfo,
                        it.key,
                        max(bidFloor, crackleInAppBid.price)
                    )
                }
                .filter {
                    // Filter out frequency capped adapters
                    !FreqCapUtils.isFreqCapped(it.key, adUnitInfo)
                }
                .takeIf {
                    // An empty result becomes null, which sends control to the retry-or-fail block
                    // below.
                    it.isNotEmpty()
                }
        } ?: run {
            // 20 polls × 200 ms gives the 4-second limit. retryLoadAd adds 1 on each pass, so
            // counts 0 through 19 poll again and count 20 fails.
            if (retryCount < 20) { // Retry only for 4 seconds
                AdCacheManager.handler.postDelayed({
                    retryLoadAd(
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
                        adIndex,
                        crackleInAppBid,
                        isBidding,
                        adsError,
                        failureCount
                    )
                }, 200L)
            } else {
                // After the polls run out, the request goes to onLoadFailed, which still tries an
                // in-house ad before reporting failure.
                onLoadFailed(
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
                    adIndex,
                    crackleInAppBid = crackleInAppBid,
                    isBidding = isBidding,
                    failureCount = failureCount
                )
            }

            // Returns here because filteredSspMap is null on this path.
            return
        }

        // The bid fetch is tried only for single-ad units that have no in-app bid yet and are not
        // already in a bidding pass. The retry callback re-enters with isBidding true, so the
        // fetch is not repeated.
        if (adUnitInfo.maxAds == 1 &&
            crackleInAppBid.sspName.isEmpty() &&
            !isBidding
        ) {
            // In case of Bidding
            filteredSspMap.filter { it.value.isBidSupported }
                .map { it.value }
                .toMutableList()
                .takeIf { it.isNotEmpty() }?.let { adapters ->
                    val selectedCandidates = AdCandidateSelector.sortSspSelection(
                        adapters,
                        adUnitInfo,
                        "",
                        crackleInAppBid,
                        bidFloor
                    )

                    // AdViewRetryCallback calls loadAds again with isBidding set, and
                    // BannerBidCallback receives the bid results. With no bid-capable adapters,
                    // control falls through to the non-bid path.
                    CacheBidManager.fetchBids(
                        context, selectedCandidates.toMutableList(), adUnitInfo, notifyListener,
                        AdViewRetryCallback(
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
                            adIndex,
                            crackleInAppBid,
                            failureCount
                        ),
                        BannerBidCallback(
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
                            adIndex,
                            adsError,
                            failureCount
                        )
                    )

                    // Returns so the non-bid candidates are not loaded while the bid fetch is
                    // pending.
                    return
                }
        }

        // Only adapters without bid support are ranked here. Bid-capable ones are reached only
        // through the in-app bid branch below.
        filteredSspMap.filter { !it.value.isBidSupported }
            .map {
                it.value
            }
            .toMutableList()
            .let { adapters ->
                val selectedCandidates = AdCandidateSelector.sortSspSelection(
                    adapters,
                    adUnitInfo,
                    adRequestId,
                    crackleInAppBid,
                    bidFloor
                )

                // The names are joined with no separator, for example names "X" and "Y" give "XY".
                // The label is passed to every SSP request and to the request bundle.
                val adSelectionLabel = selectedCandidates.joinToString("") {
                    it.ssp.name
                }

                // Loads up to maxAds candidates starting at adIndex. With 3 candidates, adIndex 2
                // and maxAds 2, the loop covers indices 2 and 3, and getOrNull skips 3.
                if (adIndex < selectedCandidates.size) {
                    // Each candidate gets its own index as adCounter. A single-ad unit that finds
                    // no ad unit id moves on with adCounter + 1.
                    for (i in adIndex until adIndex + adUnitInfo.maxAds) {
                        // Candidates past the end of the list are skipped instead of throwing.
                        selectedCandidates.getOrNull(i)?.let {
                            // The candidate count is passed as retryCount. loadFromSsp compares it
                            // with maxAds to decide when every parallel request has failed.
                            CrackleAdView.helper.loadFromSsp(
                                ssp = it.ssp,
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
                                adCounter = i,
                                retryCount = selectedCandidates.size,
                                price = it.floorPrice,
                                crackleInAppBid = crackleInAppBid,
                                isBidding = isBidding,
                                adSelectionLabel = adSelectionLabel,
                                failureCount = failureCount
                            )
                        }
                    }
                } else if (crackleInAppBid.isValid()) {
                    // All candidates have been tried. Load from the in-app bid's SSP
                    val (_, value) = filteredSspMap.find { it.key == crackleInAppBid.sspName }
                        ?: return CrackleAdView.helper.onLoadFailed(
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
                            adIndex,
                            crackleInAppBid = crackleInAppBid,
                            isBidding = isBidding,
                            failureCount = failureCount
                        )

                    // The in-app bid's SSP is loaded at the bid's own price once no ranked
                    // candidates remain at or after adIndex. It is looked up in the filtered map,
                    // so it must have passed every filter above.
                    CrackleAdView.helper.loadFromSsp(
                        ssp = value,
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
                        adCounter = adIndex,
                        retryCount = selectedCandidates.size,
                        price = crackleInAppBid.price,
                        crackleInAppBid = crackleInAppBid,
                        isBidding = isBidding,
                        adSelectionLabel = adSelectionLabel,
                        failureCount = failureCount
                    )
                    // Returns so the final else branch does not also report failure.
                    return
                } else {
                    // Reached when no candidate remains and no valid in-app bid exists.
                    CrackleAdView.helper.onLoadFailed(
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
                        adIndex,
                        crackleInAppBid = crackleInAppBid,
                        isBidding = isBidding,
                        failureCount = failureCount
                    )
                }
            }
    }

    /**
     * Sends the request to one SSP. The ad unit id comes from the in-app bid for bid-capable SSPs
     * and from floor-price selection for the others. When inHouseAdInfo is given, the request goes
     * ahead even if that id is empty.
     */
    @Suppress("LocalVariableName")
    fun loadFromSsp(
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
        adCounter: Int,
        retryCount: Int,
        price: Double,
        crackleInAppBid: Bid,
        isBidding: Boolean,
        adSelectionLabel: String,
        failureCount: Int,
        inHouseAdInfo: InHouseInfo? = null
    ) {
        // The flag is read once, and the same property is read again below to decide frequency-cap
        // recording.
        val isBidSupported = ssp.isBidSupported
        // A bid-capable SSP uses the bid's ad unit id, so an empty adUnitId on the bid leads to
        // the "not found" branch unless in-house info is present.
        val sspAdUnitId = if (isBidSupported) {
            crackleInAppBid.adUnitId
        } else {
            // Non-bid SSPs pick an ad unit by price and bidFloor. An empty result means no unit
            // qualifies.
            AdUnitSelector.selectFloorPriceAdUnit(
                adUnitInfo,
                ssp.name,
                price,
                bidFloor
            )
        }

        // In-house loads bypass the empty-id check, so their failures never reach the counting
        // branch below.
        if (sspAdUnitId.isNotEmpty() || inHouseAdInfo != null) {

            // The receiver of the run block is the id the SSP is asked to load: the in-house
            // info's c when it is non-null, otherwise sspAdUnitId. The request bundle still gets
            // sspAdUnitId.
            sspAdUnitId.let { adUnitId ->
                inHouseAdInfo?.c ?: adUnitId
            }.run {
                // On retries or refreshes (isFirstAdRequest false), or when the unit disallows
                // retry, each format is replaced by a new instance of the same kind. The original
                // list is still given to the retry listener.
                val adFormats = if (!isFirstAdRequest.get() || !adUnitInfo.allowRetry) {
                    adFormat.map {
                        when (it) {
                            is AdFormat.B -> {
                                AdFormat.B()
                            }

                            is AdFormat.LB -> {
                                AdFormat.LB()
                            }

                            is AdFormat.AB -> {
                                // AB is rebuilt with its w value carried over.
                                AdFormat.AB(it.w)
                            }

                            else -> {
                                // Kinds other than the three above pass through unchanged.
                                it
                            }
                        }
                    }
                } else {
                    // The first request on a retry-enabled unit sends the caller's format objects
                    // as they are.
                    adFormat
                }

                // The retry listener gets the full request state plus a start timestamp, so it can
                // continue the candidate sequence when this SSP answers.
                ssp.loadBannerAd(
                    context,
                    this,
                    adFormats,
                    CrackleAdViewRetryListener(
                        bidFloor,
                        adCounter,
                        retryCount,
                        failureCount,
                        System.currentTimeMillis(),
                        context,
                        adRequestId,
                        ssp.name,
                        adSelectionLabel,
                        adFormat,
                        isFirstAdRequest,
                        onAdLoaded,
                        onAdFailedToLoad,
                        adUnitInfo,
                        inHouseAdInfo,
                        crackleInAppBid.resetForSsp(ssp.name),
                        listener,
                        notifyListener,
                        isBidding
                    ),
                    SspLoadCallback(context, adUnitInfo, ssp, inHouseAdInfo),
                    SspPriceCallback(adUnitInfo, ssp),
                    price,
                    if (inHouseAdInfo != null) {
                        // In-house loads send six fields of the in-house info as the payload
                        // instead of the bid payload.
                        listOf(
                            inHouseAdInfo.d,
                            inHouseAdInfo.e,
                            inHouseAdInfo.f,
                            inHouseAdInfo.l,
                            inHouseAdInfo.m,
                            inHouseAdInfo.n
                        )
                    } else {
                        // Non-in-house loads send the in-app bid's payload, including for non-bid
                        // SSPs.
                        crackleInAppBid.payload
                    },
                    AdCacheManager.resolveCacheKey(),
                    SspFailureCallback(context, ssp, inHouseAdInfo),
                    AdCacheManager.buildAdRequestBundle(context, ssp.name, sspAdUnitId, bidFloor, adSelectionLabel),
                    adUnitInfo.refreshInterval,
                    with(AdCacheUtils) { ssp.name.isNormalBannerCall(adUnitInfo) },
                    adUnitInfo.adUnitId
                )

                // Only non-bid SSPs are recorded, matching loadAds, which filters frequency-capped
                // SSPs by the same ssp name and ad unit.
                if (!ssp.isBidSupported) {
                    FreqCapUtils.recordAdLoad(ssp.name, adUnitInfo)
                }
                // Every request that is sent is counted against the ad unit, whether it is
                // in-house or bid.
                AdUnitRegistry.countSspRequest(adUnitInfo.adUnitId, ssp.name, notifyListener)
            }
        } else {
            // Ad Unit not found in the ad unit info
            if (adUnitInfo.maxAds == 1) {
                // A single-ad unit moves to the next ranked candidate. The poll count is reset to
                // 0 and the error is set to internalError in case that pass fails.
                loadAds(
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
                    adCounter + 1,
                    crackleInAppBid,
                    isBidding,
                    adsError = AdErrors.internalError,
                    failureCount
                )
            } else {
                // With several parallel requests, failures are counted per adRequestId, and only
                // the one that reaches the limit reports failure.
                val adUnitError = AdErrors.internalError
                AdRequestErrorCounter.incrementErrorCount(adRequestId)
                // retryCount here holds the candidate count from loadAds. For example, with 3
                // candidates and maxAds 2, the second counted failure triggers onLoadFailed.
                if (AdRequestErrorCounter.getErrorCount(adRequestId) ==
                    min(retryCount, adUnitInfo.maxAds)
                ) {
                    // The count is reset before the failure is handled, so a reused adRequestId
                    // starts again from zero.
                    AdRequestErrorCounter.resetErrorCount(adRequestId)
                    // All ad units have failed to load
                    // Try loading an in-house ad if available
                    onLoadFailed(
                        adUnitError,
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
                        counter = adCounter,
                        retryCount = retryCount,
                        price = price,
                        crackleInAppBid = crackleInAppBid,
                        isBidding = isBidding,
                        adSelectionLabel = adSelectionLabel,
                        failureCount = failureCount
                    )
                }
            }
        }
    }

    /**
     * Schedules the next poll for loadAds. Its only job is to add 1 to retryCount so the 20-poll
     * limit can be reached.
     */
    fun retryLoadAd(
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
        adIndex: Int,
        crackleInAppBid: Bid,
        isBidding: Boolean,
        adsError: AdsError,
        failureCount: Int
    ) {
        loadAds(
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
            adIndex,
            crackleInAppBid,
            isBidding,
            adsError,
            failureCount
        )
    }

    /**
     * Handles a final failure. If no in-house ad has been tried yet, it attempts one, and a
     * successful hand-off returns before any failure is reported. Otherwise it calls the
     * callbacks, may schedule a delayed retry, and clears isFirstAdRequest.
     */
    fun onLoadFailed(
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
        counter: Int,
        retryCount: Int = 0,
        price: Double = 0.0,
        crackleInAppBid: Bid,
        isBidding: Boolean = false,
        adSelectionLabel: String = "",
        failureCount: Int,
        inHouseAdInfo: InHouseInfo? = null
    ) {
        // When inHouseAdInfo is already set, no second in-house attempt is made.
        if (inHouseAdInfo == null) {
            // The in-house floor is the larger of the request floor and the unit's minimum. For
            // example, 0.3 against a minimum of 0.5 uses 0.5.
            AdUnitSelector.selectInHouseAd(
                adUnitInfo,
                max(bidFloor, adUnitInfo.minFloorPrice)
            )?.let { inHouseAdInfo ->
                synchronized(AdCacheManager.sspMap) {
                    // If no adapter is registered under "13", control falls through to the failure
                    // handling below.
                    AdCacheManager.sspMap["13"]
                }?.let { ssp ->
                    return CrackleAdView.helper.loadFromSsp(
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
                        adCounter = counter,
                        retryCount = retryCount,
                        price = price,
                        crackleInAppBid = crackleInAppBid,
                        isBidding = isBidding,
                        adSelectionLabel = adSelectionLabel,
                        failureCount = failureCount,
                        inHouseAdInfo = inHouseAdInfo
                    )
                }
            }
        }

        // The internal callback runs only on the first failure in a chain (failureCount 0). This
        // happens on a refresh, or on the first request when tag is empty.
        if (failureCount == 0 &&
            (!isFirstAdRequest.get() || AdManager.tag.isEmpty())
        ) {
            onAdFailedToLoad()
        }

        // At most two delayed retries are scheduled: failureCount 0 and 1 qualify, 2 does not. The
        // delay grows with failureCount + 1.
        if (AdCacheManager.canLoadMoreAds(adUnitInfo) &&
            failureCount < 2
        ) {
            // The delayed retry starts a new load through the frequency capper, not through
            // loadAds.
            AdCacheManager.handler.postDelayed({
                retryAfterDelay(
                    context,
                    adFormat,
                    adUnitInfo,
                    adRequestId,
                    listener,
                    bidFloor,
                    failureCount
                )
            }, AdCacheManager.backoffDelay(failureCount + 1))
        }

        // The public listener hears about the failure only when notifyListener is set, and then
        // only on the first request or when tag is empty.
        if (notifyListener) {
            if (isFirstAdRequest.get() ||
                AdManager.tag.isEmpty()
            ) {
                listener?.onAdFailedToLoad(adsError)
            }
        }

        // The flag is cleared last because every check above reads it first. Later failures in the
        // same chain take the refresh branches.
        isFirstAdRequest.set(false)
    }

    /**
     * Starts the delayed reload. The listener is never notified (notifyListener false), and the
     * failure depth is passed on as refreshCount. failureCount + 1 means the first retry carries
     * 1.
     */
    @Suppress("UNUSED_PARAMETER")
    fun retryAfterDelay(
        context: Context,
        adFormat: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestId: String,
        listener: CrackleAdViewAdListener?,
        bidFloor: Double,
        failureCount: Int
    ) {
        // isFirstAdRequest is left at its default, a new false flag, so the reload behaves as a
        // refresh in loadFromSsp and onLoadFailed.
        CrackleAdView.helper.loadAdWithDefaults(
            context,
            adFormat,
            adUnitInfo,
            adRequestId,
            listener,
            bidFloor = bidFloor,
            notifyListener = false,
            refreshCount = failureCount + 1
        )
    }

    /**
     * Entry point for a fresh load using defaults: a timestamp request id, no floor, no listener
     * notification, and a new false isFirstAdRequest.
     */
    fun loadAdWithDefaults(
        context: Context,
        adFormat: List<AdFormat>,
        adUnitInfo: AdUnitInfo,
        adRequestId: String = System.currentTimeMillis().toString(),
        listener: CrackleAdViewAdListener? = null,
        bidFloor: Double = 0.0,
        notifyListener: Boolean = false,
        isFirstAdRequest: AtomicBoolean = AtomicBoolean(false),
        onAdLoaded: () -> Unit = NoopUnitFunction,
        onAdFailedToLoad: () -> Unit = EmptyCallback,
        refreshCount: Int = 0
    ) {
        // FrequencyCapper gets two action objects built from the same request state, and loading
        // continues through whichever one it runs.
        FrequencyCapper.loadWithFrequencyCap(
            adUnitInfo, listener, null, notifyListener, CrackleAdView.sdkInitialized,
            AdViewLoaderLambda(
                context, adFormat, adUnitInfo, adRequestId, listener, bidFloor,
                onAdLoaded, onAdFailedToLoad, refreshCount
            ),
            CrackleAdViewLoadAction(
                context, adFormat, adUnitInfo, adRequestId, listener, bidFloor, notifyListener,
                isFirstAdRequest, onAdLoaded, onAdFailedToLoad, refreshCount
            )
        )
        // The ad unit's request is recorded after the hand-off to FrequencyCapper returns,
        // whatever that call decided.
        AdUnitRegistry.setRequest(adUnitInfo.adUnitId)
    }
}
