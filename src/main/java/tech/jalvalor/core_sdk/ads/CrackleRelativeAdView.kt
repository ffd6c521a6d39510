/*
 * Shows banner-style ads in a RelativeLayout and handles their load, display, refresh and
 * teardown. setAdSizes maps sizes to ad formats, setAdUnit and setFloorPrice configure requests,
 * and loadAd registers the view and calls requestAd with a timestamp id. requestAd first takes a
 * matching ad from the shared cache, removes it there and adds it to the view on the main thread.
 * On a cache miss it asks AdLoadCoordinator to load, with callbacks that rerun requestAd and
 * schedule a refresh. scheduleRefresh posts a delayed loadAd on the shared handler, and destroy
 * cancels it, unregisters the view and releases the ad.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.AdSize
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.core.AdCacheUtils
import tech.jalvalor.core_sdk.core.AdFailureLogger
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdRequestValidator
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.ActivityAdViewStore
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.RemoveTextViewLambda
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.core_sdk.StackTraceFormatter

/**
 * Ad view supports banner ads only.
 */
class CrackleRelativeAdView : RelativeLayout {

    /**
     * Filled by setAdSizes. Element 0 picks the ad unit info in loadAd and scheduleRefresh. If the
     * list is empty, loadAd throws and scheduleRefresh returns without doing anything.
     */
    internal val adFormats = ArrayList<AdFormat>()
    internal var adUnitId: String = ""
    /**
     * Sent to the cache lookup and to every load request; it stays 0.0 unless setFloorPrice is
     * called.
     */
    private var floorPrice: Double = 0.0
    /**
     * The ad now shown. requestAd replaces it only after destroyAd has released the previous one,
     * and destroyAd sets it back to null.
     */
    internal var ad: CachedAd? = null
    internal var adListener: CrackleAdViewAdListener? = null
    /**
     * Assigned only inside scheduleRefresh, which is why cancelRefresh checks isInitialized before
     * using it.
     */
    private lateinit var runnable: Runnable
    /**
     * On a cache miss the AtomicBoolean object itself is handed to requestAds, not a copy of its
     * value.
     */
    internal val retryEnabled = AtomicBoolean(true)

    companion object {

        internal val adLoader = AdLoadCoordinator()

        internal val initialized = AtomicBoolean(false)
    }

    constructor(context: Context) : super(context) {
        initSdk()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initSdk()
    }

    constructor(
        context: Context, attrs: AttributeSet, defStyle: Int
    ) : super(context, attrs, defStyle) {
        initSdk()
    }


    /**
     * Every constructor calls this, so each new view triggers an SDK initialize call with an empty
     * completion callback.
     */
    fun initSdk() {
        CrackleSdk.initialize(context) {}
    }

    /**
     * Request an ad with [adRequestId] and [adUnitInfo]
     */
    fun requestAd(adRequestId: String, adUnitInfo: AdUnitInfo) {
        try {
            // The lookup always uses the plain AdFormat.B() and floorPrice, whatever formats are
            // in adFormats.
            AdCacheUtils.findCachedAd(
                adUnitInfo, floorPrice, AdFormat.B()
            )?.let {

                //Validate if the ad can be set to the ad view
                if (AdRequestValidator.markAdReturned(adRequestId)) return

                // The old ad is released before the new one is stored. That destroys its SSP
                // banner and removes its views first.
                destroyAd()
                this@CrackleRelativeAdView.ad = it

                // The removal locks the same object the cache manager exposes, so it does not
                // interleave with other code that synchronizes on it.
                synchronized(AdCacheManager.cacheAd) {
                    AdCacheManager.cacheAd.remove(it)
                }
                // Impressions are recorded only when sizes have been set; a view with no formats
                // skips frequency capping.
                if (adFormats.isNotEmpty()) FrequencyCapper.recordImpression(it.adUnitInfo)

                // Adding the view must happen on the main thread. The coroutine is scoped to the
                // process lifecycle, not to this view.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    addAdView(it)
                }
                // After a cached ad is used, another load is requested when canLoadMoreAds allows
                // it, without the retry flag or the callbacks used on a miss.
                if (AdCacheManager.canLoadMoreAds(adUnitInfo)) {
                    AdLoadCoordinator.requestAds(context, adFormats, adUnitInfo, adRequestId, adListener, floorPrice)
                }
            } ?: run {
                // On a miss, the first lambda reruns requestAd with the same request id and unit,
                // and the second lambda schedules the next refresh.
                AdLoadCoordinator.requestAds(
                    context, adFormats, adUnitInfo, adRequestId, adListener, floorPrice, true, retryEnabled,
                    { requestAd(adRequestId, adUnitInfo) }, { scheduleRefresh() }
                )
            }
        } catch (th: Throwable) {
            // Any throwable is caught here and its first 10 stack trace lines are reported, so
            // requestAd never throws to its caller.
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(th, 10).joinToString(
                    "\n"
                ), "LOAD_AD_VIEW_EXCEPTION"
            )
        }
    }

    /**
     * Cancels the refresh runnable
     */
    fun cancelRefresh() {
        // Calling removeCallbacks before scheduleRefresh has run would otherwise read an
        // uninitialized lateinit and throw.
        if (this::runnable.isInitialized) {
            AdCacheManager.handler.removeCallbacks(runnable)
        }
    }

    /**
     * Removes the ad view from memory
     */
    fun destroy() {
        // The refresh is cancelled first so a pending loadAd cannot add this view back to the
        // store after it has been removed.
        cancelRefresh()
        ActivityAdViewStore.removeActivityAdView(this)
        destroyAd()
    }

    /**
     * Schedules a refresh
     */
    fun scheduleRefresh() {
        try {
            if (adFormats.isEmpty()) return

            // Views whose activity is paused, or that were removed from ActivityAdViewStore, are
            // skipped here.
            if (ActivityAdViewStore.isAdViewInactive(this)) return

            // The interval comes from the unit info of the first, highest-priority format, and a
            // value of 0 turns refresh off.
            val adUnitInfo = AdCacheManager.findAdUnitInfo(adFormats[0], adUnitId)
            if (adUnitInfo.refreshInterval != 0) {
                // Any earlier runnable is removed before a new one is assigned, so this view has
                // at most one pending refresh.
                cancelRefresh()
                // loadAd calls requestAd, which on a cache miss passes scheduleRefresh on again,
                // forming the refresh loop. For example, an interval of 30 gives a delay of 30 *
                // 1000 = 30000 ms.
                runnable = Runnable {
                    loadAd()
                }
                // Refresh interval is configured in seconds
                AdCacheManager.handler.postDelayed(
                    runnable,
                    adUnitInfo.refreshInterval * 1000L
                )
            }
        } catch (th: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(th, 10).joinToString(
                    "\n"
                ), "AD_VIEW_REFRESH_AD_EXCEPTION"
            )
        }
    }

    /**
     * Loads the ad with specified configuration
     */
    fun loadAd() {
        // Without setAdSizes this throws IllegalArgumentException with a string resource message.
        // The check sits outside any try/catch.
        if (adFormats.isEmpty()) {
            throw IllegalArgumentException(context.resources.getString(R.string.banner_ad_size_txt))
        }
        // Registering here keeps scheduleRefresh from treating the view as removed from
        // ActivityAdViewStore.
        ActivityAdViewStore.addActivityAdView(this)
        with(AdCacheManager.findAdUnitInfo(adFormats[0], adUnitId)) {
            // The current time in milliseconds is the request id, so every call sends
            // AdRequestValidator a fresh id.
            requestAd(System.currentTimeMillis().toString(), this)
            AdUnitRegistry.setLaunchTime(this.adUnitId)
        }
    }

    /**
     * Specifies the [adSizes] that can be rendered by the ad view.
     * Sorted in the order specified in the [defSspsOrder]
     */
    fun setAdSizes(vararg adSizes: AdSize) {

        // Formats are ranked by label index. A format whose label matches none of these three gets
        // -1 and goes before them, e.g. [LeB, B] sorts to [B, LeB]. The sort is stable, so such
        // formats keep their relative order.
        val defSspsOrder = listOf(
            AdFormat.LeB.label, AdFormat.AB(0).label, AdFormat.CB(0, 0).label
        )

        // addAll appends, so a second call keeps the earlier formats, and only the new batch is
        // sorted.
        adFormats.addAll(adSizes.map {
            when (it) {
                AdSize.BANNER -> {
                    AdFormat.B()
                }

                is AdSize.BANNER.CollapsibleBanner -> {
                    AdFormat.B(it.position)
                }

                AdSize.LARGE -> {
                    AdFormat.LB()
                }

                is AdSize.LARGE.CollapsibleLargeBanner -> {
                    AdFormat.LB(it.position)
                }

                AdSize.RECTANGLE -> {
                    AdFormat.RB
                }

                AdSize.LEADERBOARD -> {
                    AdFormat.LeB
                }

                is AdSize.ADAPTIVE -> {
                    AdFormat.AB(it.width)
                }

                is AdSize.ADAPTIVE.CollapsibleAdaptive -> {
                    AdFormat.AB(it.width, it.position)
                }

                is AdSize.CUSTOM -> {
                    // Custom sizes that equal a standard size reuse that format, e.g. 320x100
                    // becomes LB and 300x250 becomes RB. Any other size, such as 250x250, becomes
                    // CB with its own width and height.
                    when {
                        it.width == 320 && it.height == 50 -> AdFormat.B()

                        it.width == 320 && (it.height == 90 || it.height == 100) -> AdFormat.LB()

                        it.width == 300 && it.height == 250 -> AdFormat.RB

                        it.width == 728 && it.height == 90 -> AdFormat.LeB

                        else -> AdFormat.CB(it.width, it.height)
                    }
                }
            }
        }.sortedWith(compareBy<AdFormat> {
            defSspsOrder.indexOf(it.label)
        }))
    }

    fun setAdUnit(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setFloorPrice(floorPrice: Double) {
        this.floorPrice = floorPrice
    }

    fun setListener(crackleAdViewAdListener: CrackleAdViewAdListener) {
        adListener = crackleAdViewAdListener
    }

    /**
     * Destroys the ad in the ad's view.
     */
    fun destroyAd() {
        try {
            ad?.let {
                // If no SSP is found for the ad's key, destroyBannerAd is skipped but the text
                // views are still removed.
                val ssp: SSP? = synchronized(AdCacheManager.sspMap) {
                    AdCacheManager.sspMap[it.ssp]
                }
                // The payload is read as a list whose last element is the banner object. Any other
                // type, or an empty list, skips both destroy and view cleanup, but ad is still
                // cleared.
                val adData = it.ad as? List<*>
                adData?.lastOrNull()?.let { data ->
                    ssp?.destroyBannerAd(data)

                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {

                        RemoveTextViewLambda(this@CrackleRelativeAdView).run()
                    }
                }
                ad = null
            }
        } catch (th: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(th, 10).joinToString(
                    "\n"
                ), "DESTROY_AD_VIEW_EXCEPTION"
            )
        }
    }
}
