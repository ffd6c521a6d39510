/*
 * Connects the SSP interface to the IronSource mediation SDK for banner, unified, interstitial and
 * rewarded ads, and reports app open, native and rewarded interstitial as unsupported. Each load
 * sets a flag in the companion and launches a coroutine on the process lifecycle scope. That
 * coroutine applies a waterfall floor, registers a listener object with the SDK, then requests the
 * ad. If any step throws, the flag is cleared and a code -1 AdsError is reported. The support
 * checks read these flags, so a second load of the same kind is refused while one is pending. Show
 * calls swap in a display listener and show only when the SDK reports the ad ready, and banner
 * loads need an activity held weakly in the companion.
 */
package tech.jalvalor.ads2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ProcessLifecycleOwner
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.WaterfallConfiguration
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.BidListener
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.s2.LoadBannerListener
import tech.jalvalor.s2.initIronSource

/**
 * All loading flags and the stored activity live in the companion, so every instance of this class
 * shares them.
 */
class IronSourceAdapter : SSP {

    override val isCachingSupported: Boolean
        get() = true

    override val isBidSupported: Boolean
        get() = false

    override val isDefaultAdUnitExists: Boolean
        get() = true

    /**
     * Floors are passed to the SDK through applyWaterfall at the start of each interstitial,
     * rewarded and banner load.
     */
    override fun canSetFloorPrice(): Boolean =
        true

    override val name: String =
        "9"

    override fun init(
        context: Context,
        appKey: String,
        crackleInitializationInfo: InitConfig,
        onInitialized: () -> Unit
    ) {
        // The process lifecycle scope is not cancelled when an activity goes away, so init can
        // outlive the caller's screen. Anything thrown by initIronSource is swallowed, and this
        // method reports no failure to the caller.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                initIronSource(context, crackleInitializationInfo, onInitialized)
            } catch (_: Throwable) {}
        }
    }

    /**
     * Only an IronSourceBannerLayout is destroyed. Any other object, including null, is ignored
     * without a callback.
     */
    override fun destroyBannerAd(any: Any?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                if (any is IronSourceBannerLayout) destroyBanner(any)
            } catch (_: Throwable) {}
        }
    }

    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onLoaded: () -> Unit,
        onRevenue: (revenue: Double) -> Unit,
        floorPrice: Double,
        placement: Any,
        tag: String,
        extras: Bundle,
        timeout: Int,
        fileUrl: String
    ) {

    }

    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (revenue: Double) -> Unit,
        floorPrice: Double,
        placement: Any,
        tag: String,
        onDismissed: () -> Unit,
        extras: Bundle,
        timeout: Int,
        autoRefresh: Boolean,
        fileUrl: String
    ) {
        // Only an Activity context refreshes the stored activity. Otherwise the last stored one is
        // used if it is still alive, and if none is alive the load fails at once with code -1.
        if (context is Activity) setActivity(context)
        val activity = getActivity()
        if (activity != null) {
            // With autoRefresh the format is forced to B whatever the list holds. Otherwise the
            // first entry is used, so an empty list throws IndexOutOfBoundsException here before
            // any flag is set.
            loadBanner(activity, adUnitId, if (autoRefresh) AdFormat.B() else adFormat[0], crackleAdViewAdListener, onLoaded, onRevenue, floorPrice, timeout, fileUrl)
            return
        }
        crackleAdViewAdListener.onAdFailedToLoad(toAdsError())
    }

    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onLoaded: () -> Unit,
        onRevenue: (revenue: Double) -> Unit,
        floorPrice: Double,
        placement: Any,
        tag: String,
        extras: Bundle,
        timeout: Int,
        fileUrl: String
    ) {
        // Set before the coroutine starts, so isInterstitialSupported turns false immediately and
        // a second load can't begin while this one is pending.
        interstitialLoading.set(true)
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // A throw from any of the three steps clears the flag and reports AdsError(-1,
            // "Internal Error"), so a failed request doesn't leave interstitials blocked.
            runCatching {
                // The floor is applied before the listener and the load request, so this request
                // uses it.
                applyWaterfall(floorPrice, IronSource.AD_UNIT.INTERSTITIAL)
                // Setting this listener replaces whichever interstitial listener was set before,
                // including the show listener from an earlier showInterstitialAd.
                IronSource.setLevelPlayInterstitialListener(InterstitialLoadListener(context, this@IronSourceAdapter, adUnitId, timeout, fileUrl, onLoaded, onRevenue, crackleAdListener))
                IronSource.loadInterstitial()
            }.onFailure { interstitialLoading.set(false); crackleAdListener.onAdFailedToLoad(toAdsError()) }
        }
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (revenue: Double) -> Unit,
        floorPrice: Double,
        placement: Any,
        tag: String,
        extras: Bundle,
        timeout: Int,
        fileUrl: String
    ) {

    }

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onLoaded: () -> Unit,
        onRevenue: (revenue: Double) -> Unit,
        floorPrice: Double,
        placement: Any,
        tag: String,
        extras: Bundle,
        timeout: Int,
        fileUrl: String
    ) {
        // Same sequence as the interstitial load: the flag is set first, then the floor, the
        // manual rewarded listener and the load request, with failures clearing the flag.
        rewardedLoading.set(true)
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                applyWaterfall(floorPrice, IronSource.AD_UNIT.REWARDED_VIDEO)
                IronSource.setLevelPlayRewardedVideoManualListener(RewardedLoadListener(context, this@IronSourceAdapter, adUnitId, timeout, fileUrl, onLoaded, onRevenue, crackleAdListener))
                IronSource.loadRewardedVideo()
            }.onFailure { rewardedLoading.set(false); crackleAdListener.onAdFailedToLoad(toAdsError()) }
        }
    }

    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onLoaded: () -> Unit,
        onRevenue: (revenue: Double) -> Unit,
        floorPrice: Double,
        placement: Any,
        tag: String,
        extras: Bundle,
        timeout: Int,
        fileUrl: String
    ) {

    }

    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (revenue: Double) -> Unit,
        floorPrice: Double,
        placement: Any,
        tag: String,
        onDismissed: () -> Unit,
        extras: Bundle,
        timeout: Int,
        autoRefresh: Boolean,
        gid: String,
        fileUrl: String
    ) {
        if (context is Activity) setActivity(context)
        val activity = getActivity()
        if (activity != null) {
            // gid is handed to loadBanner in its fileUrl position, and in autoRefresh mode the
            // format is forced to U.
            loadBanner(activity, adUnitId, if (autoRefresh) AdFormat.U() else adFormat[0], crackleAdViewAdListener, onLoaded, onRevenue, floorPrice, timeout, gid)
            return
        }
        crackleAdViewAdListener.onAdFailedToLoad(toAdsError())
    }

    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        floorPrice: Double,
        gdpr: Boolean,
        fileUrl: String,
        crackleInAppListener: BidListener
    ) {

    }

    /**
     * App open, native and rewarded interstitial always report false, so callers should not route
     * those formats here.
     */
    override val isAppOpenSupported: Boolean
        get() = false

    override val isNativeAdSupported: Boolean
        get() = false

    /**
     * False from the moment loadInterstitialAd sets the flag until something clears it. In this
     * file that is a failed load or a failed show.
     */
    override val isInterstitialSupported: Boolean
        get() = !interstitialLoading.get()

    override val isRewardedInterstitialSupported: Boolean
        get() = false

    /**
     * Mirrors isInterstitialSupported, using the rewarded flag.
     */
    override val isRewardedSupported: Boolean
        get() = !rewardedLoading.get()

    /**
     * Ten formats are accepted, and even these are refused while bannerLoading is set. For
     * example, CB is refused while another banner request is in flight.
     */
    override fun isBannerAdSupported(adFormat: AdFormat): Boolean =
        (adFormat is AdFormat.B || adFormat is AdFormat.U || adFormat is AdFormat.LB || adFormat is AdFormat.LU || adFormat is AdFormat.RB || adFormat is AdFormat.RU || adFormat is AdFormat.CB || adFormat is AdFormat.CU || adFormat is AdFormat.LeB || adFormat is AdFormat.LeU) && !bannerLoading.get()

    override fun registerWebView(webView: WebView) {}

    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onShown: () -> Unit,
        onRevenue: (revenue: Double) -> Unit
    ) {

    }

    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onShown: () -> Unit,
        onRevenue: (revenue: Double) -> Unit
    ) {
        // runCatching is inline, so the return inside it leaves showInterstitialAd, and only after
        // showInterstitial returns without throwing. An ad that isn't ready, an ad that isn't a
        // String, or any throw all fall through to the failure lines below.
        runCatching {
            if (IronSource.isInterstitialReady() && ad is String) {
                // This replaces the load listener set in loadInterstitialAd, so display callbacks
                // go to InterstitialListenerAdapter.
                IronSource.setLevelPlayInterstitialListener(InterstitialListenerAdapter(crackleAdListener, this))
                IronSource.showInterstitial(activity, ad)
                return
            }
        }
        // Clearing the flag lets isInterstitialSupported report true again, so a fresh load can be
        // tried after a failed show.
        interstitialLoading.set(false)
        crackleAdListener.onAdFailedToShow(toAdsError())
    }

    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup {
        return FrameLayout(context)
    }

    override fun destroyNativeAd(ad: CrackleNativeAd) {

    }

    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): FrameLayout =
        FrameLayout(context)

    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onShown: () -> Unit,
        onRevenue: (revenue: Double) -> Unit
    ) {
        // Same flow as showInterstitialAd: the return leaves the method only after a successful
        // call to showRewardedVideo, and every other path clears rewardedLoading and reports a
        // show failure.
        runCatching {
            if (IronSource.isRewardedVideoAvailable() && ad is String) {
                IronSource.setLevelPlayRewardedVideoManualListener(RewardedListenerAdapter(crackleAdListener, this, crackleUserRewardListener))
                IronSource.showRewardedVideo(activity, ad)
                return
            }
        }
        rewardedLoading.set(false)
        crackleAdListener.onAdFailedToShow(toAdsError())
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onShown: () -> Unit,
        onRevenue: (revenue: Double) -> Unit
    ) {

    }

    fun destroyBanner(bannerLayout: IronSourceBannerLayout) {
        try {
            // The flag is cleared before the SDK call, so banner loads become possible again even
            // if destroyBanner throws. That throw is swallowed.
            bannerLoading.set(false)
            IronSource.destroyBanner(bannerLayout)
        } catch (_: Throwable) {}
    }

    fun loadBanner(
        activity: Activity,
        adUnitId: String,
        adFormat: AdFormat,
        listener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (revenue: Double) -> Unit,
        floorPrice: Double,
        timeout: Int,
        fileUrl: String,
    ) {
        // Set synchronously, before the coroutine runs, so isBannerAdSupported turns false at once
        // for every banner format.
        bannerLoading.set(true)
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                applyWaterfall(floorPrice, IronSource.AD_UNIT.BANNER)
                // The same size object goes to createBanner and to the listener.
                val size = adFormat.toBannerSize()
                val bannerLayout = IronSource.createBanner(activity, size)
                // The listener is attached before loadBanner, so callbacks for this request reach
                // it. It receives the layout, this adapter and all of the caller's callbacks.
                bannerLayout.levelPlayBannerListener = LoadBannerListener(
                    bannerLayout, size, activity, this@IronSourceAdapter, adFormat, timeout, fileUrl, adUnitId, onLoaded, onRevenue, listener
                )
                IronSource.loadBanner(bannerLayout, adUnitId)
            }.onFailure { bannerLoading.set(false); listener.onAdFailedToLoad(toAdsError()) }
        }
    }

    // A positive floor sets a price floor for the ad unit, otherwise the waterfall is reset
    fun applyWaterfall(floor: Double, adUnit: IronSource.AD_UNIT) {
        // A floor of 0.5 builds a configuration with floor 0.5 for adUnit. Zero, a negative value
        // or NaN fails the test and installs WaterfallConfiguration.empty() instead, replacing any
        // earlier floor for that unit.
        if (floor > 0) {
            IronSource.setWaterfallConfiguration(WaterfallConfiguration.builder().setFloor(floor).build(), adUnit)
        } else IronSource.setWaterfallConfiguration(WaterfallConfiguration.empty(), adUnit)
    }

    /**
     * Each field falls back on its own. No error gives AdsError(-1, "Internal Error"), and an
     * error with a code but a null message keeps its code and uses "Internal Error".
     */
    fun toAdsError(error: IronSourceError? = null): AdsError =
        AdsError(error?.errorCode ?: -1, error?.errorMessage ?: "Internal Error")

    fun AdFormat.toBannerSize(): ISBannerSize {
        // B and U map to BANNER, LB and LU to LARGE, RB and RU to RECTANGLE, and LeB and LeU to
        // SMART. CB and CU build a size from their own w and h, and any other format falls back to
        // BANNER.
        return when (this) {
            is AdFormat.B, is AdFormat.U -> ISBannerSize.BANNER
            is AdFormat.LB, is AdFormat.LU -> ISBannerSize.LARGE
            AdFormat.RB, AdFormat.RU -> ISBannerSize.RECTANGLE
            AdFormat.LeB, AdFormat.LeU -> ISBannerSize.SMART
            is AdFormat.CB -> ISBannerSize(w, h)
            is AdFormat.CU -> ISBannerSize(w, h)
            else -> ISBannerSize.BANNER
        }
    }

    /**
     * Holds the state shared by every instance, plus a single instance that getInstance returns.
     */
    companion object {

        internal fun getActivity(): Activity? {
            // Returns null when no activity was ever stored or when the stored one has been
            // garbage collected.
            return activityRef?.get()
        }

        internal fun getInstance(): IronSourceAdapter {
            return instance
        }

        internal fun setActivity(newActivity: Activity) {
            // Each call replaces the reference, so only the most recent activity is kept.
            activityRef = WeakReference(newActivity)
        }

        // Held weakly so the adapter never keeps an activity alive
        private var activityRef: WeakReference<Activity>? = null

        /**
         * A plain LinkedHashMap from mutableMapOf, shared process-wide through the companion. It
         * has no locking of its own.
         */
        val pendingCallbacks = mutableMapOf<String, () -> Unit>()

        // Set while an ad of the matching type is being loaded or shown
        val bannerLoading = AtomicBoolean(false)
        val interstitialLoading = AtomicBoolean(false)
        val rewardedLoading = AtomicBoolean(false)

        /**
         * Created when the companion initialises, so getInstance always returns this same non-null
         * object.
         */
        private val instance = IronSourceAdapter()

        const val crackleKey = "crackle_key"

    }

}
