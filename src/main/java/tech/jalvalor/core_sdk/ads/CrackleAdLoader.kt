/*
 * Loads native and banner-style ads for one ad unit, serving them from the shared AdCacheManager
 * cache when it can and otherwise handing the load to the process-wide LoaderRegistry. Builder
 * collects callbacks and sizes, starts SDK initialization and creates the loader. loadAd picks the
 * native path (AdFormat.N with AdLoaderCallback) or the unified path (first configured format with
 * AdLoaderTimedCallback), registers the loader in ActivityAdViewStore and passes the resolved ad
 * unit to the chosen callback object. scheduleRefresh reruns loadAd on AdCacheManager.handler
 * after the unit's refresh interval while the loader is active, and destroy stops refreshes,
 * unregisters the loader and frees the ad it holds.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdSize
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.ActivityAdViewStore
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdCacheUtils
import tech.jalvalor.core_sdk.core.AdFailureLogger
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdRequestValidator
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 * Each instance holds at most one served ad in loadedAd and one pending refresh in
 * refreshRunnable.
 */
class CrackleAdLoader(
    internal val context: Context,
    internal val adSizeConfigs: ArrayList<AdFormat>,
    internal val adUnitId: String,
    private val onNativeAdCallback: ((CrackleNativeAd?) -> Unit)?,
    private val onAdViewCallback: ((CrackleAdView) -> Unit)?,
    internal val adViewListener: CrackleAdViewAdListener?
) {
    /**
     * This price goes to every cache lookup and registry load made by this loader; it stays 0.0
     * until setFloorPrice is called.
     */
    private var floorPrice = 0.0
    private var loadedAd: CachedAd? = null
    /**
     * This class only hands canLoad to loadUnifiedAdsDefault when a unified load misses the cache.
     */
    internal val canLoad = AtomicBoolean(true)
    /**
     * releaseAd uses adView to destroy a loaded ad that is not a CrackleNativeAd.
     */
    internal var adView: CrackleAdView? = null
    private var refreshRunnable: Runnable? = null

    fun loadNativeAd(
        callback: ((CrackleNativeAd?) -> Unit),
        adUnitInfo: AdUnitInfo,
        requestId: String,
    ) {
        try {
            val cachedAd = AdCacheUtils.findCachedAdForUnit(adUnitInfo, floorPrice)

            if (cachedAd != null) {
                // The cached ad is served only when markAdReturned returns false for this
                // requestId; when it returns true, the entry stays in the cache and the callback
                // is not called.
                if (!AdRequestValidator.markAdReturned(requestId)) {
                    // The previously held ad is destroyed before loadedAd is overwritten, so only
                    // one ad is held at a time.
                    releaseAd()
                    loadedAd = cachedAd
                    // Removal locks on cacheAd, the same monitor used in loadUnifiedAd, so two
                    // loaders cannot take the same cached entry while the list changes.
                    synchronized(AdCacheManager.cacheAd) {
                        AdCacheManager.cacheAd.remove(cachedAd)
                    }
                    FrequencyCapper.recordImpression(cachedAd.adUnitInfo)
                    // The callback is posted to the main dispatcher, so the app always receives
                    // the ad on the UI thread.
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                        callback(cachedAd.ad as CrackleNativeAd)
                    }
                    // After a cache hit, a top-up load runs only if canLoadMoreAds allows it, and
                    // it passes no callback wrappers.
                    if (AdCacheManager.canLoadMoreAds(adUnitInfo)) {
                        loaderRegistry.loadBannerAds(context, adUnitInfo, requestId, adViewListener, floorPrice)
                    }
                }
            } else {
                // On a cache miss, the registry receives the true flag together with AdLoadAction
                // and AdLoaderRefreshAction, which wrap this loader, the callback and the request.
                loaderRegistry.loadBannerAds(
                    context,
                    adUnitInfo,
                    requestId,
                    adViewListener,
                    floorPrice,
                    true,
                    AdLoadAction(this, callback, adUnitInfo, requestId),
                    AdLoaderRefreshAction(this)
                )
            }
        } catch (e: Throwable) {
            // Errors are reported instead of thrown, so the app's callback is never called for a
            // load that failed here.
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "LOAD_NATIVE_AD_EXCEPTION"
            )
        }
    }

    /**
     * Nothing happens when onNativeAdCallback is null, but build rejects that case, so a built
     * loader always takes one of the two branches.
     */
    fun loadAd() {
        try {
            val nativeCallback = onNativeAdCallback
            if (nativeCallback != null) {
                val adViewCallback = onAdViewCallback
                if (adViewCallback != null) {
                    // For ad view, we need to handle both native and ad view callbacks
                    val adFormat = adSizeConfigs[0]

                    val isActiveAdLogger = AdLoaderTimedCallback(this, nativeCallback, adViewCallback)
                    // Registered as active, so scheduleRefresh schedules; pausing the activity, or
                    // destroy unregistering it, stops that.
                    ActivityAdViewStore.addActivityAdView(this)
                    // adSizeConfigs is not empty when adViewCallback is set, because
                    // forCrackleAdView rejects an empty size list; index 0 is the first format
                    // after the SspOrderComparator sort.
                    val adUnit = AdCacheManager.findAdUnitInfo(adFormat,adUnitId)

                    // Start loading for the resolved ad unit
                    isActiveAdLogger(adUnit)

                    // The launch time is recorded per ad unit ID after the load has been started.
                    AdUnitRegistry.setLaunchTime(adUnit.adUnitId)

                } else {
                    // This is a native ad, so we don't need the CrackleAdView callback
                    val adFormat = AdFormat.N

                    // The native path always resolves the unit with AdFormat.N, whatever sizes are
                    // configured.
                    val isActiveAdLogger = AdLoaderCallback( this, nativeCallback )
                    ActivityAdViewStore.addActivityAdView(this)
                    val adUnit = AdCacheManager.findAdUnitInfo(adFormat, adUnitId)

                    // Start loading for the resolved ad unit
                    isActiveAdLogger( adUnit )

                    AdUnitRegistry.setLaunchTime(adUnit.adUnitId)

                }
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "LOAD_AD_LOADER_EXCEPTION"
            )
        }
    }

    fun setFloorPrice(floorPrice: Double) {
        this.floorPrice = floorPrice
    }

    fun scheduleRefresh() {
        try {
            // A loader that is inactive in ActivityAdViewStore, because it is paused or destroyed,
            // schedules nothing.
            if (ActivityAdViewStore.isAdViewInactive(this)) {
                return
            }
            // The lookup falls back to AdFormat.N when no sizes are configured, which matches the
            // format used by the native path in loadAd.
            val adUnitInfo = AdCacheManager.findAdUnitInfo(
                adSizeConfigs.getOrElse(0) { AdFormat.N },
                adUnitId
            )
            // A refresh interval of 0 turns refresh off for this unit.
            if (adUnitInfo.refreshIntervalSeconds == 0) {
                return
            }
            // Any earlier pending refresh is removed first, so at most one refresh stays queued.
            cancelRefresh()
            // The interval is in seconds, so 30 becomes 30_000 ms; the Long literal keeps the
            // multiplication in Long arithmetic.
            val intervalMillis = adUnitInfo.refreshIntervalSeconds * 1_000L

            // The runnable is stored so cancelRefresh can remove it, and when it fires it reruns
            // the whole loadAd path.
            refreshRunnable = Runnable { refreshAd(this) }.also {
                AdCacheManager.handler.postDelayed(it, intervalMillis)
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "AD_LOADER_REFRESH_AD_EXCEPTION"
            )
        }
    }

    fun releaseAd() {
        try {
            loadedAd?.let { ad ->
                if (ad.ad is CrackleNativeAd) {
                    // The SSP is looked up under the sspMap lock; if no SSP is registered for
                    // ad.ssp, nothing is destroyed, but loadedAd is still cleared.
                    synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[ad.ssp] }?.destroyNativeAd(ad.ad)
                } else {
                    adView?.destroyCurrentAd()
                }
                loadedAd = null
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "DESTROY_AD_LOADER_EXCEPTION"
            )
        }
    }

    /**
     * refreshRunnable is not cleared, so calling this after the runnable has already run simply
     * removes nothing.
     */
    fun cancelRefresh() {
        refreshRunnable?.let {
            AdCacheManager.handler.removeCallbacks(it)
        }
    }

    /**
     * Refresh is cancelled before the ad is released, so a queued refresh cannot load a new ad
     * after destroy; unregistering also makes later scheduleRefresh calls return early.
     */
    fun destroy() {
        cancelRefresh()
        ActivityAdViewStore.removeActivityAdView(this)
        releaseAd()
    }

    class Builder {
        internal val context: Context
        internal var adViewListener: CrackleAdViewAdListener? = null
        internal var adUnitId: String
        private val adSizeList = arrayListOf<AdFormat>()
        private var nativeAdCallback: ((CrackleNativeAd?) -> Unit)? = null
        private var adViewCallback: ((CrackleAdView) -> Unit)? = null

        /**
         * With no adUnitId given, the empty string is used.
         */
        constructor(context: Context) : this(context, "")

        /**
         * @param adUnitId The AdUnit ID to use when initializing this ad type
         */
        constructor(context: Context, adUnitId: String) {
            this.context = context
            this.adUnitId = adUnitId
        }

        /**
         * Builds the AdLoader with the configured parameters.
         * @return A configured AdLoader instance
         */
        fun build(): CrackleAdLoader {
            // Initialization starts before the check below, so it runs even when build then
            // throws; the completion lambda calls the empty onSdkInitialized.
            CrackleSdk.initialize(context) { onSdkInitialized() }
            // A native callback is required in both modes, including a loader configured only
            // through forCrackleAdView.
            if (nativeAdCallback == null) {
                throw IllegalArgumentException(context.resources.getString(R.string.native_ad_error_txt))
            }
            return CrackleAdLoader( context, adSizeList, adUnitId, nativeAdCallback, adViewCallback, adViewListener )
        }

        /**
         * Configures the AdLoader for CrackleAdView with specified ad sizes.
         * @param adSizes One or more AdSize values
         * @return Builder instance for chaining
         */
        fun forCrackleAdView(
            callback: ((CrackleAdView) -> Unit),
            vararg adSizes: AdSize
        ): Builder {
            if (adSizes.isEmpty()) {
                throw IllegalArgumentException(context.resources.getString(R.string.banner_ad_size_txt))
            }
            // Repeated calls replace the callback but add more formats to the same list.
            adViewCallback = callback
            // The labels of LeU, AU(0) and CU(0, 0) form the priority list that SspOrderComparator
            // uses to sort the mapped formats.
            val priority = listOf(AdFormat.LeU.label,
                AdFormat.AU(0).label, AdFormat.CU(0, 0).label)
            adSizeList.addAll(adSizes.map { size ->
                when (size) {
                    is AdSize.BANNER -> AdFormat.U()
                    is AdSize.BANNER.CollapsibleBanner -> AdFormat.U(size.position)
                    is AdSize.LARGE -> AdFormat.LU()
                    is AdSize.LARGE.CollapsibleLargeBanner -> AdFormat.LU(size.position)
                    is AdSize.RECTANGLE -> AdFormat.RU
                    is AdSize.LEADERBOARD -> AdFormat.LeU
                    is AdSize.ADAPTIVE -> AdFormat.AU(size.width)
                    is AdSize.ADAPTIVE.CollapsibleAdaptive -> AdFormat.AU(size.width, size.position)
                    is AdSize.CUSTOM -> when {
                        // Custom sizes with standard dimensions map to the standard formats:
                        // 320x50 gives U(), 320x100 gives LU(), 300x250 gives RU, and 468x60 falls
                        // through to CU(468, 60).
                        size.width == 320 && size.height == 50 -> AdFormat.U()
                        size.width == 320 && (size.height == 90 || size.height == 100) -> AdFormat.LU()
                        size.width == 300 && size.height == 250 -> AdFormat.RU
                        size.width == 728 && size.height == 90 -> AdFormat.LeU
                        else -> AdFormat.CU(size.width, size.height)
                    }
                }
            }.sortedWith(SspOrderComparator(priority)))
            return this
        }

        /**
         * Configures the AdLoader for native ads.
         * @param callback The callback to be invoked when the ad is loaded
         */
        fun forNativeAd(
            callback: ((CrackleNativeAd?) -> Unit)
        ): Builder {
            nativeAdCallback = callback
            return this
        }

        /**
         * Sets the Crackle ad view listener for handling ad events.
         * @param crackleAdViewAdListener An instance of CrackleAdViewAdListener to handle ad events
         * @return Builder instance for chaining
         */
        fun withCrackleListener(crackleAdViewAdListener: CrackleAdViewAdListener): Builder {
            this.adViewListener = crackleAdViewAdListener
            return this
        }

        private fun onSdkInitialized() {}
    }

    companion object {
        /**
         * One registry is shared by every loader in the process.
         */
        internal val loaderRegistry = LoaderRegistry()
        internal val isSdkReady = AtomicBoolean(false)
        internal val isRefreshEnabled = AtomicBoolean(false)

        /**
         * refreshAd is called from the refresh runnable and simply reruns loadAd on that loader.
         */
        private fun refreshAd(me: CrackleAdLoader) { me.loadAd() }

        /**
         * This follows loadNativeAd but works on the given loader: the cache lookup uses
         * AdFormat.U(), delivery goes through setupAdView, and registry loads use the loader's
         * full size list.
         */
        fun loadUnifiedAd(
            me: CrackleAdLoader,
            callback: ((CrackleNativeAd?) -> Unit),
            viewCallback: ((CrackleAdView) -> Unit),
            adUnitInfo: AdUnitInfo,
            requestId: String,
        ) {
            try {
                val cachedAd = AdCacheUtils.findCachedAd(adUnitInfo, me.floorPrice, AdFormat.U())

                if (cachedAd != null) {
                    // As in loadNativeAd, the cached ad is served only when markAdReturned returns
                    // false.
                    if (!AdRequestValidator.markAdReturned(requestId)) {
                        me.releaseAd()
                        me.loadedAd = cachedAd
                        synchronized(AdCacheManager.cacheAd) {
                            AdCacheManager.cacheAd.remove(cachedAd)
                        }
                        FrequencyCapper.recordImpression(cachedAd.adUnitInfo)
                        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                            // setupAdView runs on the main dispatcher and receives both the native
                            // callback and the view callback.
                            setupAdView(me, cachedAd, callback, viewCallback)
                        }
                        // After a cache hit, a top-up load runs only if canLoadMoreAds allows it,
                        // and it passes no callback wrappers.
                        if (AdCacheManager.canLoadMoreAds(adUnitInfo)) {
                            loaderRegistry.loadUnifiedAdsDefault(
                                me.context, me.adSizeConfigs, adUnitInfo, requestId, me.adViewListener, me.floorPrice
                            )
                        }
                    }
                } else {
                    // Request new ad since no cached one is available
                    loaderRegistry.loadUnifiedAdsDefault(
                        me.context, me.adSizeConfigs, adUnitInfo, requestId, me.adViewListener, me.floorPrice,
                        true, me.canLoad, LoaderInvokeAction(me, callback, viewCallback, adUnitInfo, requestId),
                        LoaderStartAction(me)
                    )
                }
            } catch (e: Throwable) {
                // Errors are reported and swallowed, as in the other load paths.
                AdFailureLogger.reportAdFailure(
                    StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                    "LOAD_UNIFIED_AD_EXCEPTION"
                )
            }
        }
    }
}
