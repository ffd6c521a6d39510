/*
 * Adapts the Google Mobile Ads SDK to the SSP interface. Load calls hand their arguments to the
 * tech.jalvalor.ads3 loader functions on the process lifecycle scope and return at once, so
 * results reach the caller only through the listeners. Show calls check the ad's runtime type,
 * attach a full-screen callback and show on the UI thread. Native ads are rendered by placing
 * caller or binder views inside a NativeAdView. The only mutable state, initInfo, is set by init
 * and read by buildAdRequest, so init should run first or requests use a default InitConfig.
 */
package tech.jalvalor.s3

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.random.Random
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

/**
 * Every load method passes this instance to the ads3 loader, which can then call back into
 * getAdSizes, buildAdRequest and toCrackleNativeAd.
 */
class GoogleMobileAdsSsp : SSP {

    companion object {
        /**
         * Single shared adapter, visible only inside this module.
         */
        internal val instance = GoogleMobileAdsSsp()

        /**
         * Casts the untyped ad and sets the callback before show(), so dismissal and show failures
         * reach the listener and onClosed. Callers check the type first; a wrong type here would
         * throw ClassCastException.
         */
        private fun showRewardedAdNow(
            ad: Any,
            activity: Activity,
            crackleAdListener: CrackleAdListener,
            onClosed: () -> Unit,
            crackleUserRewardListener: CrackleUserRewardListener
        ) {
            (ad as RewardedAd).fullScreenContentCallback = ShowRewardedAdCallback(
                crackleAdListener,
                onClosed
            )
            // The reward lambda runs when the user earns the reward, separately from the close
            // path handled by the callback.
            ad.show(activity) { rewardItem -> grantReward(crackleUserRewardListener, rewardItem) }
        }

        /**
         * Same pattern as the rewarded case, but there is no reward listener.
         */
        private fun showInterstitialAdNow(
            ad: Any,
            activity: Activity,
            crackleAdListener: CrackleAdListener,
            onClosed: () -> Unit
        ) {
            (ad as InterstitialAd).fullScreenContentCallback = ShowInterstitialAdCallback(
                crackleAdListener,
                onClosed
            )
            ad.show(activity)
        }

        /**
         * Like showRewardedAdNow, but uses the rewarded-interstitial callback class and reward
         * mapper.
         */
        private fun showRewardedInterstitialAdNow(
            ad: Any,
            activity: Activity,
            crackleAdListener: CrackleAdListener,
            onClosed: () -> Unit,
            crackleUserRewardListener: CrackleUserRewardListener
        ) {
            (ad as RewardedInterstitialAd).fullScreenContentCallback =
                ShowRewardedInterstitialAdCallback(crackleAdListener, onClosed)
            ad.show(activity) { rewardItem ->
                grantRewardedInterstitialReward(
                    crackleUserRewardListener,
                    rewardItem
                )
            }
        }

        /**
         * App-open ads have no reward and only forward dismissal and failure through the callback.
         */
        private fun showAppOpenAdNow(
            ad: Any,
            activity: Activity,
            crackleAdListener: CrackleAdListener,
            onClosed: () -> Unit
        ) {
            (ad as AppOpenAd).fullScreenContentCallback =
                ShowAppOpenAdCallback(crackleAdListener, onClosed)
            ad.show(activity)
        }

        /**
         * Copies the amount and type unchanged into the SDK-neutral CrackleReward.
         */
        private fun grantReward(listener: CrackleUserRewardListener, rewardItem: RewardItem) =
            listener.onUserRewarded(CrackleReward(rewardItem.amount, rewardItem.type))

        private fun grantRewardedInterstitialReward(
            listener: CrackleUserRewardListener,
            rewardItem: RewardItem
        ) = listener.onUserRewarded(CrackleReward(rewardItem.amount, rewardItem.type))
    }

    /**
     * Holds the default config until init replaces it; buildAdRequest reads sdkVersion, baseUrl,
     * testMode and gdprConsent from it.
     */
    var initInfo: InitConfig = InitConfig()

    override fun canSetFloorPrice(): Boolean = true

    override val isNativeAdSupported: Boolean = true

    override val isInterstitialSupported: Boolean = true

    override val isRewardedSupported: Boolean = true

    override val isRewardedInterstitialSupported: Boolean = true

    override val isAppOpenSupported: Boolean = true

    override fun isBannerAdSupported(adFormat: AdFormat): Boolean = true

    override val isCachingSupported: Boolean = true

    override val isDefaultAdUnitExists: Boolean = true

    /**
     * With bidding off, getBid below is left empty and never invokes onBidCallback.
     */
    override val isBidSupported: Boolean = false

    override val name: String = "3"

    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        floorPrice: Double,
        useLargeAdSize: Boolean,
        collapsible: String,
        onBidCallback: BidListener
    ) {
    }

    override fun init(
        context: Context,
        appKey: String,
        initializationConfig: InitConfig,
        onComplete: () -> Unit
    ) {
        // Stored synchronously before the coroutine starts, so requests built right after init see
        // the new config even while async setup is still running.
        initInfo = initializationConfig
        // init returns at once; setup runs on the IO dispatcher in the process lifecycle scope, so
        // it is not tied to any Activity, and then reports ready (the callback registers the adapter
        // with AdManager).
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            tech.jalvalor.ads3.initAds(context, initializationConfig)
            // Runs on an IO thread after initAds returns, so onComplete is not on the main thread.
            onComplete()
        }
    }

    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit,
        floorPrice: Double,
        bid: Any,
        contentUrl: String,
        extras: Bundle,
        gravity: Int,
        collapsible: String
    ) {
        // Runs on Main because the loader touches SDK objects; onClosed is not passed to this
        // loader.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            tech.jalvalor.ads3.loadAppOpenAd(
                context,
                adUnitId,
                this@GoogleMobileAdsSsp,
                floorPrice,
                contentUrl,
                extras,
                gravity,
                collapsible,
                crackleAdListener,
                onPaidEvent
            )
        }
    }

    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        adListener: CrackleAdViewAdListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit,
        floorPrice: Double,
        bid: Any,
        contentUrl: String,
        onAdExpired: () -> Unit,
        extras: Bundle,
        mediationConfig: Int,
        useLargeAdSize: Boolean,
        collapsible: String
    ) {
        // The banner loader gets the whole adFormat list; mapping each format to sizes happens
        // through getAdSizes.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            tech.jalvalor.ads3.loadBannerAd(
                adFormat,
                this@GoogleMobileAdsSsp,
                floorPrice,
                contentUrl,
                extras,
                context,
                adUnitId,
                adListener,
                mediationConfig,
                collapsible,
                onPaidEvent,
                onClosed
            )
        }
    }

    /**
     * The nullable ad is passed as is, and destruction happens later on Main.
     */
    override fun destroyBannerAd(ad: Any?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            tech.jalvalor.ads3.destroyBannerAd(ad)
        }
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        adListener: CrackleAdViewAdListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit,
        floorPrice: Double,
        bid: Any,
        contentUrl: String,
        extras: Bundle,
        mediationConfig: Int,
        collapsible: String
    ) {
        // Native results reach adListener from the loader; the loaded NativeAd can be turned into
        // a CrackleNativeAd with toCrackleNativeAd.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            tech.jalvalor.ads3.loadNativeAd(
                context,
                adUnitId,
                this@GoogleMobileAdsSsp,
                floorPrice,
                contentUrl,
                extras,
                adListener,
                mediationConfig,
                collapsible,
                onPaidEvent,
                onClosed
            )
        }
    }

    override fun destroyNativeAd(crackleNativeAd: CrackleNativeAd) {
        // Objects that are not NativeAd are ignored, and any exception from destroy is swallowed.
        try {
            (crackleNativeAd.ad as? NativeAd)?.destroy()
        } catch (_: Throwable) {
        }
    }

    /**
     * Wraps caller-supplied views in a NativeAdView so the SDK registers them as ad assets. Any
     * failure, or an ad that is not a NativeAd, yields an empty FrameLayout instead of throwing.
     */
    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        adView: View,
        parentView: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup {
        try {
            val nativeAd = ad.ad as? NativeAd
            if (nativeAd != null) {
                // Created with the parent's context so it matches the host view hierarchy.
                var autoMeasuringLayout = NativeAdView(parentView.context)
                // Positional branch: clickableViews must hold at least five views in icon,
                // headline, advertiser, body, call-to-action order. A shorter list throws, and the
                // empty FrameLayout is returned.
                if (adView != null) {
                    autoMeasuringLayout.addView(adView)
                    autoMeasuringLayout.iconView = clickableViews[0]
                    autoMeasuringLayout.headlineView = clickableViews[1]
                    autoMeasuringLayout.advertiserView = clickableViews[2]
                    autoMeasuringLayout.bodyView = clickableViews[3]
                    autoMeasuringLayout.callToActionView = clickableViews[4]
                    // The media view's role is chosen by its runtime type; a view of any other
                    // type is left unregistered.
                    if (mediaView is MediaView) {
                        autoMeasuringLayout.mediaView = mediaView
                    } else if (mediaView is ImageView) {
                        autoMeasuringLayout.imageView = mediaView
                    }
                    autoMeasuringLayout.nativeAd = nativeAd
                } else {
                    // Tag branch: assets are matched by each view's Int tag against ListenerTypes,
                    // not by position.
                    var localMediaView: View? = mediaView
                    // Each clickable view's Int tag tells which ad asset it shows
                    for (clickableView in clickableViews) {
                        // Untagged views are skipped. A non-Int tag throws ClassCastException,
                        // which the outer catch turns into the FrameLayout fallback. Int values
                        // not in ListenerTypes match no branch.
                        val unitId = clickableView.tag ?: continue
                        when (unitId as Int) {
                            ListenerTypes.Icon ->
                                autoMeasuringLayout.iconView = clickableView

                            ListenerTypes.Headline ->
                                autoMeasuringLayout.headlineView = clickableView

                            ListenerTypes.Advertiser ->
                                autoMeasuringLayout.advertiserView = clickableView

                            ListenerTypes.Body ->
                                autoMeasuringLayout.bodyView = clickableView

                            ListenerTypes.Button ->
                                autoMeasuringLayout.callToActionView = clickableView
                        }
                    }
                    // The media view is detached from its current parent so it can become a child
                    // of the NativeAdView wrapper, which then takes its place in that parent.
                    val mediaViewParent = localMediaView?.parent
                    if (localMediaView != null && mediaViewParent is ViewGroup) {
                        mediaViewParent.removeView(localMediaView)
                        val mediaViewParentCast =
                            mediaViewParent is RelativeLayout || mediaViewParent is FrameLayout
                        if (!mediaViewParentCast) {
                            // In that case, a MediaView that already shows video receives
                            // nativeAd's content, and the local reference switches to a fresh
                            // AutoMeasuringMediaView. The fresh view is what gets added and
                            // registered.
                            if (localMediaView is MediaView && localMediaView.mediaContent?.hasVideoContent() == true) {
                                localMediaView.mediaContent = nativeAd.mediaContent
                                val autoMeasureMediaView = AutoMeasuringMediaView(parentView.context)
                                localMediaView = autoMeasureMediaView
                            }
                        }
                        autoMeasuringLayout.addView(
                            localMediaView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                        // Registered after addView, so the view set as the media or image view is
                        // a child of the wrapper.
                        if (localMediaView is MediaView)
                            autoMeasuringLayout.mediaView = localMediaView
                        else if (localMediaView is ImageView)
                            autoMeasuringLayout.imageView = localMediaView
                        // Set after the asset views are assigned, so the NativeAdView registers
                        // those views with this ad.
                        autoMeasuringLayout.nativeAd = nativeAd
                        val layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        if (mediaViewParentCast) {
                            mediaViewParent.addView(autoMeasuringLayout, layoutParams)
                        } else {
                            // Uses the parent's current size with EXACTLY specs, so a parent of
                            // 320x250 gives a wrapper laid out at (0, 0, 320, 250). A parent not
                            // yet laid out reports 0 and gives a zero-sized wrapper.
                            autoMeasuringLayout.measure(
                                View.MeasureSpec.makeMeasureSpec(
                                    mediaViewParent.width,
                                    View.MeasureSpec.EXACTLY
                                ),
                                View.MeasureSpec.makeMeasureSpec(
                                    mediaViewParent.height,
                                    View.MeasureSpec.EXACTLY
                                )
                            )
                            autoMeasuringLayout.layout(
                                0,
                                0,
                                mediaViewParent.width,
                                mediaViewParent.height
                            )
                            mediaViewParent.addView(autoMeasuringLayout)
                        }
                    }
                }
                // Also returned when the media view had no ViewGroup parent; in that case the
                // wrapper holds registrations but no child views.
                return autoMeasuringLayout
            }
        } catch (_: Throwable) {
        }
        // Fallback for a non-NativeAd object or any exception above.
        return FrameLayout(context)
    }


    /**
     * Inflates the binder's layout and fills each asset in its own try, so a missing view or asset
     * skips only that one. An id of -1 means the asset is not bound. A null asset hides its view
     * with INVISIBLE, which keeps its space in the layout.
     */
    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        nativeBinder: CrackleNativeAdViewBinder
    ): ViewGroup {
        try {
            val nativeAd = ad.ad as? NativeAd
            if (nativeAd != null) {
                val nativeAdView = NativeAdView(context)
                // Created up front but attached and registered only when the ad has media content.
                val mediaView = MediaView(context)
                // Inflated with a null root, so the layout's root layout_ params are not applied
                // until it is added to nativeAdView.
                val adView = LayoutInflater.from(context).inflate(nativeBinder.layoutResourceId, null)
                try {
                    // If the id is absent from the layout, findViewById gives null, the access
                    // below throws inside this try, and only the headline is skipped.
                    if (nativeBinder.headlineTextViewId != -1) {
                        val headline = adView.findViewById<TextView>(nativeBinder.headlineTextViewId)
                        if (nativeAd.headline != null) {
                            headline.text = nativeAd.headline
                            nativeAdView.headlineView = headline
                        } else {
                            headline.visibility = View.INVISIBLE
                        }
                    }
                } catch (_: Throwable) {
                }
                try {
                    if (nativeBinder.callToActionButtonId != -1) {
                        val ctaButton = adView.findViewById<TextView>(nativeBinder.callToActionButtonId)
                        if (nativeAd.callToAction != null) {
                            ctaButton.text = nativeAd.callToAction
                            nativeAdView.callToActionView = ctaButton
                        } else {
                            ctaButton.visibility = View.INVISIBLE
                        }
                    }
                } catch (_: Throwable) {
                }

                try {
                    if (nativeBinder.mediaContentViewGroupId != -1) {
                        val mediaViewGroup =
                            adView.findViewById<ViewGroup>(nativeBinder.mediaContentViewGroupId)
                        if (nativeAd.mediaContent != null) {
                            mediaView.mediaContent = nativeAd.mediaContent
                            // The safe call means a missing group simply gets no MediaView, but
                            // the MediaView is still registered on nativeAdView.
                            mediaViewGroup?.addView(mediaView)
                            nativeAdView.mediaView = mediaView
                        } else {
                            mediaViewGroup?.visibility = View.INVISIBLE
                        }
                    }
                } catch (_: Throwable) {
                }
                try {
                    if (nativeBinder.bodyTextViewId != -1) {
                        val bodyTextView = adView.findViewById<TextView>(nativeBinder.bodyTextViewId)
                        if (nativeAd.body != null) {
                            bodyTextView.text = nativeAd.body
                            nativeAdView.bodyView = bodyTextView
                        } else {
                            bodyTextView.visibility = View.INVISIBLE
                        }
                    }
                } catch (_: Throwable) {
                }
                try {
                    if (nativeBinder.iconImageViewId != -1) {
                        val iconView = adView.findViewById<ImageView>(nativeBinder.iconImageViewId)
                        if (nativeAd.icon != null) {
                            iconView.setImageDrawable(nativeAd.icon?.drawable)
                            nativeAdView.iconView = iconView
                        } else {
                            iconView.visibility = View.INVISIBLE
                        }
                    }
                } catch (_: Throwable) {
                }
                try {
                    // Both a bound layout id and a non-null rating are required; otherwise the
                    // layout is left untouched.
                    if (nativeBinder.starRatingContentViewGroupId != -1 &&
                        nativeAd.starRating != null
                    ) {
                        val starRatingLayout =
                            adView.findViewById<ViewGroup>(nativeBinder.starRatingContentViewGroupId)
                        // Ratings of 4 or less hide the layout; only higher ratings show it and
                        // register it as the star rating view. The RatingBar built here is added
                        // to that layout.
                        var flag = false
                        // For example, a rating of 4.5 shows a 5-star bar filled to 4.5, while 4.0
                        // hides the layout and registers nothing.
                        nativeAd.starRating?.let {
                            if (it.toFloat() <= 4f) {
                                starRatingLayout.visibility = View.INVISIBLE
                            } else {
                                starRatingLayout.visibility = View.VISIBLE
                                val ratingBar = RatingBar(context)
                                ratingBar.numStars = 5
                                ratingBar.rating = it.toFloat()
                                starRatingLayout.addView(ratingBar)
                                nativeAdView.starRatingView = starRatingLayout
                            }
                            flag = true
                        }
                        // Hides the layout if the let block did not run.
                        if (!flag) starRatingLayout.visibility = View.INVISIBLE
                    }
                } catch (_: Throwable) {
                }
                try {
                    if (nativeBinder.advertiserTextViewId != -1) {
                        val advertiserTextView =
                            adView.findViewById<TextView>(nativeBinder.advertiserTextViewId)
                        // Store text takes priority and is registered as storeView; advertiser is
                        // used only when store is null or empty. For example, store "" and
                        // advertiser "X" shows "X" as advertiserView.
                        if (nativeAd.store.isNullOrEmpty().not()) {
                            advertiserTextView.text = nativeAd.store
                            nativeAdView.storeView = advertiserTextView
                        } else if (nativeAd.advertiser.isNullOrEmpty().not()) {
                            advertiserTextView.text = nativeAd.advertiser
                            nativeAdView.advertiserView = advertiserTextView
                        } else {
                            advertiserTextView.visibility = View.INVISIBLE
                        }
                    }
                } catch (_: Throwable) {
                }
                // The asset views are registered and nativeAd is set while adView is still
                // detached. removeAllViews then leaves the inflated layout as the only child.
                nativeAdView.nativeAd = nativeAd
                nativeAdView.removeAllViews()
                nativeAdView.addView(adView)
                return nativeAdView
            }
        } catch (_: Throwable) {
        }
        // Fallback for a non-NativeAd object or any exception outside the per-asset blocks.
        return FrameLayout(context)
    }

    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit,
        floorPrice: Double,
        bid: Any,
        contentUrl: String,
        extras: Bundle,
        mediationConfig: Int,
        collapsible: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            tech.jalvalor.ads3.loadInterstitialAd(
                context,
                adUnitId,
                this@GoogleMobileAdsSsp,
                floorPrice,
                contentUrl,
                extras,
                crackleAdListener,
                mediationConfig,
                collapsible,
                onPaidEvent
            )
        }
    }

    /**
     * The try covers only the type check and posting to the UI thread. An exception thrown during
     * the posted show is not caught here.
     */
    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit
    ) {
        try {
            if (ad is InterstitialAd) {
                activity.runOnUiThread {
                    showInterstitialAdNow(ad, activity, crackleAdListener, onClosed)
                }
                // Returns before the failure report, so onAdFailedToShow fires only for a wrong
                // type or an exception while posting.
                return
            }
        } catch (_: Throwable) {
        }
        // A fresh internalErrorMsg is built for each failure.
        crackleAdListener.onAdFailedToShow(internalErrorMsg)
    }

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit,
        floorPrice: Double,
        bid: Any,
        contentUrl: String,
        extras: Bundle,
        mediationConfig: Int,
        collapsible: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            tech.jalvalor.ads3.loadRewardedAd(
                context,
                adUnitId,
                this@GoogleMobileAdsSsp,
                floorPrice,
                contentUrl,
                extras,
                crackleAdListener,
                mediationConfig,
                collapsible,
                onPaidEvent
            )
        }
    }

    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit
    ) {
        try {
            // Only a RewardedAd is shown; crackleUserRewardListener receives the reward through
            // showRewardedAdNow.
            if (ad is RewardedAd) {
                activity.runOnUiThread {
                    showRewardedAdNow(ad, activity, crackleAdListener, onClosed, crackleUserRewardListener)
                }
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(internalErrorMsg)
    }

    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit,
        floorPrice: Double,
        bid: Any,
        contentUrl: String,
        extras: Bundle,
        mediationConfig: Int,
        collapsible: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            tech.jalvalor.ads3.loadRewardedInterstitialAd(
                context,
                adUnitId,
                this@GoogleMobileAdsSsp,
                floorPrice,
                contentUrl,
                extras,
                crackleAdListener,
                mediationConfig,
                collapsible,
                onPaidEvent
            )
        }
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit
    ) {
        try {
            // Same type-check-then-post pattern for RewardedInterstitialAd.
            if (ad is RewardedInterstitialAd) {
                activity.runOnUiThread {
                    showRewardedInterstitialAdNow(
                        ad,
                        activity,
                        crackleAdListener,
                        onClosed,
                        crackleUserRewardListener
                    )
                }
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(internalErrorMsg)
    }

    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit
    ) {
        try {
            // Same pattern for AppOpenAd; no reward listener is involved.
            if (ad is AppOpenAd) {
                activity.runOnUiThread { showAppOpenAdNow(ad, activity, crackleAdListener, onClosed) }
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(internalErrorMsg)
    }

    override fun registerWebView(webView: WebView) {
        // Delegates to the Mobile Ads SDK so that ads inside this WebView are handled by the SDK.
        MobileAds.registerWebView(webView)
    }

    /**
     * Delegates to the banner loader with the same arguments as loadBannerAd. onAdExpired,
     * useLargeAdSize, bid and adViewTemplateTypeExtra are not passed on.
     */
    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        adListener: CrackleAdViewAdListener,
        onClosed: () -> Unit,
        onPaidEvent: (Double) -> Unit,
        floorPrice: Double,
        bid: Any,
        contentUrl: String,
        onAdExpired: () -> Unit,
        extras: Bundle,
        mediationConfig: Int,
        useLargeAdSize: Boolean,
        collapsible: String,
        adViewTemplateTypeExtra: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            tech.jalvalor.ads3.loadBannerAd(
                adFormat,
                this@GoogleMobileAdsSsp,
                floorPrice,
                contentUrl,
                extras,
                context,
                adUnitId,
                adListener,
                mediationConfig,
                collapsible,
                onPaidEvent,
                onClosed
            )
        }
    }

    /**
     * Maps a format to the list of sizes offered for a request. For example, LB or LU yields
     * LARGE_BANNER (320x100), BANNER (320x50) and 300x50. Custom formats use their own w and h.
     * Adaptive formats pass w as a dp width to the SDK's current-orientation anchored adaptive
     * size. Any other format falls back to BANNER alone.
     */
    fun getAdSizes(adFormat: AdFormat, context: Context): List<AdSize> = when {
        adFormat is AdFormat.B || adFormat is AdFormat.U ->
            listOf(AdSize.BANNER, AdSize(300, 50))

        adFormat is AdFormat.LB || adFormat is AdFormat.LU ->
            listOf(
                AdSize.LARGE_BANNER,
                AdSize.BANNER,
                AdSize(300, 50)
            )

        adFormat == AdFormat.RB || adFormat == AdFormat.RU ->
            listOf(
                AdSize.MEDIUM_RECTANGLE,
                AdSize.BANNER,
                AdSize.LARGE_BANNER,
                AdSize(300, 50),
                AdSize(300, 100)
            )

        adFormat == AdFormat.LeB || adFormat == AdFormat.LeU ->
            listOf(AdSize.LEADERBOARD)

        adFormat is AdFormat.CB -> listOf(AdSize(adFormat.w, adFormat.h))

        adFormat is AdFormat.CU -> listOf(AdSize(adFormat.w, adFormat.h))

        adFormat is AdFormat.AB ->
            listOf(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adFormat.w))

        adFormat is AdFormat.AU ->
            listOf(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adFormat.w))

        else -> listOf(AdSize.BANNER)
    }

    /**
     * Copies text fields and only the first image, leaving image fields null when there are none.
     * Each call builds a new MediaView holding the ad's media content. isVideo is false when
     * mediaContent is null.
     */
    fun NativeAd.toCrackleNativeAd(context: Context) = CrackleNativeAd(
        ad = this,
        name = name,
        headline = headline,
        body = body,
        callToAction = callToAction,
        starRating = starRating,
        store = store,
        iconUri = icon?.uri,
        icon = icon?.drawable,
        imageUri = images.getOrNull(0)?.uri,
        image = images.getOrNull(0)?.drawable,
        mediaContentView = MediaView(context).also { it.mediaContent = mediaContent },
        isVideo = mediaContent?.hasVideoContent() == true
    )

    /**
     * Builds an Ad Manager request whose custom targeting carries the floor, SDK version, caller
     * extras and bucket values.
     */
    fun buildAdRequest(
        floorPrice: Double,
        contentUrl: String,
        extras: Bundle,
        collapsible: String = ""
    ): AdRequest {
        return AdManagerAdRequest.Builder().apply {
            // Converts the floor to whole hundredths, rounding up. The 1e-9 absorbs float error:
            // 1.1 gives 110.00000000000001, which yields 110 rather than 111. 1.234 gives 124, and
            // 0.0 gives 0.
            val minimumBid = ceil((floorPrice * 100) - 1e-9).toInt()
            // A zero result adds no floor key.
            if (minimumBid != 0) addCustomTargeting("ct", minimumBid.toString())
            addCustomTargeting("v", initInfo.sdkVersion)
            // Only String values are forwarded; getString returns null for other value types, so
            // those keys are skipped.
            extras.keySet().forEach { key ->
                extras.getString(key)?.let { value -> addCustomTargeting(key, value) }
            }
            // Bucket from 1 to 100
            addCustomTargeting("uid", ((abs(initInfo.baseUrl.hashCode()) % 100) + 1).toString())
            // A fresh value from 1 to 100 inclusive is drawn for every request.
            addCustomTargeting("rn", Random.nextInt(1, 101).toString())
            if (contentUrl.isNotEmpty())
                setContentUrl(contentUrl)
            // Any failure while adding the adapter extras is swallowed, and the request is still
            // built without them.
            runCatching {
                addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply {
                    // In test mode no npa value is sent. Otherwise gdprConsent equal to false
                    // sends "1", and any other value sends "0".
                    if (initInfo.testMode.not())
                        putString(
                            "npa",
                            if (initInfo.gdprConsent == false) "1" else "0"
                        )
                    // The collapsible value is forwarded to the AdMob adapter only when non-empty.
                    if (collapsible.isNotEmpty())
                        putString("collapsible", collapsible)
                })
            }
        }.build()
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density
     * 2.625 is 26.25 + 0.5, which gives 26.
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * The getter builds a new AdsError with code -1 on every access.
     */
    internal val internalErrorMsg: AdsError
        get() = AdsError(-1, "Internal Error")

    /**
     * Int tag values that showMaxNativeAd matches against clickable view tags; views must be
     * tagged with these same values to be registered.
     */
    private object ListenerTypes {
        const val Icon = 3
        const val Headline = 1
        const val Advertiser = 8
        const val Body = 4
        const val Button = 5
    }
}
