/*
 * Adapts the Vungle ads library to the SSP interface. Each load call launches a task or routine
 * object on ProcessLifecycleOwner's lifecycle scope with Dispatchers.IO, handing it the listeners
 * and callbacks. Each show call checks that the untyped ad handed back is the expected Vungle type
 * and can play, then attaches a listener adapter and plays it. The native methods bind a Vungle
 * NativeAd's assets to app views and register them for interaction. Failures on the show paths are
 * reported through toAdsError with code -1 and "Internal Error". The capability properties tell
 * the caller which formats this adapter accepts.
 */
package adapter.vungle

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.vungle.ads.InterstitialAd
import com.vungle.ads.NativeAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleError
import com.vungle.ads.internal.ui.view.MediaView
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

/**
 * Holds no fields, so each call works only from its arguments; this@VungleSsp is passed to every
 * task and adapter that needs the SSP.
 */
object VungleSsp : SSP {

    /**
     * CB and CU are sized from their own w and h through getAdSizeWithWidthAndHeight. Any format
     * not matched, including N, falls back to BANNER.
     */
    internal fun toVungleAdSize(format: AdFormat): VungleAdSize {
        return when (format) {
            is AdFormat.B -> VungleAdSize.BANNER
            is AdFormat.U -> VungleAdSize.BANNER
            is AdFormat.LB -> VungleAdSize.BANNER
            is AdFormat.LU -> VungleAdSize.BANNER
            // RB, RU, LeB and LeU are matched by equality rather than by a type check. Each of
            // these pairs maps to one fixed size.
            AdFormat.RB -> VungleAdSize.MREC
            AdFormat.RU -> VungleAdSize.MREC
            AdFormat.LeB -> VungleAdSize.BANNER_LEADERBOARD
            AdFormat.LeU -> VungleAdSize.BANNER_LEADERBOARD
            is AdFormat.CB -> VungleAdSize.getAdSizeWithWidthAndHeight(
                format.w,
                format.h
            )

            is AdFormat.CU -> VungleAdSize.getAdSizeWithWidthAndHeight(
                format.w,
                format.h
            )

            else -> VungleAdSize.BANNER
        }
    }


    /**
     * This is an extension on a nullable receiver, so the show paths can call null.toAdsError(). A
     * null receiver yields AdsError(-1, "Internal Error"); otherwise the Vungle code and
     * errorMessage are used.
     */
    internal fun VungleError?.toAdsError(): AdsError {
        val errorCode = this?.code ?: -1
        val errorMessage = this?.errorMessage ?: "Internal Error"
        return AdsError(errorCode, errorMessage)
    }


    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        errorMapper: (Double) -> Unit,
        loadTime: Double,
        bid: Any,
        bidderName: String,
        onExpired: () -> Unit,
        cachedTransferPayload: Bundle,
        adExpirationSeconds: Int,
        isBidRequestTestModeOn: Boolean,
        crackleAdKey: String
    ) {
        // In test mode a new AdFormat.B() replaces the requested format. Otherwise only the first
        // entry is used, so adFormat must hold at least one element or this throws before any task
        // starts.
        val format = if (isBidRequestTestModeOn) AdFormat.B() else adFormat[0]

        // Launching here lets the method return at once; results reach the caller only through the
        // listener, onLoaded and errorMapper given to the task. The scope follows the process
        // lifecycle, not the calling screen.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            BannerLoadTask(
                this@VungleSsp,
                format,
                context,
                adUnitId,
                crackleAdViewAdListener,
                onLoaded,
                loadTime,
                adExpirationSeconds,
                crackleAdKey,
                errorMapper
            ).run()

        }
    }

    /**
     * Always loads with format N and ignores bid, bidderName and cachedTransferPayload.
     */
    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        errorMapper: (Double) -> Unit,
        loadTime: Double,
        bid: Any,
        bidderName: String,
        cachedTransferPayload: Bundle,
        adExpirationSeconds: Int,
        crackleAdKey: String
    ) {
        val format = AdFormat.N
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            NativeAdLoadRoutine(
                context,
                adUnitId,
                crackleAdViewAdListener,
                this@VungleSsp,
                onLoaded,
                loadTime,
                format,
                adExpirationSeconds,
                crackleAdKey,
                errorMapper
            ).load()
        }
    }

    /**
     * A non-empty defaultNativeId turns this slot into a native load under that id in place of
     * adUnitId. Otherwise it follows the banner path of loadBannerAd, with AdFormat.U() as the
     * test-mode format.
     */
    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        errorMapper: (Double) -> Unit,
        loadTime: Double,
        bid: Any,
        bidderName: String,
        onExpired: () -> Unit,
        cachedTransferPayload: Bundle,
        adExpirationSeconds: Int,
        isBidRequestTestModeOn: Boolean,
        crackleAdKey: String,
        defaultNativeId: String
    ) {
        if (defaultNativeId.isNotEmpty()) {
            // The native branch ignores test mode and takes adFormat[0] as is, so adFormat still
            // needs one element.
            val format = adFormat[0]
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                NativeAdLoadRoutine(
                    context,
                    defaultNativeId,
                    crackleAdViewAdListener,
                    this@VungleSsp,
                    onLoaded,
                    loadTime,
                    format,
                    adExpirationSeconds,
                    crackleAdKey,
                    errorMapper
                ).load()
            }
        } else {
            // In test mode AdFormat.U() replaces the requested format, as AdFormat.B() does in
            // loadBannerAd.
            val format = if (isBidRequestTestModeOn) AdFormat.U() else adFormat[0]
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                BannerLoadTask(
                    this@VungleSsp,
                    format,
                    context,
                    adUnitId,
                    crackleAdViewAdListener,
                    onLoaded,
                    loadTime,
                    adExpirationSeconds,
                    crackleAdKey,
                    errorMapper
                ).run()
            }
        }
    }

    /**
     * Teardown also runs on the IO dispatcher. The argument reaches BannerDestroyTask with no type
     * check here, and a null argument is passed along as well.
     */
    override fun destroyBannerAd(any: Any?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            BannerDestroyTask(any).run()
        }
    }

    override fun registerWebView(webView: WebView) {
    }

    /**
     * onLoaded, bid, bidderName and cachedTransferPayload are not handed to AppOpenLoadTask.
     */
    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onLoaded: () -> Unit,
        errorMapper: (Double) -> Unit,
        loadTime: Double,
        bid: Any,
        bidderName: String,
        cachedTransferPayload: Bundle,
        adExpirationSeconds: Int,
        crackleAdKey: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            AppOpenLoadTask(
                context,
                adUnitId,
                crackleAdListener,
                this@VungleSsp,
                loadTime,
                adExpirationSeconds,
                crackleAdKey,
                errorMapper
            ).run()
        }
    }


    /**
     * Takes the same shape as loadAppOpenAd: onLoaded and the bid data are not passed on to
     * InterstitialLoadTask.
     */
    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onLoaded: () -> Unit,
        errorMapper: (Double) -> Unit,
        loadTime: Double,
        bid: Any,
        bidderName: String,
        cachedTransferPayload: Bundle,
        adExpirationSeconds: Int,
        crackleAdKey: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            InterstitialLoadTask(
                context,
                adUnitId,
                crackleAdListener,
                this@VungleSsp,
                loadTime,
                adExpirationSeconds,
                crackleAdKey,
                errorMapper
            ).run()
        }
    }

    /**
     * crackleUserRewardListener is not used at load time. It is wired in only when showRewardedAd
     * attaches VungleRewardListener.
     */
    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onLoaded: () -> Unit,
        errorMapper: (Double) -> Unit,
        loadTime: Double,
        bid: Any,
        bidderName: String,
        cachedTransferPayload: Bundle,
        adExpirationSeconds: Int,
        crackleAdKey: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            RewardedAdLoadRoutine(
                context,
                adUnitId,
                crackleAdListener,
                this@VungleSsp,
                loadTime,
                adExpirationSeconds,
                crackleAdKey,
                errorMapper
            ).load()
        }
    }

    /**
     * Takes the same shape as loadRewardedAd but goes through RewardedAdLoadRoutineSecond; its
     * show counterpart attaches VungleRewardListenerCopy.
     */
    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onLoaded: () -> Unit,
        errorMapper: (Double) -> Unit,
        loadTime: Double,
        bid: Any,
        bidderName: String,
        cachedTransferPayload: Bundle,
        adExpirationSeconds: Int,
        crackleAdKey: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            RewardedAdLoadRoutineSecond(
                context,
                adUnitId,
                crackleAdListener,
                this@VungleSsp,
                loadTime,
                adExpirationSeconds,
                crackleAdKey,
                errorMapper
            ).load()
        }
    }

    /**
     * App-open ads are played as Vungle InterstitialAd objects. The ad must be that type and
     * canPlayAd() must be true before anything is attached or played.
     */
    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onShown: () -> Unit,
        errorMapper: (Double) -> Unit
    ) {
        try {
            if (ad is InterstitialAd && ad.canPlayAd()) {
                // The listener is set before play, so callbacks raised during playback reach the
                // adapter, which also receives onShown.
                ad.adListener =
                    InterstitialAdListenerAdapter(crackleAdListener, this@VungleSsp, onShown)
                ad.play(activity)
                // Returning here is the only way to skip the failure callback below.
                return
            }
        } catch (_: Throwable) {
        }
        // Reached when the ad has the wrong type, cannot play, or anything above throws. The
        // report always carries code -1 and "Internal Error", and errorMapper is not called.
        crackleAdListener.onAdFailedToShow(null.toAdsError())
    }

    /**
     * Applies the same checks and fallback as showAppOpenAd; only the adapter class differs.
     */
    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onShown: () -> Unit,
        errorMapper: (Double) -> Unit
    ) {
        try {
            if (ad is InterstitialAd && ad.canPlayAd()) {
                ad.adListener =
                    InterstitialAdListenerAdapterSecond(crackleAdListener, this@VungleSsp, onShown)
                ad.play(activity)
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(null.toAdsError())
    }

    /**
     * Requires a RewardedAd. Besides the ad listener and onShown, the adapter receives
     * crackleUserRewardListener, which is how rewards reach the caller.
     */
    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onShown: () -> Unit,
        errorMapper: (Double) -> Unit
    ) {
        try {
            if (ad is RewardedAd && ad.canPlayAd()) {
                ad.adListener = VungleRewardListener(
                    crackleAdListener,
                    this@VungleSsp,
                    onShown,
                    crackleUserRewardListener
                )
                ad.play(activity)
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(null.toAdsError())
    }

    /**
     * Mirrors showRewardedAd but attaches VungleRewardListenerCopy.
     */
    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onShown: () -> Unit,
        errorMapper: (Double) -> Unit
    ) {
        try {
            if (ad is RewardedAd && ad.canPlayAd()) {
                ad.adListener = VungleRewardListenerCopy(
                    crackleAdListener,
                    this@VungleSsp,
                    onShown,
                    crackleUserRewardListener
                )
                ad.play(activity)
                return
            }
        } catch (_: Throwable) {
        }
        crackleAdListener.onAdFailedToShow(null.toAdsError())
    }

    /**
     * Unregisters the views bound by the native show methods. If the wrapped object is not a
     * NativeAd, the cast throws and the error is swallowed, so this call never raises.
     */
    override fun destroyNativeAd(ad: CrackleNativeAd) {
        try {
            val vungleAd = ad.ad as NativeAd
            vungleAd.unregisterView()
        } catch (_: Throwable) {
        }
    }

    /**
     * Bids are never requested, and crackleInAppListener is never called, in line with
     * isBidSupported being false.
     */
    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        timeoutSeconds: Double,
        forwardResponse: Boolean,
        crackleAdKey: String,
        crackleInAppListener: BidListener
    ) {

        //Not Supported
    }

    override val name: String
        get() = "11"

    override val isDefaultAdUnitExists: Boolean
        get() = false

    override val isCachingSupported: Boolean
        get() = true

    override val isBidSupported: Boolean
        get() = false

    override val isInterstitialSupported: Boolean
        get() = true

    override val isRewardedSupported: Boolean
        get() = true

    override val isNativeAdSupported: Boolean
        get() = true

    override val isRewardedInterstitialSupported: Boolean
        get() = true

    override val isAppOpenSupported: Boolean
        get() = true

    /**
     * Accepts exactly the formats that toVungleAdSize maps explicitly; any format that would reach
     * its else branch is reported as unsupported here.
     */
    override fun isBannerAdSupported(adFormat: AdFormat): Boolean {
        return when (adFormat) {
            is AdFormat.B -> true
            is AdFormat.U -> true
            is AdFormat.LB -> true
            is AdFormat.LU -> true
            AdFormat.RB -> true
            AdFormat.RU -> true
            is AdFormat.CB -> true
            is AdFormat.CU -> true
            AdFormat.LeB -> true
            AdFormat.LeU -> true
            else -> false
        }
    }

    override fun canSetFloorPrice(): Boolean {
        return true
    }

    /**
     * appKey and crackleInitializationInfo are not passed on. InitTask gets only the context and
     * onSuccess, and runs on the IO dispatcher like the loads.
     */
    override fun init(
        context: Context,
        appKey: String,
        crackleInitializationInfo: InitConfig,
        onSuccess: () -> Unit
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            InitTask(context, onSuccess).run()
        }
    }

    /**
     * Registers the ad against views the caller already built instead of inflating a layout.
     * mediaView must be a Vungle MediaView and clickableViews must not be empty; otherwise the
     * cast or index throws and the error is swallowed.
     */
    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        customNativeAdView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup {
        try {
            val vungleAd = ad.ad as com.vungle.ads.NativeAd
            // When the first clickable view is an ImageView, it serves as the icon, and the
            // container itself, which must then be a FrameLayout, is registered.
            when (clickableViews[0]) {
                is ImageView -> {
                    vungleAd.registerViewForInteraction(
                        container as FrameLayout,
                        mediaView as MediaView,
                        clickableViews.first() as ImageView,
                        clickableViews
                    )
                }

                else -> {
                    // Otherwise a full-size FrameLayout is inserted at index 0, so it is drawn
                    // behind the container's other children, and that frame is registered; the
                    // container itself need not be a FrameLayout.
                    val frameLayout = FrameLayout(container.context)
                    container.addView(
                        frameLayout,
                        0,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                    // The icon is the first ImageView anywhere in the list. With none, a new empty
                    // FrameLayout is returned and nothing is registered, though the inserted frame
                    // stays in the container.
                    val iconView = clickableViews.firstOrNull { it is ImageView } ?: return FrameLayout(context)
                    vungleAd.registerViewForInteraction(
                        frameLayout,
                        mediaView as MediaView,
                        iconView as ImageView,
                        clickableViews
                    )
                }
            }
        } catch (_: Throwable) {
        }
        // Every path returns a new, empty FrameLayout; the registered views live in the caller's
        // container.
        return FrameLayout(context)
    }

    /**
     * Inflates the binder's layout and fills each view whose id is not -1 from the ad's assets.
     * Views that receive content are collected as clickable and registered on a wrapping
     * FrameLayout. Each field sits in its own try, so a missing or mistyped view skips only that
     * field.
     */
    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup {
        try {
            val vungleAd = ad.ad as com.vungle.ads.NativeAd
            val rootGroup = FrameLayout(context)
            rootGroup.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            // This MediaView instance goes into the media container below, and the same instance
            // must be passed to registerViewForInteraction.
            val mediaView = com.vungle.ads.internal.ui.view.MediaView(context)
            val inflatedLayout = LayoutInflater.from(context).inflate(
                crackleNativeAdViewBinder.layoutResourceId, null
            )

            // A view joins this clickable list only after it shows content, so views that stay
            // hidden are never clickable.
            val mutableList = mutableListOf<View>()

            try {
                // An id of -1 means the layout has no such view. The call to action is shown and
                // made clickable only when its text is non-empty.
                if (crackleNativeAdViewBinder.callToActionButtonId != -1) {
                    val ctaTextView =
                        inflatedLayout.findViewById<TextView>(crackleNativeAdViewBinder.callToActionButtonId)
                    vungleAd.adCallToActionText.let {
                        if (it.isNotEmpty()) {
                            ctaTextView.text = vungleAd.adCallToActionText
                            mutableList.add(ctaTextView)
                        } else {
                            // INVISIBLE rather than GONE keeps the empty view's space in the
                            // layout.
                            ctaTextView.visibility = View.INVISIBLE
                        }
                    }

                }

            } catch (_: Throwable) {
            }

            try {
                if (crackleNativeAdViewBinder.iconImageViewId != -1) {
                    val iconImageView =
                        inflatedLayout.findViewById<ImageView>(crackleNativeAdViewBinder.iconImageViewId)
                    vungleAd.appIcon.let {
                        if (it.isNotEmpty()) {
                            // appIcon is treated as a URI string and set with setImageURI.
                            iconImageView.setImageURI(Uri.parse(vungleAd.appIcon))
                            mutableList.add(iconImageView)
                        } else {
                            iconImageView.visibility = View.INVISIBLE
                        }
                    }

                }

            } catch (_: Throwable) {
            }

            try {
                if (crackleNativeAdViewBinder.mediaContentViewGroupId != -1) {
                    val mediaContainer =
                        inflatedLayout.findViewById<FrameLayout>(crackleNativeAdViewBinder.mediaContentViewGroupId)
                    // Existing children are cleared so that the container holds only the media
                    // view.
                    mediaContainer.removeAllViews()
                    mediaContainer.addView(mediaView)
                    mutableList.add(mediaContainer)

                }

            } catch (_: Throwable) {
            }

            try {
                if (crackleNativeAdViewBinder.starRatingContentViewGroupId != -1) {
                    val ratingContainer =
                        inflatedLayout.findViewById<ViewGroup>(crackleNativeAdViewBinder.starRatingContentViewGroupId)
                    // A null rating, or one outside 3 to 5, hides the container. For example, 4.5
                    // shows a small five-star RatingBar set to 4.5, while 2.8 hides the container.
                    vungleAd.adStarRating?.let {
                        val rating = it.toDouble().toFloat()
                        if (rating in 3f..5f) {
                            val ratingBar = RatingBar(
                                context,
                                null,
                                android.R.attr.ratingBarStyleSmall
                            )
                            ratingBar.numStars =
                                5
                            ratingBar.rating = rating
                            ratingContainer.removeAllViews()
                            ratingContainer.addView(ratingBar)

                            mutableList.add(ratingContainer)

                        } else {
                            ratingContainer.visibility =
                                View.INVISIBLE
                        }
                    } ?: run {
                        ratingContainer.visibility =
                            View.INVISIBLE
                    }

                }

            } catch (_: Throwable) {
            }

            try {
                if (crackleNativeAdViewBinder.headlineTextViewId != -1) {
                    val titleTextView =
                        inflatedLayout.findViewById<TextView>(crackleNativeAdViewBinder.headlineTextViewId)
                    vungleAd.adTitle.let {
                        if (it.isNotEmpty()) {
                            titleTextView.text = vungleAd.adTitle
                            mutableList.add(titleTextView)
                        } else {
                            titleTextView.visibility = View.INVISIBLE
                        }
                    }
                }
            } catch (_: Throwable) {
            }

            try {
                if (crackleNativeAdViewBinder.bodyTextViewId != -1) {
                    val bodyTextView =
                        inflatedLayout.findViewById<TextView>(crackleNativeAdViewBinder.bodyTextViewId)
                    vungleAd.adBodyText.let {
                        if (it.isNotEmpty()) {
                            bodyTextView.text = vungleAd.adBodyText
                            mutableList.add(bodyTextView)
                        } else {
                            bodyTextView.visibility = View.INVISIBLE
                        }
                    }
                }
            } catch (_: Throwable) {
            }

            // Advertiser text is filled in or hidden, but it is never added to the clickable list.
            try {
                if (crackleNativeAdViewBinder.advertiserTextViewId != -1) {
                    val advertiserTextView =
                        inflatedLayout.findViewById<TextView>(crackleNativeAdViewBinder.advertiserTextViewId)
                    vungleAd.adSponsoredText.let {
                        if (it.isNotEmpty()) {
                            advertiserTextView.text = vungleAd.adSponsoredText
                        } else {
                            advertiserTextView.visibility = View.INVISIBLE
                        }
                    }
                }
            } catch (_: Throwable) {
            }
            // Registration needs ids for both the media container, which holds mediaView, and the
            // icon. If either is -1, the layout is still returned but no view is registered with
            // the ad.
            try {
                if (crackleNativeAdViewBinder.mediaContentViewGroupId != -1
                    && crackleNativeAdViewBinder.iconImageViewId != -1
                ) {
                    vungleAd.registerViewForInteraction(
                        rootGroup,
                        mediaView,
                        inflatedLayout.findViewById<ImageView>(crackleNativeAdViewBinder.iconImageViewId),
                        mutableList
                    )
                }
            } catch (_: Throwable) {
            }

            // The inflated layout is attached after registration. rootGroup is the container given
            // to the ad and is what the caller receives.
            rootGroup.removeAllViews()
            rootGroup.addView(inflatedLayout)

            return rootGroup

        } catch (_: Throwable) {
        }
        // Reached only if the outer block throws, for example when ad.ad is not a NativeAd or
        // inflation fails; the caller then gets an empty frame.
        return FrameLayout(context)
    }
}
