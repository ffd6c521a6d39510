/*
 * Adapts the CrackleRtb SDK to the SSP interface so the mediation layer can load and show banner,
 * unified, interstitial and rewarded ads through it, while app-open, native, rewarded-interstitial
 * and bid requests do nothing or return empty frames. Each active entry point launches its work on
 * the process lifecycle scope, on Main for banner views and on IO for full-screen ads, and hands
 * it to a helper coroutine class or function. A banner load builds a CrackleRtbBannerView, sets
 * its unit, sizes, floor and listener, then loads. The nested listener caches the loaded view in
 * AdManager under this adapter's name and reports the cpm and the load result.
 */
package tech.jalvalor.s10

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.ads.InterstitialLoadCoroutine
import tech.jalvalor.ads.InterstitialShowCoroutine
import tech.jalvalor.ads.RewardedLoadCoroutine
import tech.jalvalor.ads.showRewardedAdCoroutine
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.BidListener
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.cracklertbsdk.AdSize
import tech.jalvalor.cracklertbsdk.CrackleRtbSdk
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbBannerView
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialAd
import tech.jalvalor.cracklertbsdk.data.AdData
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbBannerViewListener

class CrackleRtbSsp : SSP {
    companion object {
        /**
         * Shared adapter instance for use inside the module; the class constructor itself stays
         * public.
         */
        internal val instance = CrackleRtbSsp()

        const val defaultBannerAdUnit = "DefaultBanner"
        const val defaultInterstitialAdUnit = "DefaultInterstitial"
        const val defaultRewardedAdUnit = "DefaultRewarded"
    }

    /**
     * Passed as the SSP key to AdManager.cacheAd whenever a banner or interstitial is cached.
     */
    override val name = "10"

    /**
     * True because the companion defines default unit names; BannerLoadCoroutine turns the banner
     * default into a per-package unit.
     */
    override val isDefaultAdUnitExists = true

    override fun init(context: Context, appKey: String, crackleInitializationInfo: InitConfig, callback: () -> Unit) {
        // Runs on the IO dispatcher under the process lifecycle, so init does not block the
        // caller's thread.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // An exception thrown by the SDK init is swallowed here, so the caller gets no error
            // signal from this method and callback is only reached through the SDK's own
            // completion lambda.
            runCatching {
                CrackleRtbSdk.init(context) { callback() }
            }
        }
    }

    /**
     * With caching and bidding both reported as unsupported, each load goes straight to the SDK
     * with the supplied floor price.
     */
    override val isCachingSupported = false

    override val isBidSupported = false

    /**
     * B, U, LB and LU are matched by type with `is`, while RB, RU, LeB and LeU are compared by
     * equality; getAdSizes uses the same split, so both must change together when a format is
     * added.
     */
    override fun isBannerAdSupported(adFormat: AdFormat) =
        adFormat is AdFormat.B ||
        adFormat is AdFormat.U ||
        adFormat is AdFormat.LB ||
        adFormat is AdFormat.LU ||
        adFormat == AdFormat.RB ||
        adFormat == AdFormat.RU ||
        adFormat == AdFormat.LeB ||
        adFormat == AdFormat.LeU

    /**
     * Arguments to loadBannerAdInternal are positional: crackleInAppListener becomes the
     * impression callback, timeStarted the refresh time, placement the bid-manager unit code and
     * onBidSuccess the cpm callback.
     */
    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        crackleInAppListener: () -> Unit,
        onBidSuccess: (Double) -> Unit,
        floorPrice: Double,
        serverState: Any,
        ad: String,
        callPostBidCallback: () -> Unit,
        mediationConfig: Bundle,
        timeStarted: Int,
        realTimeCall: Boolean,
        placement: String
    ) {
        // real-time calls always request the plain banner format
        loadBannerAdInternal(context, adUnitId, if (realTimeCall) listOf(AdFormat.B()) else adFormat, crackleAdViewAdListener, crackleInAppListener, onBidSuccess, floorPrice, timeStarted, placement)
    }

    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        bidSendCallback: () -> Unit,
        getBid: (Double) -> Unit,
        floorPrice: Double,
        serverState: Any,
        ad: String,
        callPostBidCallback: () -> Unit,
        mediationConfig: Bundle,
        timeStarted: Int,
        realTimeCall: Boolean,
        placement: String,
        html: String
    ) {
        // Real-time calls request only the unified format, so the sizes come from the B/U branch:
        // BANNER and a custom 300x50.
        loadBannerAdInternal(context, adUnitId, if (realTimeCall) listOf(AdFormat.U()) else adFormat, crackleAdViewAdListener, bidSendCallback, getBid, floorPrice, timeStarted, placement)
    }

    /**
     * Maps one format to the sizes the SDK may fill, listed from largest to smallest within each
     * group. For example, LB yields LARGE, BANNER, 300x100 and 300x50, and any unmatched format
     * falls back to BANNER alone.
     */
    fun getAdSizes(adFormat: AdFormat): List<AdSize> {
        return when {
            adFormat is AdFormat.B || adFormat is AdFormat.U -> listOf(AdSize.BANNER, AdSize.CUSTOM(300, 50))
            adFormat is AdFormat.LB || adFormat is AdFormat.LU -> listOf(AdSize.LARGE, AdSize.BANNER, AdSize.CUSTOM(300, 100), AdSize.CUSTOM(300, 50))
            adFormat == AdFormat.RB || adFormat == AdFormat.RU -> listOf(AdSize.RECTANGLE, AdSize.CUSTOM(300, 100), AdSize.CUSTOM(300, 50))
            adFormat == AdFormat.LeB || adFormat == AdFormat.LeU -> listOf(AdSize.LEADERBOARD)
            else -> listOf(AdSize.BANNER)
        }
    }

    override fun registerWebView(webView: WebView) {
        //nothing to do
    }

    /**
     * A getter, so each read builds a fresh AdsError with code -1.
     */
    val internalErrorMsg get() = AdsError(-1, "Internal Error")

    /**
     * Launches on Main because BannerLoadCoroutine creates a View. handleError is not called on
     * failure here; it is forwarded as BannerLoadCoroutine's onAdImpression.
     */
    fun loadBannerAdInternal(
        context: Context,
        ssp: String,
        adFormats: List<AdFormat>,
        crackleAdListener: CrackleAdViewAdListener,
        handleError: () -> Unit,
        onBidSuccess: (Double) -> Unit,
        floorPrice: Double,
        timeStarted: Int,
        placement:String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            BannerLoadCoroutine(
                context,
                ssp,
                adFormats,
                floorPrice,
                crackleAdListener,
                this@CrackleRtbSsp,
                handleError,
                timeStarted,
                placement,
                onBidSuccess
            ).run()
        }
    }

    /**
     * Accepts the banner's container or the banner itself, and destroys the first child if it is a
     * banner view, then the object itself if it is one. The second check only runs once the object
     * has passed the ViewGroup check. An empty container gives a null child, which fails the type
     * check, and runCatching swallows any exception raised while destroying.
     */
    override fun destroyBannerAd(any: Any?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            kotlin.runCatching {
                if (any is ViewGroup) {
                    val child = any.getChildAt(0)
                    if (child is CrackleRtbBannerView) {
                        child.destroy()
                    }
                    if (any is CrackleRtbBannerView){
                        any.destroy()
                    }
                }
            }
        }
    }

    /**
     * The floor price is forwarded to the banner view through setFloorPrice in
     * BannerLoadCoroutine.
     */
    override fun canSetFloorPrice() = true

    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        bidSuccess: () -> Unit,
        bidFailure: (Double) -> Unit,
        floorPrice: Double,
        serverState: Any,
        ad: String,
        mediationConfig: Bundle,
        timeoutSeconds: Int,
        placement: String
    ) {
        // Loading runs on IO. Only bidFailure is handed on, and InterstitialLoadCoroutine receives
        // it as its cpm callback.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            InterstitialLoadCoroutine(
                adUnitId,
                context,
                floorPrice,
                crackleAdListener,
                this@CrackleRtbSsp,
                timeoutSeconds,
                placement,
                bidFailure
            )()
        }
    }


    override val isInterstitialSupported = true
    override val isNativeAdSupported = false
    override val isAppOpenSupported = false
    override val isRewardedSupported = true
    override val isRewardedInterstitialSupported = false

    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        bidFailure: () -> Unit,
        bidSuccess: (Double) -> Unit
    ) {
        // Showing also launches on IO, and bidFailure is the only callback forwarded to
        // InterstitialShowCoroutine.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            InterstitialShowCoroutine(
                ad,
                activity,
                crackleAdListener,
                this@CrackleRtbSsp,
                bidFailure
            )()
        }
    }

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        bidSuccess: () -> Unit,
        bidFailure: (Double) -> Unit,
        floorPrice: Double,
        serverState: Any,
        ad: String,
        mediationConfig: Bundle,
        timeoutSeconds: Int,
        placement: String
    ) {
        // Mirrors the interstitial load: same argument order, with the user-reward listener not
        // passed to the load step.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            RewardedLoadCoroutine(
                adUnitId,
                context,
                floorPrice,
                crackleAdListener,
                this@CrackleRtbSsp,
                timeoutSeconds,
                placement,
                bidFailure
            )()
        }
    }
    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        bidFailure: () -> Unit,
        bidSuccess: (Double) -> Unit
    ) {
        // The reward listener is passed only at show time, so reward callbacks come from
        // showRewardedAdCoroutine.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            showRewardedAdCoroutine(
                ad,
                activity,
                crackleAdListener,
                this@CrackleRtbSsp,
                bidFailure,
                crackleUserRewardListener
            )
        }
    }

    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        bidSuccess: () -> Unit,
        bidFailure: (Double) -> Unit,
        floorPrice: Double,
        serverState: Any,
        ad: String,
        mediationConfig: Bundle,
        timeoutSeconds: Int,
        placement: String
    ) {
        //nothing to do
    }

    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        bidReceived: Double,
        realTimeCall: Boolean,
        placement: String,
        crackleInAppListener: BidListener
    ) {
        //nothing to do
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        bidSuccess: () -> Unit,
        bidFailure: (Double) -> Unit,
        floorPrice: Double,
        serverInfo: Any,
        ad: String,
        mediationConfig: Bundle,
        timeoutSeconds: Int,
        placement: String
    ) {
        //nothing to do
    }

    /**
     * Native ads are unsupported, so this returns a new empty FrameLayout and callers still get a
     * non-null ViewGroup.
     */
    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup {
        return FrameLayout(context)
    }

    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup {
        // Likewise returns an empty frame; none of the supplied views are attached.
        return FrameLayout(context)
    }

    override fun destroyNativeAd(ad: CrackleNativeAd) {
        //nothing to do
    }

    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        bidFailure: () -> Unit,
        bidSuccess: (Double) -> Unit
    ) {
        //nothing to do
    }

    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        bidSuccess: () -> Unit,
        bidFailure: (Double) -> Unit,
        floorPrice: Double,
        serverState: Any,
        ad: String,
        mediationConfig: Bundle,
        timeoutSeconds: Int,
        placement: String
    ) {
        //nothing to do
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        bidFailure: () -> Unit,
        bidSuccess: (Double) -> Unit
    ) {
        //nothing to do
    }

    class InterstitialLoadSucceededCoroutine(
        private val interstitialAdData: AdDataInterstitial,
        private val context: Context,
        private val adapter: CrackleRtbSsp,
        private val rtbInterstitial: CrackleRtbInterstitialAd,
        private val refreshTime: Int,
        private val adUnitCode: String,
        private val updateCpm: ((Double) -> Unit),
        private val listener: CrackleAdListener
    ) {
        fun run() {
            val cpm = interstitialAdData.cpm
            // Interstitials have no slot size here, so width and height are stored as 0.
            val crackleAd = CrackleAd(cpm, 0, 0)
            // Caching happens before updateCpm and onAdLoaded, so both callbacks run after the ad
            // has been stored.
            AdManager.cacheAd(
                context.applicationContext,
                adapter.name,
                AdFormat.I,
                rtbInterstitial,
                // a non-positive refresh time falls back to the interstitial default
                if (refreshTime > 0) refreshTime else 230,
                adUnitCode,
                crackleAd
            )
            // The SDK cpm is divided by 1000 before it is reported; for example, a cpm of 2500.0
            // is reported as 2.5.
            updateCpm(cpm / 1000.0)
            listener.onAdLoaded()
        }
    }

    class InterstitialLoadFailedCoroutine(
        private val listener: CrackleAdListener,
        private val error: tech.jalvalor.cracklertbsdk.AdError
    ) {
        fun run() {
            // Copies the SDK error's code and message into the mediation layer's AdsError type.
            listener.onAdFailedToLoad(with(error) { AdsError(code, message) })
        }
    }

    /**
     * Builds, configures and loads a single banner view on the calling thread, which is Main when
     * started from loadBannerAdInternal.
     */
    class BannerLoadCoroutine(
        private val context: Context,
        private val adUnitCode: String,
        private val adFormats: List<AdFormat>,
        private val floorPrice: Double,
        private val listener: CrackleAdViewAdListener,
        private val adapter: CrackleRtbSsp,
        private val onAdImpression: (() -> Unit),
        private val refreshTime: Int,
        private val adUnitCodeForBidManager: String,
        private val updateCpm: ((Double) -> Unit)
    ) {
        fun run() {
            try {
                // The listener is set inside apply before loadAndShowAd, so every SDK callback for
                // this load reaches BannerAdListener.
                val bannerView = CrackleRtbBannerView(context).apply {
                    // the default banner unit is made unique per app package
                    setAdUnit(if (adUnitCode == "DefaultBanner") "DefaultBanner_${context.packageName}" else adUnitCode)

                    // Sizes for every requested format are concatenated without removing
                    // duplicates. For example, [B, RB] gives BANNER, 300x50, RECTANGLE, 300x100,
                    // 300x50.
                    val sizes = adFormats.map { adapter.getAdSizes(it) }.flatten()
                    setAdSizes(sizes)
                    setFloorPrice(this@BannerLoadCoroutine.floorPrice)
                    setListener(
                        BannerAdListener(
                            this@BannerLoadCoroutine.listener, onAdImpression,
                            this,
                            context, adapter,
                            adFormats, refreshTime,
                            adUnitCodeForBidManager, updateCpm
                        )
                    )
                    loadAndShowAd()
                }
            } catch (exception: Throwable) {
                listener.onAdFailedToLoad(adapter.internalErrorMsg)
            }
        }

        /**
         * Bridges CrackleRtb banner callbacks to the mediation listener. Load and impression
         * callbacks are posted to Main, while clicks are forwarded on whatever thread the SDK
         * uses.
         */
        class BannerAdListener(
            private val listener: CrackleAdViewAdListener,
            private val onAdImpression: (() -> Unit),
            private val bannerView: CrackleRtbBannerView,
            private val context: Context,
            private val adapter: CrackleRtbSsp,
            private val adFormats: List<AdFormat>,
            private val refreshTime: Int,
            private val adUnitCodeForBidManager: String,
            private val updateCpm: ((Double) -> Unit),
        ) : CrackleRtbBannerViewListener {
            override fun onAdLoadSucceeded(adData: AdData, ad: String) {
                // Removes every view from the banner's current parent, detaching it from that
                // parent before it is cached as a one-view list.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    (bannerView.parent as? ViewGroup)?.removeAllViews()

                    val width = adData.width
                    val height = adData.height
                    val cpm = adData.cpm
                    val crackleAd = CrackleAd(cpm, width, height)
                    // adFormats must be non-empty, because index 0 picks the first requested
                    // format as the cache key.
                    AdManager.cacheAd(
                        context.applicationContext,
                        adapter.name,
                        adFormats[0],
                        listOf<View>(bannerView),
                        // a non-positive refresh time falls back to the banner default
                        if (refreshTime > 0) refreshTime else 55,
                        adUnitCodeForBidManager,
                        crackleAd
                    )
                    // Uses the same cpm scaling as interstitials; for example, a cpm of 800.0 is
                    // reported as 0.8.
                    updateCpm(cpm / 1000.0)
                    listener.onAdLoaded()

                }
            }

            override fun onAdLoadFailed(error: tech.jalvalor.cracklertbsdk.AdError) {
                // The failed view is destroyed before the failure is reported, so the listener
                // never receives a view it would have to release.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    bannerView.destroy()
                    listener.onAdFailedToLoad(with(error) { AdsError(code, message) })
                }
            }

            override fun onAdDisplayed() {
            }

            override fun onAdFailedToDisplay() {
            }

            override fun onAdClicked() {
                // This is the only callback forwarded without posting to the Main dispatcher.
                listener.onAdClicked()
            }

            override fun onAdImpression() {
                // Runs the callback that loadBannerAdInternal received as handleError, posted to
                // Main.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    onAdImpression.invoke()
                }
            }

        }
    }
}
