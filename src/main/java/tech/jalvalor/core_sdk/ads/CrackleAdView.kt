/*
 * A FrameLayout that shows banner ads: setAdSizes and setAdUnit configure it, and loadAd registers
 * the view with ActivityAdViewStore, resolves the AdUnitInfo for the first format and calls
 * requestAd. requestAd takes a matching ad out of the shared AdCacheManager cache and hands it to
 * AdViewLoadCoroutine on the main thread, or it asks the shared AdViewLoader to fetch one.
 * scheduleRefresh posts a delayed loadAd on AdCacheManager.handler so the ad rotates, and destroy
 * cancels that timer, unregisters the view and releases the shown ad. setAdSizes must run before
 * loadAd, and exceptions in refresh, request, destroy and render are caught and sent to
 * AdFailureLogger with at most ten stack lines.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.AdSize
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFailureLogger
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdRequestValidator
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.ActivityAdViewStore.addActivityAdView
import tech.jalvalor.core_sdk.core.AdCacheUtils.findCachedAd
import tech.jalvalor.core_sdk.core.ActivityAdViewStore.isAdViewInactive
import tech.jalvalor.core_sdk.core.launchInViewGroup
import tech.jalvalor.core_sdk.core.ActivityAdViewStore.removeActivityAdView
import tech.jalvalor.core_sdk.core.RemoveTextViewLambda
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

class CrackleAdView : FrameLayout {
    companion object {
        /**
         * One loader lives in the companion and is shared by every CrackleAdView instance.
         */
        internal val helper = AdViewLoader()
        internal val sdkInitialized = AtomicBoolean(false)
    }

    /**
     * Every constructor starts SDK initialization, so a view inflated from XML and one built in
     * code go through the same setup.
     */
    constructor(context: Context) : super(context) { initSdk() }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initSdk() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initSdk()
    }

    /**
     * setAdSizes fills this list, and element 0 alone decides which AdUnitInfo loadAd and
     * scheduleRefresh resolve.
     */
    internal val adFormats: MutableList<AdFormat> = ArrayList()
    internal var adUnitId: String = ""
    private var floorPrice: Double = 0.0
    internal var listener: CrackleAdViewAdListener? = null
    /**
     * This flag is only passed on to the loader on a cache miss.
     */
    internal val retryEnabled = AtomicBoolean(true)
    /**
     * This is the ad on screen now; requestAd replaces it and destroyCurrentAd releases it and
     * sets it back to null.
     */
    internal var ad: CachedAd? = null

    private fun initSdk() {
        CrackleSdk.initialize(context) {}
    }

    /**
     * The last posted refresh is kept here so cancelRefresh can remove it from the shared handler.
     */
    private var refreshRunnable: Runnable? = null

    internal fun cancelRefresh() {
        refreshRunnable?.let { AdCacheManager.handler.removeCallbacks(it) }
    }

    /**
     * The refresh is cancelled first so that a pending loadAd cannot run against a view that is
     * being torn down.
     */
    fun destroy() {
        cancelRefresh()
        removeActivityAdView(this)
        destroyCurrentAd()
    }

    internal fun scheduleRefresh() {
        try {
            // Views whose activity is paused or that were destroyed, and units whose interval k is
            // zero, get no timed refresh.
            if (adFormats.isEmpty() || isAdViewInactive(this)) return
            val adUnitInfo = AdCacheManager.findAdUnitInfo(adFormats[0], adUnitId)
            if (adUnitInfo.k == 0) return
            // Clearing the earlier runnable first leaves at most one pending refresh per view.
            cancelRefresh()
            // Refresh interval of the ad unit, in seconds
            val delay = adUnitInfo.k * 1000L
            // With k = 30, this runnable fires after 30000 ms and calls loadAd, which goes through
            // requestAd again.
            val r = Runnable { loadAd() }
            refreshRunnable = r
            AdCacheManager.handler.postDelayed(r, delay)
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "AD_VIEW_REFRESH_AD_EXCEPTION"
            )
        }
    }

    internal fun requestAd(adRequestId: String, adUnitInfo: AdUnitInfo) {
        try {
            val floor = floorPrice
            // The cache is searched with the plain banner format B() and the view's floor,
            // whatever sizes adFormats holds.
            val cachedAd = findCachedAd(adUnitInfo, floor, AdFormat.B())
            if (cachedAd != null) {
                // When markAdReturned returns true for this request id, the method returns before
                // touching the cache, so the found ad stays cached and the current ad is kept.
                if (AdRequestValidator.markAdReturned(adRequestId)) return
                // The old ad is released before the field is overwritten, because once replaced it
                // can no longer be reached for destroyBannerAd.
                destroyCurrentAd()
                ad = cachedAd
                // The cache list is shared by every view and locked, and removing the ad here
                // keeps another view from taking the same one.
                synchronized(AdCacheManager.cacheAd) {
                    AdCacheManager.cacheAd.remove(cachedAd)
                }
                if (adFormats.isNotEmpty()) {
                    FrequencyCapper.recordImpression(cachedAd.adUnitInfo)
                }
                // Rendering, the refresh and onAdLoaded (AdViewLoadCoroutine) touch the view tree, so they are posted to the main thread on the
                // process lifecycle scope.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    AdViewLoadCoroutine(this@CrackleAdView, cachedAd)()
                }
                // After a cache hit, the loader is called without the retry or callback arguments,
                // only to refill the cache when canLoadMoreAds allows it.
                if (AdCacheManager.canLoadMoreAds(adUnitInfo)) {
                    helper.loadAdWithDefaults(
                        context, adFormats, adUnitInfo,
                        adRequestId, listener, floorPrice
                    )
                }
            } else {
                // On a miss, the two lambdas let the loader run requestAd again with the same
                // request id and unit, and start the refresh timer.
                helper.loadAdWithDefaults(
                    context, adFormats, adUnitInfo,
                    adRequestId, listener, floorPrice,
                    true,
                    retryEnabled,
                    { requestAd(adRequestId, adUnitInfo) },
                    { scheduleRefresh() }
                )
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "LOAD_AD_VIEW_EXCEPTION"
            )
        }
    }

    fun loadAd() {
        // Loading without any size is rejected with the message from banner_ad_size_txt.
        if (adFormats.isEmpty()) throw IllegalArgumentException(context.resources.getString(R.string.banner_ad_size_txt))
        addActivityAdView(this)
        val adUnitInfo = AdCacheManager.findAdUnitInfo(adFormats[0], adUnitId)
        // The current time in milliseconds is the request id, so two loads in the same millisecond
        // share an id.
        requestAd(System.currentTimeMillis().toString(), adUnitInfo)
        AdUnitRegistry.setLaunchTime(adUnitInfo.b)
    }

    /**
     * The sizes are appended to adFormats, so calling this twice adds to the earlier list and does
     * not replace it.
     */
    fun setAdSizes(vararg adSizes: AdSize) {
        // Formats with these labels are placed after all others, in this order
        val defaultOrder = listOf(
            AdFormat.LeB.label,
            AdFormat.AB(0).label,
            AdFormat.CB(0, 0).label
        )
        val adFormats = adSizes.map { size ->
            when (size) {
                AdSize.BANNER -> AdFormat.B()
                is AdSize.BANNER.CollapsibleBanner -> AdFormat.B(size.position)
                AdSize.LARGE -> AdFormat.LB()
                is AdSize.LARGE.CollapsibleLargeBanner -> AdFormat.LB(size.position)
                AdSize.RECTANGLE -> AdFormat.RB
                AdSize.LEADERBOARD -> AdFormat.LeB
                is AdSize.ADAPTIVE -> AdFormat.AB(size.width)
                is AdSize.ADAPTIVE.CollapsibleAdaptive -> AdFormat.AB(size.width, size.position)
                is AdSize.CUSTOM -> when {
                    size.width == 320 && size.height == 50 -> AdFormat.B()
                    size.width == 320 && (size.height == 90 || size.height == 100) -> AdFormat.LB()
                    size.width == 300 && size.height == 250 -> AdFormat.RB
                    size.width == 728 && size.height == 90 -> AdFormat.LeB
                    else -> AdFormat.CB(size.width, size.height)
                }
            }
        }.sortedWith(compareBy { defaultOrder.indexOf(it.label) })
        this.adFormats.addAll(adFormats)
    }

    fun setAdUnit(adUnitId: String) { this.adUnitId = adUnitId }
    fun setFloorPrice(floorPrice: Double) { this.floorPrice = floorPrice }
    fun setListener(crackleAdViewAdListener: CrackleAdViewAdListener) { this.listener = crackleAdViewAdListener }

    /**
     * The SSP is looked up by the ad's ssp key under the sspMap lock, and the last element of the
     * ad's payload list is what that SSP destroys.
     */
    internal fun destroyCurrentAd() {
        try {
            val cachedAd = ad ?: return
            val ssp: SSP? = synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[cachedAd.ssp] }
            (cachedAd.ad as? List<*>)?.lastOrNull()?.let { adObj ->
                ssp?.destroyBannerAd(adObj)
                RemoveTextViewLambda(this).run()
            }
            // This is reached even when the payload is not a non-empty list or no SSP is
            // registered, but not when an exception is thrown, and then the ad stays set.
            ad = null
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "DESTROY_AD_VIEW_EXCEPTION"
            )
        }
    }

    /**
     * The ad view is the first element of the payload list, and an empty FrameLayout is added in
     * its place when that element is not a ViewGroup.
     */
    internal fun renderAd(cacheAd: CachedAd) {
        try {
            removeAllViews()
            val view = ((cacheAd.ad as? List<*>)?.firstOrNull() as? ViewGroup)?.apply {
                (parent as? ViewGroup)?.removeView(this)
                if (AdCacheManager.appSettings.enabled) {
                    // Not applied for SSP ids 3, 14 and 10
                    cacheAd.ssp.takeIf { it != "3" && it != "14" && it != "10" }?.let {
                        this@CrackleAdView.launchInViewGroup(this@CrackleAdView.context, it)
                    }
                }
                // Only when a real ad view exists does this view get centered FrameLayout params,
                // reusing its current ones when they are FrameLayout.LayoutParams and using
                // WRAP_CONTENT otherwise.
                this@CrackleAdView.layoutParams = (
                    this@CrackleAdView.layoutParams as? FrameLayout.LayoutParams
                        ?: FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    ).apply {
                    gravity = Gravity.CENTER
                }
            } ?: FrameLayout(context)
            addView(view)
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "ADD_AD_VIEW_EXCEPTION"
            )
        }
    }
}
