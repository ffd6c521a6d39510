/*
 * Adapts the MBridge ad SDK to the SSP interface for waterfall (non-bidding) ad loading. init
 * queues each caller's callback and starts one initialization coroutine. The load methods set
 * per-format flags in Constants and launch loaders in the process-wide lifecycle scope. Those
 * flags make the matching isXSupported properties return false until something clears them, which
 * the show failure paths do for interstitial and rewarded. Show methods attach SDK listeners to
 * the loaded handler and call show, or report an internal error. Native ads are rendered by
 * filling a binder-supplied layout from Campaign fields and registering each filled view for
 * clicks.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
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
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.widget.MBAdChoice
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
import tech.jalvalor.mbridge.AppOpenAdLoader
import tech.jalvalor.mbridge.BannerAdLoader
import tech.jalvalor.mbridge.DestroyBannerAdAction
import tech.jalvalor.mbridge.ImageBitmapLoader
import tech.jalvalor.mbridge.InitCoroutine
import tech.jalvalor.mbridge.InterstitialAdListener2
import tech.jalvalor.mbridge.RewardUserRewardListener
import tech.jalvalor.mbridge.RewardedAdListener
import tech.jalvalor.mbridge.maxNativeAdRegistration
import tech.jalvalor.mbridge.setCustomRewardVideoListener

/**
 * Has no fields of its own; all gating state lives in Constants, so every instance of this class
 * shares the same flags.
 */
class MintegralWaterfallSsp : SSP {
    /**
     * Fixed network name, also stamped into each CrackleNativeAd built by toCrackleNativeAd.
     */
    override val name: String
        get() = "12"

    companion object {
        const val crackleKey: String = "crackle_key"
        /**
         * Shared instance for internal callers; the constructor is still public, and loaders
         * receive whichever instance started them.
         */
        internal val instance: MintegralWaterfallSsp = MintegralWaterfallSsp()
    }

    /**
     * Bidding is off, so the empty getBid below is never expected to answer its listener.
     */
    override val isBidSupported: Boolean
        get() = false

    override val isCachingSupported: Boolean
        get() = true

    override val isNativeAdSupported: Boolean
        get() = true

    override val isDefaultAdUnitExists: Boolean
        get() = false

    /**
     * Accepts the same ten standard and custom formats that toBannerSize maps; any other format,
     * such as AdFormat.N, is rejected here.
     */
    override fun isBannerAdSupported(adFormat: AdFormat): Boolean {
        return adFormat is AdFormat.B
                || adFormat is AdFormat.U
                || adFormat is AdFormat.LB
                || adFormat is AdFormat.LU
                || adFormat is AdFormat.CB
                || adFormat is AdFormat.CU
                || adFormat is AdFormat.LeB
                || adFormat is AdFormat.LeU
                || adFormat is AdFormat.RB
                || adFormat is AdFormat.RU
    }

    /**
     * Turns false as soon as loadAppOpenAd sets the flag, and stays false until that flag is
     * reset.
     */
    override val isAppOpenSupported: Boolean
        get() = !Constants.isAppOpenAdCalled.get()

    override val isInterstitialSupported: Boolean
        get() = !Constants.isInterstitialAdCalled.get()

    /**
     * Turns false on loadRewardedAd and true again when showRewardedAd fails and clears the flag.
     */
    override val isRewardedSupported: Boolean
        get() = !Constants.isRewardedAdCalled.get()

    override val isRewardedInterstitialSupported: Boolean
        get() = false

    /**
     * Floor prices are accepted and passed unchanged into every loader below.
     */
    override fun canSetFloorPrice(): Boolean {
        return true
    }

    /**
     * No-op; this network does not use a registered WebView.
     */
    override fun registerWebView(webView: WebView) {
    }

    /**
     * Intentionally empty because isBidSupported is false; crackleInAppListener is never called.
     */
    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        floorPrice: Double,
        isDebug: Boolean,
        extraKey: String,
        crackleInAppListener: BidListener
    ) {
    }

    override fun init(
        context: Context,
        appKey: String,
        crackleInitializationInfo: InitConfig,
        onInitSuccess: () -> Unit
    ) {
        // Every caller's callback is queued, including calls made after the first, so callers that
        // arrive while initialization is still running are recorded too.
        Constants.isInitSuccessFuncCallMap.add(onInitSuccess)
        // Only the first call in the process launches initialization; later calls only add their
        // callback above.
        if (!Constants.isInitCalled.get()) {
            Constants.isInitCalled.set(true)
            // Runs on the IO dispatcher in the process lifecycle scope, so initialization is not
            // tied to any Activity and outlives the calling screen.
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                InitCoroutine(context, crackleInitializationInfo)()
            }
        }
    }

    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        extras: Any,
        extraKey: String,
        mediationViewGroup: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // The flag is set before the coroutine is launched, so isAppOpenSupported reports false at
        // once, even while the load is still pending.
        Constants.isAppOpenAdCalled.set(true)
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // onSuccess is not passed to this loader; only onRevenue and the listener carry
            // results back.
            AppOpenAdLoader(
                adUnitId,
                crackleAdListener,
                this@MintegralWaterfallSsp,
                floorPrice,
                context,
                index,
                extraInfo,
                onRevenue
            )()
        }
    }

    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        extras: Any,
        extraKey: String,
        onPaidEventListener: () -> Unit,
        mediationViewGroup: Bundle,
        index: Int,
        isMREC: Boolean,
        extraInfo: String
    ) {
        // An MREC request is always loaded as AdFormat.B(). Otherwise only the first requested
        // format is used, so adFormat must be non-empty when isMREC is false.
        requestBannerAd(
            context,
            adUnitId,
            if (isMREC) AdFormat.B() else adFormat[0],
            crackleAdViewAdListener,
            onSuccess,
            onRevenue,
            floorPrice,
            index,
            extraInfo
        )
    }

    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        extras: Any,
        extraKey: String,
        mediationViewGroup: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // Marks an interstitial load in progress; showInterstitialAd clears this flag only on its
        // failure path.
        Constants.isInterstitialAdCalled.set(true)
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // Calls a package-level loadInterstitialAd whose parameter list starts with adUnitId,
            // not this override, so this is not recursion.
            loadInterstitialAd(
                adUnitId,
                context,
                crackleAdListener,
                this@MintegralWaterfallSsp,
                floorPrice,
                index,
                extraInfo,
                onRevenue
            )
        }
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        extras: Any,
        extraKey: String,
        mediationViewGroup: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // Plain native requests always use AdFormat.N, whatever format the caller has in mind.
        requestNativeAd(
            context,
            adUnitId,
            AdFormat.N,
            crackleAdViewAdListener,
            onSuccess,
            onRevenue,
            floorPrice,
            index,
            extraInfo
        )
    }

    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        extras: Any,
        extraKey: String,
        onPaidEventListener: () -> Unit,
        mediationViewGroup: Bundle,
        index: Int,
        isMREC: Boolean,
        extraInfo: String, nativeAdUnitId: String
    ) {
        // A non-empty native unit id takes the native path with adFormat[0], and isMREC is ignored
        // there. For example, nativeAdUnitId "" with isMREC true loads a banner as AdFormat.U() on
        // adUnitId.
        if (nativeAdUnitId.isNotEmpty())
            requestNativeAd(
                context,
                nativeAdUnitId,
                adFormat[0],
                crackleAdViewAdListener,
                onSuccess,
                onRevenue,
                floorPrice,
                index,
                extraInfo
            )
        else
            requestBannerAd(
                context,
                adUnitId,
                if (isMREC) AdFormat.U() else adFormat[0],
                crackleAdViewAdListener,
                onSuccess,
                onRevenue,
                floorPrice,
                index,
                extraInfo
            )
    }

    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        extras: Any,
        extraKey: String,
        mediationViewGroup: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // Same gating as interstitials; the flag is cleared again only by the failure path in
        // showRewardedAd.
        Constants.isRewardedAdCalled.set(true)
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // Resolves to the package-level loadRewardedAd; crackleUserRewardListener is not
            // passed here and is attached later, in showRewardedAd.
            loadRewardedAd(
                adUnitId,
                context,
                crackleAdListener,
                this@MintegralWaterfallSsp,
                floorPrice,
                index,
                extraInfo,
                onRevenue
            )
        }
    }

    /**
     * Unsupported, matching isRewardedInterstitialSupported returning false; the listener is never
     * called.
     */
    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        extras: Any,
        extraKey: String,
        mediationViewGroup: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // Do Nothing
    }


    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onClosed: () -> Unit,
        onRevenue: (Double) -> Unit
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // Delegates to a package-level showAppOpenAd with a different argument order;
            // onRevenue is not forwarded.
            showAppOpenAd(ad, activity, crackleAdListener, this@MintegralWaterfallSsp, onClosed)
        }
    }

    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onClosed: () -> Unit,
        onRevenue: (Double) -> Unit
    ) {
        // Any throwable from the type check, listener setup or show falls through to the failure
        // report below.
        try {
            if (ad is MBNewInterstitialHandler) {
                // The listener is attached just before show so that close and show events reach
                // this caller's onClosed and listener.
                ad.setInterstitialVideoListener(
                    InterstitialAdListener2(
                        onClosed,
                        crackleAdListener,
                        ad
                    )
                )
                // Returning here skips the failure path, so a successful show leaves
                // isInterstitialAdCalled set.
                ad.show()
                return
            }
        } catch (e: Throwable) {
        }
        // Clearing the flag makes isInterstitialSupported true again, so another interstitial load
        // can be attempted after a failed show.
        Constants.isInterstitialAdCalled.set(false)
        crackleAdListener.onAdFailedToShow(createInternalError())
    }

    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup {
        // Registration is posted to the main thread and runs after this method has returned.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            maxNativeAdRegistration(ad, container, clickableViews)
        }
        // The returned FrameLayout is new and empty; the ad is registered against the passed
        // container, not against this return value.
        return FrameLayout(context)
    }

    /**
     * Builds the native ad view for the given MBridge campaign.
     * */
    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup {
        // Any failure while building the view, including the casts below, is caught and ends in
        // the empty FrameLayout returned at the end.
        try {
            // Outer wrapper that is returned to the caller; it is also registered for clicks when
            // an icon is shown.
            val imageLayout = FrameLayout(context)

            // Both casts throw if ad does not hold an MBridge Campaign and MBNativeHandler; the
            // outer catch turns that into an empty view.
            val loadedAd = ad.ad as Campaign
            val adLoader = ad.nativeAd as MBNativeHandler
            val adBodyView =
                LayoutInflater.from(context)
                    .inflate(crackleNativeAdViewBinder.layoutResourceId, null)
            imageLayout.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // An id of -1 means the binder has no such view; each section below is skipped on -1.
            if (crackleNativeAdViewBinder.optionsContentViewGroupId != -1)
                // A null lookup result is skipped through ?., so a wrong id simply leaves out the
                // AdChoice badge.
                adBodyView.findViewById<ViewGroup>(crackleNativeAdViewBinder.optionsContentViewGroupId)
                    ?.addView(MBAdChoice(context).apply { setCampaign(loadedAd) })
            // Set the media view.
            if (crackleNativeAdViewBinder.mediaContentViewGroupId != -1) {
                try {
                    val mediaView = adBodyView.findViewById<FrameLayout>(
                        crackleNativeAdViewBinder.mediaContentViewGroupId
                    )
                    // Media is chosen in order: video, then image URL, then big drawable. This is
                    // the same order toCrackleNativeAd uses.
                    if (loadedAd.getVideoLength() != 0) {
                        val mbMediaView = MBMediaView(context)
                        mbMediaView.setNativeAd(loadedAd)
                        mediaView?.removeAllViews()
                        mediaView?.addView(mbMediaView)
                    } else if (loadedAd.getImageUrl().isNotEmpty()) {
                        val imageView = ImageView(context)
                        loadImage(imageView, loadedAd.getImageUrl())
                        mediaView.removeAllViews()
                        mediaView.addView(imageView)
                    } else if (loadedAd.getBigDrawable() != null) {
                        val mediaLogo = ImageView(context)
                        mediaLogo.setImageDrawable(loadedAd.getBigDrawable())
                        mediaView.removeAllViews()
                        mediaView.addView(mediaLogo)
                    }
                    // The media container is registered for clicks even when none of the three
                    // branches put content into it.
                    adLoader.registerView(mediaView, loadedAd)
                } catch (ignore: Throwable) {
                }
            }

            // Set Icon image view.
            if (crackleNativeAdViewBinder.iconImageViewId != -1) {
                try {
                    val iconImageView: ImageView = adBodyView.findViewById(
                        crackleNativeAdViewBinder.iconImageViewId
                    )
                    // The icon URL wins over the icon drawable; with neither, the icon is hidden.
                    // Both shown cases register the whole wrapper, not just the icon view.
                    if (loadedAd.getIconUrl().isNotEmpty()) {
                        loadImage(iconImageView, loadedAd.getIconUrl())
                        adLoader.registerView(imageLayout, loadedAd)
                    } else if (loadedAd.getIconDrawable() != null) {
                        iconImageView.setImageDrawable(loadedAd.getIconDrawable())
                        adLoader.registerView(imageLayout, loadedAd)
                    } else iconImageView.visibility = View.GONE
                } catch (ignore: Throwable) {
                }
            }
            // Set the star rating
            if (crackleNativeAdViewBinder.starRatingContentViewGroupId != -1) {
                try {
                    val starRatingViewGroup: ViewGroup = adBodyView.findViewById(
                        crackleNativeAdViewBinder.starRatingContentViewGroupId
                    )
                    val rating = loadedAd.getRating().toFloat()

                    // The stars are shown only for ratings from 3 to 5 inclusive. For example, 4.5
                    // shows a five-star bar at 4.5, while 2.9 or 0 hides the group.
                    if (rating in 3f..5.0f) {
                        val ratingBar = RatingBar(
                            context, null,
                            android.R.attr.ratingBarStyleSmall
                        )
                        ratingBar.numStars = 5
                        ratingBar.rating = loadedAd.getRating().toFloat()
                        // Clears any placeholder children so that only the new bar remains in the
                        // group.
                        starRatingViewGroup.removeAllViews()
                        starRatingViewGroup.addView(ratingBar)
                        adLoader.registerView(starRatingViewGroup, loadedAd)
                    } else {
                        (starRatingViewGroup as View).visibility = View.GONE
                    }

                } catch (ignore: Throwable) {
                }
            }

            // Set the headline tex view.
            if (crackleNativeAdViewBinder.headlineTextViewId != -1) {
                try {
                    val headlineTextView: TextView = adBodyView.findViewById(
                        crackleNativeAdViewBinder.headlineTextViewId
                    )
                    // An empty app name hides the headline view rather than leaving it blank, and
                    // the view is not registered.
                    if (loadedAd.getAppName().isEmpty()) {
                        (headlineTextView as View).visibility = View.GONE
                    } else {
                        headlineTextView.text = loadedAd.getAppName()
                        adLoader.registerView(headlineTextView, loadedAd)
                    }
                } catch (ignore: Throwable) {
                }
            }
            // Set the body text view.
            if (crackleNativeAdViewBinder.bodyTextViewId != -1) {
                try {
                    val bodyTextView: TextView = adBodyView.findViewById(
                        crackleNativeAdViewBinder.bodyTextViewId
                    )
                    // An empty description hides the body view, and that view is not registered
                    // for clicks.
                    if (loadedAd.getAppDesc().isEmpty()) {
                        (bodyTextView as View).visibility = View.GONE
                    } else {
                        bodyTextView.text = loadedAd.getAppDesc()
                        adLoader.registerView(bodyTextView, loadedAd)
                    }
                } catch (ignore: Throwable) {
                }
            }
            // Set the call to action button.
            if (crackleNativeAdViewBinder.callToActionButtonId != -1) {
                try {
                    val callToActionButton: TextView = adBodyView.findViewById(
                        crackleNativeAdViewBinder.callToActionButtonId
                    )
                    // Both a null and an empty call-to-action text hide the button.
                    if (loadedAd.adCall.isNullOrEmpty()) {
                        (callToActionButton as View).visibility = View.GONE
                    } else {
                        callToActionButton.text = loadedAd.adCall
                        adLoader.registerView(callToActionButton, loadedAd)
                    }
                } catch (ignore: Throwable) {
                }
            }
            // Set the advertiser text view.
            if (crackleNativeAdViewBinder.advertiserTextViewId != -1) {
                // Whenever the binder supplies this id, the advertiser view is hidden; no Campaign
                // field is shown in it.
                try {
                    val advertiserTextView: TextView =
                        adBodyView.findViewById(
                            crackleNativeAdViewBinder.advertiserTextViewId
                        )

                    (advertiserTextView as View).visibility = View.GONE

                } catch (ignore: Throwable) {
                }
            }
            // Puts the filled layout into the wrapper as its only child.
            imageLayout.removeAllViews()
            imageLayout.addView(adBodyView)
            return imageLayout
        } catch (ignore: Throwable) {
        }
        return FrameLayout(context)
    }

    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onClosed: () -> Unit,
        onRevenue: (Double) -> Unit
    ) {
        // Mirrors showInterstitialAd: only an MBRewardVideoHandler is shown, and any throwable
        // falls through to the failure report.
        try {
            if (ad is MBRewardVideoHandler) {
                // Two listeners are installed: one for the ad lifecycle and close, and one that
                // forwards the reward to crackleUserRewardListener.
                ad.setCustomRewardVideoListener(
                    RewardedAdListener(
                        crackleAdListener,
                        ad,
                        onClosed
                    ),
                    RewardUserRewardListener(crackleUserRewardListener)
                )
                ad.show()
                return
            }
        } catch (e: Throwable) {
        }
        // Clearing the flag makes isRewardedSupported true again after a failed show.
        Constants.isRewardedAdCalled.set(false)
        crackleAdListener.onAdFailedToShow(createInternalError())
    }

    /**
     * Unsupported format; the listeners and onClosed are never called.
     */
    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onClosed: () -> Unit,
        onRevenue: (Double) -> Unit
    ) {
        // Do Nothing
    }

    override fun destroyBannerAd(any: Any?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // The handle is passed as given, null included, and is released on the main thread
            // after this method returns.
            DestroyBannerAdAction(any)()
        }
    }

    override fun destroyNativeAd(ad: CrackleNativeAd) {
        // Only an MBNativeHandler is released; any other value, or any throwable from release, is
        // ignored.
        try {
            val adLoader = ad.nativeAd
            if (adLoader is MBNativeHandler) {
                adLoader.release()
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Shared by loadBannerAd and loadUnifiedAd. It sets no Constants flag, so banner requests
     * never change isBannerAdSupported.
     */
    fun requestBannerAd(
        contextRef: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        index: Int,
        extraInfo: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // Runs on the main thread in the process scope, so the load continues even if the
            // calling Activity goes away.
            BannerAdLoader(
                adUnitId,
                contextRef,
                this@MintegralWaterfallSsp,
                adFormat,
                crackleAdViewAdListener,
                floorPrice,
                index,
                extraInfo,
                onRevenue,
                onSuccess
            )()
        }
    }

    /**
     * Shared by loadNativeAd and the native branch of loadUnifiedAd. Like banners, it sets no
     * Constants flag.
     */
    fun requestNativeAd(
        contextRef: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onRevenue: (Double) -> Unit,
        floorPrice: Double,
        index: Int,
        extraInfo: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // Calls a package-level loadNativeAd whose parameter list starts with adUnitId, not
            // the override above.
            loadNativeAd(
                adUnitId,
                contextRef,
                crackleAdViewAdListener,
                this@MintegralWaterfallSsp,
                floorPrice,
                adFormat,
                index,
                extraInfo,
                onRevenue,
                onSuccess
            )
        }
    }

    /**
     * Maps a Crackle banner format to the matching MBridge banner size.
     * */
    fun AdFormat.toBannerSize(): BannerSize {
        // Standard and unified variants share a size: B/U give 320x50, LB/LU 320x90, RB/RU 300x250
        // and LeB/LeU 728x90. Custom formats pass their own w and h. Any other format falls back
        // to 320x50.
        return when (this) {
            is AdFormat.B, is AdFormat.U -> BannerSize(4, 320, 50)
            is AdFormat.LB, is AdFormat.LU -> BannerSize(1, 320, 90)
            // These two branches compare with equals rather than a type check, so whether they
            // match depends on how AdFormat defines equality for these values.
            AdFormat.RB, AdFormat.RU -> BannerSize(2, 300, 250)
            AdFormat.LeB, AdFormat.LeU -> BannerSize(3, 728, 90)
            is AdFormat.CB -> BannerSize(5, w, h)
            is AdFormat.CU -> BannerSize(5, w, h)
            else -> BannerSize(4, 320, 50)
        }
    }

    /**
     * Wraps an MBridge campaign in a [CrackleNativeAd], preparing a media view when the campaign has one.
     * */
    fun Campaign.toCrackleNativeAd(nativeAd: MBNativeHandler, context: Context): CrackleNativeAd {
        // The view is null when the campaign has no video, no image URL and no big drawable;
        // isVideo is then false.
        val view: View? = if (getVideoLength() != 0) {
            val mbMediaView = MBMediaView(context)
            mbMediaView.setNativeAd(this)
            mbMediaView
        } else if (getImageUrl().isNotEmpty()) {
            val imageView = ImageView(context)
            loadImage(imageView, getImageUrl())
            imageView
        } else if (getBigDrawable() != null) {
            val imageView = ImageView(context)
            imageView.setImageDrawable(getBigDrawable())
            imageView
        } else {
            null
        }
        // Keeps the raw Campaign and the handler inside the wrapper, so showNativeAd and
        // destroyNativeAd can later cast them back.
        return CrackleNativeAd(
            this,
            this@MintegralWaterfallSsp.name,
            nativeAd,
            getAppName(),
            getAppDesc(),
            adCall,
            getRating(),
            null,
            null,
            Uri.parse(getIconUrl()),
            getIconDrawable(),
            Uri.parse(getImageUrl()),
            getBigDrawable(),
            view,
            isVideo = getVideoLength() != 0
        )
    }

    /**
     * A single code, -1, is used by both show failure paths, so callers cannot tell interstitial
     * and rewarded failures apart by the code alone.
     */
    fun createInternalError(): AdsError {
        return AdsError(-1, "Internal Error")
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Downloads the image at [url] in the background and shows it in [imageView].
     * */
    fun loadImage(imageView: ImageView, url: String) {
        // Returns at once; the image appears later, after the view has already been added to its
        // parent by the callers in this file.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            ImageBitmapLoader(url, imageView)()
        }
    }

}
