/*
 * Adapts the LevelPlay (IronSource) mediation SDK to the SSP interface, so the surrounding ad
 * layer can load, show and destroy banner, native, interstitial, app-open, rewarded and
 * rewarded-interstitial ads through one object. Each load method launches a coroutine on the
 * process-wide lifecycle scope with Dispatchers.IO and applies the floor price to the matching
 * IronSource ad unit. It then builds the LevelPlay ad, attaches a listener class carrying the
 * caller's callbacks and this instance, and calls loadAd, reporting any exception as
 * onAdFailedToLoad. Load methods return before the SDK answers; results come back only through
 * those listeners. Show methods hand the loaded ad object to shared show coroutines, while
 * toAdsError, toAdSize and toCrackleNativeAd convert between SDK and core types.
 */
package tech.jalvalor.s2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSource.AD_UNIT
import com.ironsource.mediationsdk.WaterfallConfiguration
import com.ironsource.mediationsdk.ads.nativead.LevelPlayMediaView
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tech.jalvalor.ads2.RewardedAdLoadListener
import tech.jalvalor.ads2.RewardedInterstitialAdLoadListener
import tech.jalvalor.ads2.appOpenAdShowCoroutine
import tech.jalvalor.ads2.interstitialAdShowCoroutine
import tech.jalvalor.ads2.rewardedAdShowCoroutine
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

/**
 * SSP implementation for LevelPlay; the listener classes and show coroutines receive this instance
 * so they can reuse its converters such as toAdsError and toCrackleNativeAd.
 */
class LevelPlaySsp : SSP {
    companion object {
        /**
         * This is held in the companion, so it is shared by every LevelPlaySsp and lives as long as the
         * process.
         */
        internal val callbacks: MutableMap<String, () -> Unit> = mutableMapOf()
        /**
         * Created once, when the companion is first touched, so instance returns the same object
         * on every access.
         */
        private val _instance = LevelPlaySsp()
        internal val instance: LevelPlaySsp
            get() = _instance
        const val crackleKey = "crackle_key"

    }

    override val isDefaultAdUnitExists = true

    override val isBidSupported = false

    /**
     * Because isBidSupported is false, this body does nothing and never calls
     * crackleInAppListener.
     */
    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        floorPrice: Double,
        hasConsent: Boolean,
        placementName: String,
        crackleInAppListener: BidListener
    ) {
    }

    override fun canSetFloorPrice() = true

    /**
     * No-op: WebView registration is not used on this path.
     */
    override fun registerWebView(webView: WebView) {}

    override val isCachingSupported = true
    /**
     * Returns at once; destruction runs later on an IO coroutine in the process lifecycle scope.
     */
    override fun destroyBannerAd(any: Any?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // Fully qualified so the call reaches the top-level destroyBannerAd in this package;
            // unqualified, it would resolve to this member and recurse forever.
            tech.jalvalor.s2.destroyBannerAd(any)
        }
    }

    override val name = "2"

    /**
     * Initialization runs asynchronously and the caller learns of completion only when
     * initLevelPlay invokes callback, so loads should wait for it.
     */
    override fun init(
        context: Context,
        appKey: String,
        crackleInitializationInfo: InitConfig,
        callback: () -> Unit
    ) {
        // lifecycleScope of ProcessLifecycleOwner lives as long as the process, so this job is not
        // cancelled when an activity goes away.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            initLevelPlay(context, crackleInitializationInfo, callback)
        }
    }

    /**
     * Shared banner path for loadBannerAd and loadUnifiedAd; adFormat picks the LevelPlay size
     * through toAdSize, and the outcome arrives through BannerAdListener, which also receives the
     * ad view, refreshRate and placementName.
     */
    fun loadBanner(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        refreshRate: Int,
        placementName: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Runs before the ad is built and loaded, so the floor for AD_UNIT.BANNER is
                // already in place when loadAd executes.
                applyFloorPrice(floorPrice,AD_UNIT.BANNER)
                val ad = LevelPlayBannerAdView(context, adUnitId)
                ad.setPlacementName(placementName)
                ad.setAdSize(toAdSize(adFormat))
                ad.setBannerListener(
                    BannerAdListener(
                        ad, crackleAdViewAdListener, this@LevelPlaySsp,
                        context, adFormat, refreshRate, placementName,
                        onAdReady,
                        onRevenue
                    )
                )
                // The SDK's own auto-refresh is paused before loading; refreshRate is handed to
                // BannerAdListener instead of the SDK.
                ad.pauseAutoRefresh()
                ad.loadAd()
            } catch (e: Throwable) {
                // Any throw above, including SDK construction errors, becomes a generic error with
                // code -1 and message "Internal Error".
                crackleAdViewAdListener.onAdFailedToLoad(toAdsError())
            }
        }
    }

    /**
     * Shared native path for loadNativeAd and the native branch of loadUnifiedAd; NativeAdListener
     * receives the format, refresh rate and placement name and reports the result.
     */
    fun loadNative(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        refreshRate: Int,
        placementName: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Floor for AD_UNIT.NATIVE_AD is set before the builder runs, so the load below
                // sees it.
                applyFloorPrice(floorPrice,AD_UNIT.NATIVE_AD)
                LevelPlayNativeAd.Builder()
                    .withListener(
                        NativeAdListener(
                            crackleAdViewAdListener,
                            onAdReady,
                            this@LevelPlaySsp,
                            context,
                            adFormat, refreshRate,
                            placementName,
                            onRevenue
                        )
                    )
                    .withPlacementName(adUnitId)
                    .build()
                    .loadAd()
            } catch (e: Throwable) {
                crackleAdViewAdListener.onAdFailedToLoad(toAdsError())
            }
        }
    }


    /**
     * Builds a NativeAdLayout around the caller's inflated layout. The ad must have been wrapped
     * by toCrackleNativeAd so that ad.ad is a LevelPlayNativeAd. Each binder id of -1 means the
     * layout has no such slot, so that asset is skipped. An id that is present but whose asset is
     * null is hidden with INVISIBLE, which keeps its space in the layout.
     */
    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup {
        try {
            val nativeAd = (ad.ad) as LevelPlayNativeAd
            val nativeAdLayout = NativeAdLayout(context)
            val inflater = LayoutInflater.from(context)
            val nativeAdView: View =
                inflater.inflate(crackleNativeAdViewBinder.layoutResourceId, null)
            //register tv title
            if (crackleNativeAdViewBinder.headlineTextViewId != -1) {
                // findViewById result is used without a null check; if the id is not in the
                // inflated layout the access throws and the catch below returns an empty
                // FrameLayout.
                val tvTitle = nativeAdView.findViewById<TextView>(
                    crackleNativeAdViewBinder.headlineTextViewId
                )
                if (nativeAd.title != null) {
                    tvTitle.text = nativeAd.title
                    nativeAdLayout.setTitleView(tvTitle)
                } else {
                    tvTitle.visibility = View.INVISIBLE
                }
            }
            //register call to action
            if (crackleNativeAdViewBinder.callToActionButtonId != -1) {
                val tvAction = nativeAdView.findViewById<TextView>(
                    crackleNativeAdViewBinder.callToActionButtonId
                )
                if (nativeAd.callToAction != null) {
                    tvAction.text = nativeAd.callToAction
                    nativeAdLayout.setCallToActionView(tvAction)
                } else {
                    tvAction.visibility = View.INVISIBLE
                }
            }
            //register media view
            if (crackleNativeAdViewBinder.mediaContentViewGroupId != -1) {
                val mediaViewGroup = nativeAdView.findViewById<FrameLayout>(
                    crackleNativeAdViewBinder.mediaContentViewGroupId
                )
                // Reads the media view back through nativeAdViewBinder, the same binder
                // toCrackleNativeAd attaches a LevelPlayMediaView to; when either link is null the
                // media slot is hidden.
                val mediaView =
                    nativeAd.nativeAdViewBinder?.nativeAdViewHolder?.mediaView
                if (mediaView != null) {
                    nativeAdLayout.setMediaView(mediaView)
                    mediaViewGroup.addView(mediaView)
                } else {
                    // An explicit null media view is passed so the layout holds no media view for
                    // this ad.
                    nativeAdLayout.setMediaView(null)
                    mediaViewGroup.visibility = View.INVISIBLE
                }
            }
            //register body
            if (crackleNativeAdViewBinder.bodyTextViewId != -1) {
                val tvDescription = nativeAdView.findViewById<TextView>(
                    crackleNativeAdViewBinder.bodyTextViewId
                )
                if (nativeAd.body != null) {
                    tvDescription.text = nativeAd.body
                    nativeAdLayout.setBodyView(tvDescription)
                } else {
                    tvDescription.visibility = View.INVISIBLE
                }
            }
            //register app icon
            if (crackleNativeAdViewBinder.iconImageViewId != -1) {
                val ivAppIcon = nativeAdView.findViewById<ImageView>(
                    crackleNativeAdViewBinder.iconImageViewId
                )
                if (nativeAd.icon != null) {
                    ivAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                    nativeAdLayout.setIconView(ivAppIcon)
                } else {
                    ivAppIcon.visibility = View.INVISIBLE
                }
            }
            //register sponsored
            if (crackleNativeAdViewBinder.advertiserTextViewId != -1) {
                val tvSponsor = nativeAdView.findViewById<TextView>(
                    crackleNativeAdViewBinder.advertiserTextViewId
                )
                // Unlike the other assets, an empty advertiser string is hidden too, so "" and
                // null both make the view INVISIBLE.
                if (nativeAd.advertiser.isNullOrEmpty()) {
                    tvSponsor.visibility = View.INVISIBLE
                } else {
                    tvSponsor.text = nativeAd.advertiser
                    nativeAdLayout.setAdvertiserView(tvSponsor)
                }
            }
            // The asset views are set first; the inflated tree is then attached, and
            // registerNativeAdViews runs last so it sees the completed layout.
            nativeAdLayout.removeAllViews()
            nativeAdLayout.addView(nativeAdView)
            nativeAdLayout.registerNativeAdViews(nativeAd)
            return nativeAdLayout
        } catch (e: Throwable) {
        }
        // Reached only when something above threw, for example a cast failure or a missing view,
        // so callers get an empty container instead of an exception.
        return FrameLayout(context)
    }

    /**
     * Only casts the ad and registers it on a new, empty NativeAdLayout; mainView, container,
     * mediaView and clickableViews are not added to the returned layout.
     */
    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup {
        try {
            val nativeAd = (ad.ad) as LevelPlayNativeAd
            val nativeAdLayout = NativeAdLayout(context)
            nativeAdLayout.registerNativeAdViews(nativeAd)
            return nativeAdLayout
        } catch (e: Throwable) {
        }
        // Same fallback as showNativeAd: an empty FrameLayout when the cast or registration
        // throws.
        return FrameLayout(context)
    }

    /**
     * Fully qualified for the same reason as destroyBannerAd: it targets the top-level function,
     * not this member.
     */
    override fun destroyNativeAd(ad: CrackleNativeAd) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            tech.jalvalor.s2.destroyNativeAd(ad)
        }
    }

    /**
     * The eight formats accepted here each have a dedicated branch in toAdSize; any other format
     * is reported as unsupported.
     */
    override fun isBannerAdSupported(adFormat: AdFormat): Boolean {
        return adFormat is AdFormat.B ||
                adFormat is AdFormat.U ||
                adFormat is AdFormat.LB ||
                adFormat is AdFormat.LU ||
                adFormat is AdFormat.CB ||
                adFormat is AdFormat.CU ||
                adFormat is AdFormat.RB ||
                adFormat is AdFormat.RU
    }

    override val isInterstitialSupported = true

    override val isAppOpenSupported = true

    override val isRewardedSupported = true

    override val isRewardedInterstitialSupported = true

    override val isNativeAdSupported = true

    /**
     * App-open ads are served as LevelPlay interstitials; AppOpenAdListener carries the placement
     * name and callbacks, and locationTargeting, allowVibrate and keywords are not passed on.
     */
    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        locationTargeting: Any,
        allowVibrate: String,
        keywords: Bundle,
        refreshRate: Int,
        placementName: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                // App-open loads set the floor on AD_UNIT.INTERSTITIAL, the same unit interstitial
                // loads use, so the most recent load of either kind decides the floor for both.
                applyFloorPrice(floorPrice,AD_UNIT.INTERSTITIAL)
                val ad = LevelPlayInterstitialAd(adUnitId)
                ad.setListener(
                    AppOpenAdListener(
                        context,
                        this@LevelPlaySsp,
                        ad,
                        refreshRate,
                        placementName,
                        onAdReady,
                        onRevenue,
                        crackleAdListener
                    )
                )
                ad.loadAd()
            } catch (e: Throwable) {
                crackleAdListener.onAdFailedToLoad(toAdsError())
            }
        }
    }

    /**
     * Same flow as loadAppOpenAd, but InterstitialAdListener receives nativeAdUnitId in place of a
     * placement name.
     */
    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        locationTargeting: Any,
        allowVibrate: String,
        keywords: Bundle,
        refreshRate: Int,
        nativeAdUnitId: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                applyFloorPrice(floorPrice,AD_UNIT.INTERSTITIAL)
                val ad = LevelPlayInterstitialAd(adUnitId)
                ad.setListener(
                    InterstitialAdListener(
                        context, this@LevelPlaySsp, ad, refreshRate, nativeAdUnitId,
                        onAdReady,
                        onRevenue,
                        crackleAdListener
                    )
                )
                ad.loadAd()
            } catch (e: Throwable) {
                crackleAdListener.onAdFailedToLoad(toAdsError())
            }
        }
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        locationTargeting: Any,
        allowVibrate: String,
        keywords: Bundle,
        refreshRate: Int,
        placementName: String
    ) {
        // Native ads always go through loadNative with AdFormat.N, which toAdSize would map to its
        // default BANNER branch if it were ever asked.
        loadNative(
            context, adUnitId, AdFormat.N,
            crackleAdViewAdListener, onAdReady, onRevenue,
            floorPrice, refreshRate, placementName
        )
    }

    /**
     * Loads through LevelPlayRewardedAd with RewardedAdLoadListener; crackleUserRewardListener is
     * not handed to the load listener, and rewards are reported from the show path.
     */
    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        locationTargeting: Any,
        allowVibrate: String,
        keywords: Bundle,
        refreshRate: Int,
        placementName: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Rewarded and rewarded-interstitial loads share AD_UNIT.REWARDED_VIDEO, so their
                // floors overwrite each other.
                applyFloorPrice(floorPrice,AD_UNIT.REWARDED_VIDEO)
                val ad = LevelPlayRewardedAd(adUnitId)
                ad.setListener(
                    RewardedAdLoadListener(
                        crackleAdListener,
                        this@LevelPlaySsp,
                        context,
                        ad,
                        refreshRate,
                        placementName,
                        onAdReady,
                        onRevenue
                    )
                )
                ad.loadAd()
            } catch (e: Throwable) {
                crackleAdListener.onAdFailedToLoad(toAdsError())
            }
        }
    }

    /**
     * Same LevelPlayRewardedAd type as loadRewardedAd; only the listener class differs, and that
     * decides which show path the ad is later used with.
     */
    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        locationTargeting: Any,
        allowVibrate: String,
        keywords: Bundle,
        refreshRate: Int,
        placementName: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                applyFloorPrice(floorPrice,AD_UNIT.REWARDED_VIDEO)
                val ad = LevelPlayRewardedAd(adUnitId)
                ad.setListener(
                    RewardedInterstitialAdLoadListener(
                        crackleAdListener,
                        this@LevelPlaySsp,
                        context,
                        ad,
                        refreshRate,
                        placementName,
                        onAdReady,
                        onRevenue
                    )
                )
                ad.loadAd()
            } catch (e: Throwable) {
                crackleAdListener.onAdFailedToLoad(toAdsError())
            }
        }
    }

    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        locationTargeting: Any,
        allowVibrate: String,
        viewProvider: () -> Unit,
        keywords: Bundle,
        refreshRate: Int,
        isExactSize: Boolean,
        placementName: String
    ) {
        // adFormat[0] is evaluated here, outside any try, so an empty list throws to the caller
        // when isExactSize is false; with isExactSize true, a new AdFormat.B is used and the list
        // is not read.
        loadBanner(
            context,
            adUnitId,
            if (isExactSize) AdFormat.B() else adFormat[0],
            crackleAdViewAdListener,
            onAdReady,
            onRevenue,
            floorPrice,
            refreshRate,
            placementName
        )
    }

    /**
     * A non-empty nativeAdUnit selects the native path and loads from that unit; otherwise a
     * banner loads from adUnitId.
     */
    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onAdReady: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        locationTargeting: Any,
        allowVibrate: String,
        viewProvider: () -> Unit,
        keywords: Bundle,
        refreshRate: Int,
        isExactSize: Boolean,
        placementName: String,
        nativeAdUnit: String
    ) {
        if (nativeAdUnit.isNotEmpty()) {
            // adFormat[0] is always read on this branch, so adFormat must be non-empty even for
            // native loads.
            loadNative(
                context, nativeAdUnit, adFormat[0],
                crackleAdViewAdListener, onAdReady, onRevenue,
                floorPrice, refreshRate, placementName
            )
        } else {
            // With isExactSize true, AdFormat.U replaces the list entry; toAdSize maps it to
            // LevelPlayAdSize.BANNER.
            loadBanner(
                context, adUnitId, if (isExactSize) AdFormat.U() else adFormat[0],
                crackleAdViewAdListener,
                onAdReady,
                onRevenue,
                floorPrice, refreshRate, placementName
            )
        }
    }

    /**
     * Wraps a loaded native ad for the core layer. A fresh LevelPlayMediaView is attached to the
     * ad's binder so showNativeAd can find it later. The advertiser text is stored in the price
     * field, and name tags the wrapper with this SSP. When nativeAdViewBinder is null, no media
     * view is attached, yet the new view is still returned as mediaContentView.
     */
    fun toCrackleNativeAd(nativeAd: LevelPlayNativeAd, context: Context): CrackleNativeAd {
        val mediaView = LevelPlayMediaView(context)
        nativeAd.nativeAdViewBinder?.setMediaView(mediaView)
        return CrackleNativeAd(
            nativeAd,
            name,
            headline = nativeAd.title,
            body = nativeAd.body,
            callToAction = nativeAd.callToAction,
            price = nativeAd.advertiser,
            icon = nativeAd.icon?.drawable,
            mediaContentView = mediaView
        )
    }

    /**
     * Replaces the waterfall configuration for one ad unit. Example: 0.5 builds a config with
     * floor 0.5; 0.0 or any negative value installs WaterfallConfiguration.empty(), which drops a
     * floor set by an earlier load for that unit.
     */
    fun applyFloorPrice(floorPrice: Double, adUnit: AD_UNIT) {
        if (floorPrice > 0) {
            val wf = WaterfallConfiguration.builder()
                .setFloor(floorPrice).build()
            IronSource.setWaterfallConfiguration(wf, adUnit)
        } else {
            IronSource.setWaterfallConfiguration(
                WaterfallConfiguration.empty(),
                adUnit
            )
        }
    }

    /**
     * With no SDK error, as in the catch blocks, this yields code -1 and "Internal Error"; with an
     * error, its code and message are copied across.
     */
    fun toAdsError(levelPlayAdError: LevelPlayAdError? = null) = AdsError(
        levelPlayAdError?.errorCode ?: -1,
        levelPlayAdError?.errorMessage ?: "Internal Error"
    )

    /**
     * Maps core formats to LevelPlay sizes. B and U give BANNER, LB and LU give LARGE, RB and RU
     * give MEDIUM_RECTANGLE, and CB and CU build a custom size from the format's w and h. Any
     * other format, such as AdFormat.N, falls through to BANNER.
     */
    fun toAdSize(adFormat: AdFormat): LevelPlayAdSize {
        return when (adFormat) {
            is AdFormat.B -> LevelPlayAdSize.BANNER
            is AdFormat.LB -> LevelPlayAdSize.LARGE
            // Matched by equality rather than by type, as is RU below, unlike the other branches.
            AdFormat.RB -> LevelPlayAdSize.MEDIUM_RECTANGLE
            is AdFormat.CB -> LevelPlayAdSize.createCustomSize(
                adFormat.w,
                adFormat.h
            )
            is AdFormat.U -> LevelPlayAdSize.BANNER
            is AdFormat.LU -> LevelPlayAdSize.LARGE
            AdFormat.RU -> LevelPlayAdSize.MEDIUM_RECTANGLE
            is AdFormat.CU -> LevelPlayAdSize.createCustomSize(
                adFormat.w,
                adFormat.h
            )
            else -> LevelPlayAdSize.BANNER
        }
    }

    /**
     * Show work runs asynchronously on IO; outcomes reach crackleAdListener through
     * interstitialAdShowCoroutine, and onActivityFinish and onRevenue are not passed on.
     */
    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onActivityFinish: () -> Unit,
        onRevenue: (Double) -> Unit
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            interstitialAdShowCoroutine(ad, activity, crackleAdListener, this@LevelPlaySsp)
        }
    }

    /**
     * Same pattern as showInterstitialAd, with crackleUserRewardListener also passed so the show
     * coroutine can report rewards.
     */
    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onActivityFinish: () -> Unit,
        onRevenue: (Double) -> Unit
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            rewardedAdShowCoroutine(ad, activity, crackleAdListener, this@LevelPlaySsp, crackleUserRewardListener)
        }
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onActivityFinish: () -> Unit,
        onRevenue: (Double) -> Unit
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            // Four arguments make Kotlin resolve this call to the private overload below, not to
            // this override.
            showRewardedInterstitialAd(
                ad,
                activity,
                crackleAdListener,
                crackleUserRewardListener
            )
        }
    }

    /**
     * App-open ads use appOpenAdShowCoroutine, though they were loaded as LevelPlay interstitials
     * in loadAppOpenAd.
     */
    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onActivityFinish: () -> Unit,
        onRevenue: (Double) -> Unit
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            appOpenAdShowCoroutine(ad, activity, crackleAdListener, this@LevelPlaySsp)
        }
    }

    /**
     * Shows a rewarded-interstitial ad in place, without a shared show coroutine.
     */
    private fun showRewardedInterstitialAd(
        ad: Any?,
        activity: Activity,
        listener: CrackleAdListener,
        userRewardListener: CrackleUserRewardListener
    ) {
        try {
            // Shows only a LevelPlayRewardedAd that reports itself ready; any other object,
            // including null or an ad not yet loaded, goes to the else branch.
            if (ad is LevelPlayRewardedAd && ad.isAdReady) {
                // Replaces the listener attached at load time with one that forwards display
                // events, so it must be set before showAd.
                ad.setListener(object : LevelPlayRewardedAdListener {
                    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                        listener.onAdClicked()
                    }

                    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                        listener.onAdDismissed()
                    }

                    override fun onAdDisplayFailed(
                        error: LevelPlayAdError,
                        adInfo: LevelPlayAdInfo
                    ) {
                        listener.onAdFailedToShow(toAdsError(error))
                    }

                    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                        listener.onAdDisplayed()
                    }

                    // Copies the SDK reward's amount and name into a CrackleReward for the user
                    // reward listener.
                    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
                        userRewardListener.onUserRewarded(
                            CrackleReward(
                                reward.amount,
                                reward.name
                            )
                        )
                    }

                    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {}
                    // The ad is already loaded at this point, so the load-related callbacks are
                    // ignored.
                    override fun onAdLoadFailed(error: LevelPlayAdError) {}
                    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {}
                })
                ad.showAd(activity)
            } else {
                // Not-ready or wrong-type ads, like exceptions from showAd below, fail with code
                // -1 and "Internal Error".
                listener.onAdFailedToShow(toAdsError())
            }
        } catch (e: Throwable) {
            listener.onAdFailedToShow(toAdsError())
        }
    }
}
