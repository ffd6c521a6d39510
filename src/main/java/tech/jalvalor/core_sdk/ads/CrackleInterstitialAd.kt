package tech.jalvalor.core_sdk.ads

import android.app.Activity
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdCandidateSelector
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdLoadCallback
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitSelector
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.CacheBidManager
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.FreqCapUtils
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.FullScreenAdManager
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Interstitial ad of one ad unit, on the pattern of the other full-screen ads: loadAd fills the
 * cache through the SSPs (InterstitialAdListener2 reports back), showAd shows the held or a cached
 * ad. The companion holds the load pipeline (frequency cap, bidding, waterfall, retries), as
 * AppOpenAdLoader does for app open ads.
 */
class CrackleInterstitialAd(internal val context: Context, adUnitId: String?) {

    internal val adUnitInfo: AdUnitInfo
    internal var floorPrice = 0.0
    internal var listener: CrackleAdListener? = null
    internal var ad: CachedAd? = null

    constructor(context: Context) : this(context, null)

    /**
     * Every instance calls initialize. Only the first call in the process runs the first-start
     * steps and the config fetch.
     */
    init {
        CrackleSdk.initialize(context) {}
        // With the one-argument constructor, a null adUnitId is passed to the lookup as is.
        adUnitInfo = AdCacheManager.findAdUnitInfo(AdFormat.I, adUnitId)
    }

    /** Returns true if an ad is held or the cache has one for this unit. */
    fun isReady(): Boolean {
        if (ad != null) return true
        // The flag is read as soon as findCachedAds returns, so only a report made during that
        // call counts as ready.
        val isReady = Ref.BooleanRef()
        FullScreenAdManager.findCachedAds(adUnitInfo, floorPrice, AdLoadCallback(adUnitInfo, isReady))
        return isReady.element
    }

    /** Loads an ad unless one is already held, which is reported as loaded again. */
    fun loadAd() {
        // A held ad is never loaded again; the listener is told it loaded without a new request.
        if (ad != null) {
            listener?.onAdLoaded()
            return
        }
        // The request id is the current time in milliseconds, as text.
        InterstitialLoadAction(this, System.currentTimeMillis().toString()).invoke()
        AdUnitRegistry.setLaunchTime(adUnitInfo.adUnitId)
    }

    fun setFloorPrice(floorPrice: Double) {
        this.floorPrice = floorPrice
    }

    fun setListener(listener: CrackleAdListener) {
        this.listener = listener
    }

    /** Shows the held ad, or a cached one; the manager calls loadAd for the next one. */
    fun showAd(activity: Activity) {
        FullScreenAdManager.showFullScreenAd(
            activity, ad, adUnitInfo, floorPrice, listener, { loadAd() },
            InterstitialShowAction2(activity, this)
        )
    }

    companion object {
        /**
         * Shared by every interstitial instance.
         */
        internal val initialized = AtomicBoolean(false)

        /** Set while an interstitial is on screen; run and cleared when it is dismissed. */
        internal var pendingCount = 0
        internal var pendingCallback: Runnable = Runnable { }

        /**
         * Starts a load through the frequency capper, which gets separate tasks for a failed SDK
         * init and for the normal load path.
         */
        @JvmStatic
        fun loadAd(
            context: Context,
            adUnitInfo: AdUnitInfo,
            adRequestId: String = System.currentTimeMillis().toString(),
            listener: CrackleAdListener? = null,
            floorPrice: Double = 0.0,
            storeCachedAd: Boolean = false,
            onCachedAdLoaded: () -> Unit = { },
            tries: Int = 0,
        ) {
            // The request is recorded for the unit whichever task the capper runs, even when the
            // cap blocks the load.
            FrequencyCapper.loadWithFrequencyCap(
                adUnitInfo,
                null,
                listener,
                storeCachedAd,
                initialized,
                InterstitialLoadCallback(context, adUnitInfo, adRequestId, listener, floorPrice, onCachedAdLoaded, tries),
                InterstitialLoadErrorAction(context, adUnitInfo, adRequestId, listener, floorPrice, storeCachedAd, onCachedAdLoaded, tries)
            )
            AdUnitRegistry.setRequest(adUnitInfo.adUnitId)
        }

        /** Loads and caches an ad with a fresh request; used when the manager asks for a refill. */
        fun loadAndCache(
            context: Context,
            adUnitInfo: AdUnitInfo,
            adRequestId: String,
            listener: CrackleAdListener?,
            floorPrice: Double,
        ) = loadAd(context, adUnitInfo, adRequestId, listener, floorPrice)

        /**
         * Picks the SSPs for the unit: bidding SSPs first for single-ad units, otherwise a
         * waterfall by floor price; while no SSP is registered yet it tries again every 200 ms,
         * 20 times.
         */
        fun load(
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
            val sspMap = AdCacheManager.sspMap
            // The map is filtered under its lock to SSPs that are in the unit, that support
            // interstitials (or bids when bidding is on), that have an ad unit at the higher of
            // the floor and the bid price, and that are not frequency capped. For example, floor
            // 0.5 and bid 1.2 checks ad units at 1.2. An empty result becomes null.
            val filteredSspMap = synchronized(sspMap) {
                sspMap
                    .filter { (key, _) -> key in adUnitInfo.sspIds }
                    .filter { (_, ssp) -> ssp.isInterstitialSupported || (isBiddingEnabled && ssp.isBidSupported) }
                    .filter { (key, _) -> AdUnitSelector.hasFloorPriceAdUnit(adUnitInfo, key, max(floorPrice, bid.price)) }
                    .filter { (key, _) -> !FreqCapUtils.isFreqCapped(key, adUnitInfo) }
                    .ifEmpty { null }
            }

            if (filteredSspMap != null) {
                // Bidding pass: a single-ad unit with no winning bid while bidding is still off.
                // The bid-capable SSPs fetch bids, and the result goes to the two callbacks.
                if (adUnitInfo.adCount == 1 && bid.sspName.isEmpty() && !isBiddingEnabled) {
                    val sspList = filteredSspMap.filterValues { it.isBidSupported }.values.toMutableList()
                    if (sspList.isNotEmpty()) {
                        val selected = AdCandidateSelector.sortSspSelection(sspList, adUnitInfo, "", bid, floorPrice)
                        CacheBidManager.fetchBids(
                            context,
                            selected.toMutableList(),
                            adUnitInfo,
                            storeCachedAd,
                            InterstitialFailureLambda(
                                context, adUnitInfo, adRequestId, listener, floorPrice, storeCachedAd,
                                onCachedAdLoaded, tries, numberToLoad, bid, sspAdCount
                            ),
                            InterstitialLoadResultAction(
                                context, adUnitInfo, adRequestId, listener, floorPrice, storeCachedAd,
                                onCachedAdLoaded, tries, numberToLoad, defaultError, sspAdCount
                            )
                        )
                        // Once bids are fetched, no waterfall runs in this call.
                        return
                    }
                }

                // The waterfall uses only SSPs without bid support.
                val sspList = filteredSspMap.filterValues { !it.isBidSupported }.values.toMutableList()
                val candidates = AdCandidateSelector.sortSspSelection(sspList, adUnitInfo, adRequestId, bid, floorPrice)
                // The SSP names are joined with no separator, e.g. "AB" for SSPs A and B.
                val adName = candidates.joinToString("") { it.ssp.name }

                // numberToLoad is the next candidate index, and up to adCount candidates from
                // there start in parallel. With 5 candidates, numberToLoad 0 and adCount 2,
                // indexes 0 and 1 load. Indexes past the end are skipped.
                if (numberToLoad < candidates.size) {
                    for (i in numberToLoad until numberToLoad + adUnitInfo.adCount) {
                        val sspFloorPrice = candidates.getOrNull(i) ?: continue
                        // candidates.size goes in the tries slot, which tryLoadSsp compares with
                        // its error count.
                        tryLoadSsp(
                            sspFloorPrice.ssp, context, adUnitInfo, adRequestId, listener, floorPrice,
                            storeCachedAd, onCachedAdLoaded, i, candidates.size, sspFloorPrice.floorPrice,
                            bid, isBiddingEnabled, adName, sspAdCount, null
                        )
                    }
                    return
                }

                // Once the waterfall is used up, a valid bid loads from the SSP that won it, at
                // the bid price.
                if (bid.isValid()) {
                    val sspToLoad = filteredSspMap.entries.firstOrNull { it.key == bid.sspName }?.value
                    if (sspToLoad != null) {
                        tryLoadSsp(
                            sspToLoad, context, adUnitInfo, adRequestId, listener, floorPrice,
                            storeCachedAd, onCachedAdLoaded, numberToLoad, candidates.size, bid.price,
                            bid, isBiddingEnabled, adName, sspAdCount, null
                        )
                        return
                    }
                }
                // No candidate and no usable bid are left.
                retryOrFail(defaultError, context, adUnitInfo, adRequestId, listener, floorPrice, storeCachedAd, sspAdCount)
                return
            }

            // No SSP passed the filters. Up to 20 more tries run 200 ms apart, about 4 seconds in
            // all, before giving up.
            if (tries < 20) {
                AdCacheManager.handler.postDelayed({
                    load(
                        context, adUnitInfo, adRequestId, listener, floorPrice, storeCachedAd,
                        onCachedAdLoaded, tries + 1, numberToLoad, bid, isBiddingEnabled, defaultError, sspAdCount
                    )
                }, 200)
            } else {
                retryOrFail(defaultError, context, adUnitInfo, adRequestId, listener, floorPrice, storeCachedAd, sspAdCount)
            }
        }

        /**
         * Loads one interstitial from one SSP; when the SSP has no ad unit for this floor the next
         * candidate is tried (single-ad units) or the failure is counted.
         */
        fun tryLoadSsp(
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
            sspAdCount: Int,
            inHouseInfo: InHouseInfo?
        ) {
            // Bidding SSPs load the bid's ad unit; the others get one picked by floor price. An
            // empty id means none fits.
            val bidAdUnitId = if (ssp.isBidSupported) {
                bid.adUnitId
            } else {
                AdUnitSelector.selectFloorPriceAdUnit(adUnitInfo, ssp.name, sspFloorPrice, floorPrice)
            }
            if (bidAdUnitId.isNotEmpty()) {
                val listenerWrapper = InterstitialAdListener2(
                    floorPrice, numberToLoad, tries, sspAdCount, System.currentTimeMillis(), context,
                    adRequestId, ssp.name, adName, onCachedAdLoaded, adUnitInfo, inHouseInfo,
                    bid.resetForSsp(ssp.name), listener, storeCachedAd, isBiddingEnabled
                )
                ssp.loadInterstitialAd(
                    context,
                    bidAdUnitId,
                    listenerWrapper,
                    SspNotifyCallback(context, adUnitInfo, ssp),
                    SspPriceCallback(adUnitInfo, ssp),
                    sspFloorPrice,
                    bid.payload,
                    AdCacheManager.resolveCacheKey(),
                    AdCacheManager.buildAdRequestBundle(context, ssp.name, bidAdUnitId, floorPrice, adName),
                    adUnitInfo.timeout,
                    adUnitInfo.uid
                )
                // Only waterfall loads count toward the SSP's frequency cap.
                if (!ssp.isBidSupported) {
                    FreqCapUtils.recordAdLoad(ssp.name, adUnitInfo)
                }
                AdUnitRegistry.countSspRequest(adUnitInfo.uid, ssp.name, storeCachedAd)
            } else if (adUnitInfo.adCount == 1) {
                // Single-ad units move on to the next candidate, with tries reset to 0 and
                // numberToLoad one higher.
                load(
                    context, adUnitInfo, adRequestId, listener, floorPrice, storeCachedAd, onCachedAdLoaded,
                    0, numberToLoad + 1, bid, isBiddingEnabled, AdErrors.internalError, sspAdCount
                )
            } else {
                AdRequestErrorCounter.incrementErrorCount(adRequestId)
                // With several parallel loads the failure is reported once, when the error count
                // reaches the number of loads started, capped at adCount.
                if (AdRequestErrorCounter.getErrorCount(adRequestId) == min(tries, adUnitInfo.adCount)) {
                    // The count is cleared before retrying, so a reused request id starts again
                    // from zero.
                    AdRequestErrorCounter.resetErrorCount(adRequestId)
                    retryOrFail(
                        AdErrors.internalError, context, adUnitInfo, adRequestId, listener, floorPrice,
                        storeCachedAd, sspAdCount
                    )
                }
            }
        }

        /**
         * Retries the whole load after the backoff delay (twice at most, while the cache may take
         * more ads); the listener hears of the failure only for requests that store a cached ad.
         */
        fun retryOrFail(
            error: AdsError,
            context: Context,
            adUnitInfo: AdUnitInfo,
            adRequestId: String,
            listener: CrackleAdListener?,
            floorPrice: Double,
            storeCachedAd: Boolean,
            tries: Int,
        ) {
            // A retry happens only while the cache can take more ads and fewer than 2 retries have
            // run; the delay comes from backoffDelay of the retry number. The retry calls loadAd
            // with storeCachedAd left false.
            if (AdCacheManager.canLoadMoreAds(adUnitInfo) && tries < 2) {
                AdCacheManager.handler.postDelayed(
                    { loadAd(context, adUnitInfo, adRequestId, listener, floorPrice, tries = tries + 1) },
                    AdCacheManager.backoffDelay(tries + 1)
                )
            }
            // This is reported whether or not a retry was scheduled. Retried loads have
            // storeCachedAd false, so they never report here.
            if (storeCachedAd) {
                listener?.onAdFailedToLoad(error)
            }
        }
    }
}
