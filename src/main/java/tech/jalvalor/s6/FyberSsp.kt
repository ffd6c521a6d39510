/*
 * Adapts the Inneractive ad SDK to the SSP interface by declaring which formats it handles,
 * starting loads and showing fullscreen ads. Each load method hands its arguments to a per-format
 * coroutine class and returns at once. That class runs on Dispatchers.IO in the process lifecycle
 * scope and is given this instance. Each show method receives the ad as Any and takes one of two
 * paths. A ready InneractiveAdSpot gets a format-specific events listener on its fullscreen
 * controller, is shown, and onAdDisplayed is posted DELAY_MS later on the main thread. Any other
 * input or any thrown error ends in onAdFailedToShow with the shared internal error.
 */
package tech.jalvalor.s6

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.BidListener
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.inneractive.AppOpenEventsListener
import tech.jalvalor.inneractive.DestroyBannerAdCoroutine
import tech.jalvalor.inneractive.InitCoroutine
import tech.jalvalor.inneractive.InterstitialEventsListener
import tech.jalvalor.inneractive.LoadAppOpenAdCoroutine
import tech.jalvalor.inneractive.LoadBannerAdCoroutine
import tech.jalvalor.inneractive.LoadInterstitialAdCoroutine
import tech.jalvalor.inneractive.LoadRewardedAdCoroutine
import tech.jalvalor.inneractive.LoadRewardedInterstitialAdCoroutine
import tech.jalvalor.inneractive.RewardedAdListener
import tech.jalvalor.inneractive.RewardedInterstitialAdListener

@Keep
class FyberSsp : SSP {

    /**
     * Holds one eagerly created instance; getInstance is internal, so only this module can reach
     * it through the companion.
     */
    companion object {
        internal fun getInstance() = INSTANCE
        const val CRACKLE_KEY = "crackle_key"
        /**
         * Milliseconds between calling show() and posting onAdDisplayed, shared by all four show
         * methods; 200L means the callback fires about 0.2 s after show() returns.
         */
        const val DELAY_MS = 200L
        private val INSTANCE = FyberSsp()
    }

    override val name = "6"

    override fun init(
        context: Context,
        appKey: String,
        crackleInitializationInfo: InitConfig,
        onDone: Function0<Unit>
    ) {
        // The process lifecycle scope is not tied to any activity, so the init job keeps running
        // when screens close; this method returns before initialization starts.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            InitCoroutine(context, crackleInitializationInfo, onDone).run()
        }
    }

    override val isInterstitialSupported = true

    override val isDefaultAdUnitExists = false

    override val isRewardedSupported = true

    override val isAppOpenSupported = true

    override val isNativeAdSupported = false

    /**
     * Matches by runtime type with is checks, so any instance of these eight AdFormat subclasses
     * counts. For example, AdFormat.U() gives true, and every format outside the list gives false.
     */
    override fun isBannerAdSupported(adFormat: AdFormat): Boolean {
        return adFormat is AdFormat.B ||
                adFormat is AdFormat.U ||
                adFormat is AdFormat.LB ||
                adFormat is AdFormat.LU ||
                adFormat is AdFormat.RB ||
                adFormat is AdFormat.RU ||
                adFormat is AdFormat.LeB ||
                adFormat is AdFormat.LeU
    }

    override fun registerWebView(webView: WebView) {

    }

    /**
     * The floor passed to every load method is forwarded unchanged to the load coroutines.
     */
    override fun canSetFloorPrice(): Boolean {
        return true
    }

    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        floor: Double,
        isUnified: Boolean,
        extra: String,
        crackleInAppListener: BidListener
    ) {
    }

    override val isCachingSupported = true

    override val isBidSupported = false

    override val isRewardedInterstitialSupported = true

    /**
     * Picks a single format for loadBanner: a fresh AdFormat.U() when useDefaultFormat is true,
     * otherwise adFormat[0]. Later list entries are ignored. An empty list with useDefaultFormat
     * false throws IndexOutOfBoundsException here, before any coroutine is launched.
     */
    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onDone: Function0<Unit>,
        onRevenue: (Double) -> Unit,
        floor: Double,
        rec: Any,
        payload: String,
        then: Function0<Unit>,
        st: Bundle,
        sizes: Int,
        useDefaultFormat: Boolean,
        extra: String,
        extra2: String
    ) = loadBanner(
        context,
        adUnitId,
        if (useDefaultFormat) AdFormat.U() else adFormat[0],
        crackleAdViewAdListener,
        onDone,
        onRevenue,
        floor,
        sizes,
        extra
    )

    /**
     * Same routing as loadUnifiedAd, except the default format is AdFormat.B(). With
     * useDefaultFormat false and adFormat = [LB, RB], only LB is loaded.
     */
    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onDone: Function0<Unit>,
        onRevenue: (Double) -> Unit,
        floor: Double,
        rec: Any,
        payload: String,
        otherwise: Function0<Unit>,
        st: Bundle,
        sizes: Int,
        useDefaultFormat: Boolean,
        extra: String
    ) = loadBanner(
        context,
        adUnitId,
        if (useDefaultFormat) AdFormat.B() else adFormat[0],
        crackleAdViewAdListener,
        onDone,
        onRevenue,
        floor,
        sizes,
        extra
    )

    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onDone: Function0<Unit>,
        onRevenue: (Double) -> Unit,
        floor: Double,
        rec: Any,
        payload: String,
        st: Bundle,
        sizes: Int,
        extra: String
    ) {
        // Launched on IO and returns at once; the result or failure reaches the caller only
        // through crackleAdListener as driven by LoadInterstitialAdCoroutine, which is finished
        // with load().
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            LoadInterstitialAdCoroutine(
                adUnitId,
                crackleAdListener,
                this@FyberSsp,
                floor,
                context,
                sizes,
                extra
            ).load()
        }
    }

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onDone: Function0<Unit>,
        onRevenue: (Double) -> Unit,
        floor: Double,
        rec: Any,
        payload: String,
        st: Bundle,
        sizes: Int,
        extra: String
    ) {
        // Same launch pattern as the interstitial load. crackleUserRewardListener is not passed
        // here; reward events are wired only when the ad is shown.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            LoadRewardedAdCoroutine(
                adUnitId,
                crackleAdListener,
                this@FyberSsp,
                floor,
                context,
                sizes,
                extra
            ).load()
        }
    }

    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onDone: Function0<Unit>,
        onRevenue: (Double) -> Unit,
        floor: Double,
        rec: Any,
        payload: String,
        st: Bundle,
        sizes: Int,
        extra: String
    ) {
        // Mirrors loadRewardedAd with the rewarded interstitial coroutine; it takes the same
        // arguments in the same order.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            LoadRewardedInterstitialAdCoroutine(
                adUnitId,
                crackleAdListener,
                this@FyberSsp,
                floor,
                context,
                sizes,
                extra
            ).load()
        }
    }

    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onDone: Function0<Unit>,
        onRevenue: (Double) -> Unit,
        floor: Double,
        rec: Any,
        payload: String,
        st: Bundle,
        sizes: Int,
        extra: String
    ) {
        // Unlike the other fullscreen loads, the app-open coroutine is started with run() rather
        // than load().
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            LoadAppOpenAdCoroutine(
                adUnitId,
                crackleAdListener,
                this@FyberSsp,
                floor,
                context,
                sizes,
                extra
            ).run()
        }
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onDone: Function0<Unit>,
        onRevenue: (Double) -> Unit,
        floor: Double,
        rec: Any,
        payload: String,
        st: Bundle,
        sizes: Int,
        extra: String
    ) {
    }

    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup = FrameLayout(context)

    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup = FrameLayout(context)

    override fun destroyNativeAd(ad: CrackleNativeAd) {
    }

    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        eventStream: Function0<Unit>,
        onRevenue: (Double) -> Unit
    ) {
        try {
            // The success path needs both checks: a non-InneractiveAdSpot object, or a spot not
            // yet ready, skips to the failure callback below.
            if (ad is InneractiveAdSpot && ad.isReady) {
                // The cast throws ClassCastException if the selected controller is not a
                // fullscreen one; the catch turns that into onAdFailedToShow.
                val controller =
                    ad.selectedUnitController as InneractiveFullscreenUnitController
                // The listener must be set before show(), so the SDK events raised while showing
                // reach onRevenue, eventStream and crackleAdListener.
                controller.eventsListener = RewardedAdListener(
                    onRevenue,
                    eventStream,
                    crackleAdListener,
                    ad
                )
                // Each reward event from the SDK yields one onUserRewarded with a
                // default-constructed CrackleReward; no amount or type is copied from the SDK.
                controller.setRewardedListener {
                    crackleUserRewardListener.onUserRewarded(CrackleReward())
                }
                // The display callback below is posted once show() returns without throwing,
                // whatever the SDK later reports.
                controller.show(activity)
                // Report the ad as displayed shortly after show()
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        crackleAdListener.onAdDisplayed()
                    },
                    DELAY_MS
                )
                // Returning here keeps a shown ad from also receiving onAdFailedToShow.
                return
            }
        } catch (_: Throwable) {
        }
        // Reached when the ad is not a ready spot or when any Throwable was caught, including one
        // from show() after the listener was attached.
        crackleAdListener.onAdFailedToShow(getInternalErrorMsg())
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        eventStream: Function0<Unit>,
        onRevenue: (Double) -> Unit
    ) {
        try {
            // Same flow as showRewardedAd; only the events listener class differs.
            if (ad is InneractiveAdSpot && ad.isReady) {
                val controller =
                    ad.selectedUnitController as InneractiveFullscreenUnitController
                controller.eventsListener = RewardedInterstitialAdListener(
                    onRevenue,
                    eventStream,
                    crackleAdListener,
                    ad
                )
                controller.setRewardedListener {
                    crackleUserRewardListener.onUserRewarded(CrackleReward())
                }
                controller.show(activity)
                // Report the ad as displayed shortly after show()
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        crackleAdListener.onAdDisplayed()
                    },
                    DELAY_MS
                )
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(getInternalErrorMsg())
    }

    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        eventStream: Function0<Unit>,
        onRevenue: (Double) -> Unit
    ) {
        try {
            // Same checks as the rewarded path, but no reward listener is set, because
            // interstitials take no CrackleUserRewardListener.
            if (ad is InneractiveAdSpot && ad.isReady) {
                val controller =
                    ad.selectedUnitController as InneractiveFullscreenUnitController
                controller.eventsListener = InterstitialEventsListener(
                    onRevenue,
                    eventStream,
                    crackleAdListener,
                    ad
                )
                controller.show(activity)
                // Report the ad as displayed shortly after show()
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        crackleAdListener.onAdDisplayed()
                    },
                    DELAY_MS
                )
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(getInternalErrorMsg())
    }

    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        eventStream: Function0<Unit>,
        onRevenue: (Double) -> Unit
    ) {
        try {
            // Same flow as showInterstitialAd, with AppOpenEventsListener receiving the SDK
            // events.
            if (ad is InneractiveAdSpot && ad.isReady) {
                val controller =
                    ad.selectedUnitController as InneractiveFullscreenUnitController
                controller.eventsListener = AppOpenEventsListener(
                    onRevenue,
                    eventStream,
                    crackleAdListener,
                    ad
                )
                controller.show(activity)
                // Report the ad as displayed shortly after show()
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        crackleAdListener.onAdDisplayed()
                    },
                    DELAY_MS
                )
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(getInternalErrorMsg())
    }

    override fun destroyBannerAd(any: Any?) {
        // Accepts null or any object and passes it unchanged to DestroyBannerAdCoroutine on IO;
        // this call returns before teardown runs.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            DestroyBannerAdCoroutine(any).run()
        }
    }

    /**
     * Shared by loadUnifiedAd and loadBannerAd once one format is chosen. Unlike the fullscreen
     * loads, it forwards onRevenue and onDone to its coroutine, which puts floor after context in
     * its argument order.
     */
    fun loadBanner(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onDone: Function0<Unit>,
        onRevenue: (Double) -> Unit,
        floor: Double,
        sizes: Int,
        extra: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            LoadBannerAdCoroutine(
                adUnitId,
                crackleAdViewAdListener,
                this@FyberSsp,
                onRevenue,
                onDone,
                context,
                floor,
                adFormat,
                sizes,
                extra
            ).run()
        }
    }

    /**
     * Builds a new AdsError with code -1 on each call; it is the only error the show methods
     * report.
     */
    fun getInternalErrorMsg() = AdsError(-1, "Internal Error")

    /**
     * Int divided by Float gives float division, so nothing is truncated: with density 2.0, 301 px
     * gives 150.5f.
     */
    fun pxToDp(context: Context, px: Int): Float {
        return px / context.resources.displayMetrics.density
    }
}
