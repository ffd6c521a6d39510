/*
 * Adapts the Mintegral bidding SDK to the core SSP interface. Each load call moves onto the
 * process lifecycle scope and hands its arguments, together with this adapter, to a top-level
 * coroutine helper. Show calls attach listener wrappers to the SDK handler and then start playback
 * from the bid. Native ads travel as a CrackleNativeAd that carries the Campaign and its
 * MBBidNativeHandler, which later show and destroy calls cast back to bind views, register clicks
 * and release. Shared flags in Constants gate the interstitial, rewarded and app-open formats:
 * getBid marks a format as called, the matching supported property then reads false, and failed
 * shows clear the flag again.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import android.annotation.SuppressLint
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

import androidx.core.view.isGone
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBBidInterstitialVideoHandler
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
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
import tech.jalvalor.mbridge.ImageBitmapLoader
import tech.jalvalor.mbridge.InitCoroutine
import tech.jalvalor.mbridge.loadBannerCoroutine
import tech.jalvalor.mbridge.loadInterstitialCoroutine
import tech.jalvalor.mbridge.loadNativeCoroutine
import tech.jalvalor.mbridge.setCustomRewardVideoListener

/**
 * Holds no per-instance state; it works through the shared Constants flags. Every load entry point
 * returns at once and reports results through the listeners and callbacks it passes on.
 */
class MintegralBiddingSsp : SSP {

    /**
     * This value is also stamped into each CrackleNativeAd built by toCrackleNativeAd.
     */
    override val name: String
        get() = "5"

    override fun init(
        context: Context,
        appKey: String,
        crackleInitializationInfo: InitConfig,
        onSuccess: () -> Unit
    ) {
        // Each caller's callback is queued before the flag check. A caller that arrives while
        // initialization is already under way still has its onSuccess kept in the shared
        // collection.
        Constants.isInitSuccessFuncCallMap.add(onSuccess)
        // The first call flips the flag and starts initialization on the IO dispatcher; later
        // calls skip the launch. The process lifecycle scope is used, so the work is not tied to
        // any single Activity.
        if (Constants.isInitCalled.get().not()) {
            Constants.isInitCalled.set(true)
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                InitCoroutine(context, crackleInitializationInfo)()
            }
        }
    }

    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        placement: String,
        onClose: () -> Unit,
        extras: Bundle,
        index: Int,
        isUnified: Boolean,
        extraInfo: String
    ) {
        // With isUnified, the format is always a fresh AdFormat.B(). Otherwise the first entry of
        // adFormat is used, so that list must not be empty or the indexing throws.
        launchBannerLoad(
            context,
            adUnitId,
            if (isUnified) {
                AdFormat.B()
            } else {
                adFormat[0]
            },
            crackleAdViewAdListener,
            onSuccess,
            onBidPrice,
            floorPrice,
            extra,
            index,
            extraInfo
        )
    }

    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        placement: String,
        extras: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // Loading is moved onto the main dispatcher and this method returns before any result. The
        // listener, floor price, index and onBidPrice are all handed to loadInterstitialCoroutine
        // together with this adapter.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            loadInterstitialCoroutine(
                adUnitId,
                extra,
                context,
                crackleAdListener,
                this@MintegralBiddingSsp,
                floorPrice,
                index,
                extraInfo,
                onBidPrice
            )
        }
    }

    override fun canSetFloorPrice(): Boolean = false

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        placement: String,
        extras: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // Native loads from this entry always request AdFormat.N, whatever else is passed. The
        // same launcher serves loadUnifiedAd with a format chosen by the caller.
        launchNativeLoad(
            context,
            adUnitId,
            AdFormat.N,
            crackleAdViewAdListener,
            onSuccess,
            onBidPrice,
            floorPrice,
            extra,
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
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        placement: String,
        extras: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // Rewarded loading follows the interstitial path on the main dispatcher. The user-reward
        // listener is not used at load time; showRewardedAd attaches its own.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            resumeRewardedLoad(
                adUnitId,
                extra,
                context,
                crackleAdListener,
                this@MintegralBiddingSsp,
                floorPrice,
                index,
                extraInfo,
                onBidPrice
            )
        }
    }

    override val isDefaultAdUnitExists: Boolean
        get() = false

    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        placement: String,
        onClose: () -> Unit,
        extras: Bundle,
        index: Int,
        isUnified: Boolean,
        extraInfo: String,
        nativeAdUnitId: String
    ) {
        // A non-empty nativeAdUnitId switches the whole request to a native load under that id,
        // using adFormat[0]. An empty one falls back to the banner path with adUnitId. For
        // example, with an empty nativeAdUnitId and isUnified true, adUnitId is loaded as a fresh
        // AdFormat.U().
        if (nativeAdUnitId.isNotEmpty())
            launchNativeLoad(
                context,
                nativeAdUnitId,
                adFormat[0],
                crackleAdViewAdListener,
                onSuccess,
                onBidPrice,
                floorPrice,
                extra,
                index,
                extraInfo
            )
        else launchBannerLoad(
            context,
            adUnitId,
            if (isUnified) {
                AdFormat.U()
            } else {
                adFormat[0]
            },
            crackleAdViewAdListener,
            onSuccess,
            onBidPrice,
            floorPrice,
            extra,
            index,
            extraInfo
        )

    }

    /**
     * InflateParams is suppressed because the layout is inflated without a parent. It is then
     * wrapped in a new FrameLayout that fills its container.
     */
    @SuppressLint("InflateParams")
    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        crackleNativeAdViewBinder: CrackleNativeAdViewBinder
    ): ViewGroup {
        // Any throw outside the per-slot try blocks returns an empty FrameLayout instead of
        // crashing. Examples are ad.ad not being a Campaign or ad.nativeAd not being an
        // MBBidNativeHandler.
        return try {
            val campaign = ad.ad as Campaign
            val adLoader = ad.nativeAd as MBBidNativeHandler
            val frameLayout = FrameLayout(context)
            frameLayout.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
            val inflater = LayoutInflater.from(context)
            val layoutView = inflater.inflate(crackleNativeAdViewBinder.layoutResourceId, null)
            // A binder id of -1 means the layout has no such slot, and that step is skipped. Every
            // later slot has its own try, so one missing or mistyped view leaves the others
            // filled.
            if (crackleNativeAdViewBinder.optionsContentViewGroupId != -1) {
                // The ad-choice view is given the campaign and placed in the options slot.
                val adChoiceLayout = MBAdChoice(context)
                adChoiceLayout.setCampaign(campaign)
                val optionsBox =
                    layoutView.findViewById<ViewGroup>(crackleNativeAdViewBinder.optionsContentViewGroupId)
                // Removing children first leaves the ad-choice view as the only content of the
                // slot.
                optionsBox?.removeAllViews()
                optionsBox?.addView(adChoiceLayout)
            }
            if (crackleNativeAdViewBinder.mediaContentViewGroupId != -1) {
                try {
                    val mediaBox =
                        layoutView.findViewById<FrameLayout>(crackleNativeAdViewBinder.mediaContentViewGroupId)
                    // The media choice is made in this order. A nonzero videoLength gets an
                    // MBMediaView; otherwise a non-empty imageUrl is loaded asynchronously;
                    // otherwise bigDrawable is set directly. If none apply, the box keeps its
                    // laid-out content.
                    if (campaign.videoLength != 0) {
                        val mbMediaView = MBMediaView(context)
                        mbMediaView.setNativeAd(campaign)
                        mediaBox?.removeAllViews()
                        mediaBox?.addView(mbMediaView)
                    } else if (campaign.imageUrl.isNotEmpty()) {
                        val mImage = ImageView(context)
                        loadImage(mImage, campaign.imageUrl)
                        mediaBox.removeAllViews()
                        mediaBox.addView(mImage)
                    } else if (campaign.bigDrawable != null) {
                        val mImage = ImageView(context)
                        mImage.setImageDrawable(campaign.bigDrawable)

                        mediaBox.removeAllViews()
                        mediaBox.addView(mImage)
                    }

                    // The media box is registered for clicks whichever branch ran, including when
                    // no media branch matched.
                    adLoader.registerView(mediaBox, campaign)
                } catch (_: Throwable) {

                }
            }
            if (crackleNativeAdViewBinder.iconImageViewId != -1) {
                try {
                    val iconImage =
                        layoutView.findViewById<ImageView>(crackleNativeAdViewBinder.iconImageViewId)
                    // When an icon exists, the outer frameLayout is registered rather than the
                    // icon view, which ties the whole wrapper to the campaign. With neither a URL
                    // nor a drawable, the icon view is hidden.
                    if (campaign.iconUrl.isNotEmpty()) {
                        loadImage(iconImage, campaign.iconUrl)
                        adLoader.registerView(frameLayout, campaign)
                    } else if (campaign.iconDrawable != null) {
                        iconImage.setImageDrawable(campaign.iconDrawable)
                        adLoader.registerView(frameLayout, campaign)
                    } else {
                        iconImage.isGone = true
                    }
                } catch (_: Exception) {

                }
            }

            if (crackleNativeAdViewBinder.starRatingContentViewGroupId != -1) {
                try {
                    val starLayout =
                        layoutView.findViewById<ViewGroup>(crackleNativeAdViewBinder.starRatingContentViewGroupId)
                    // Only ratings from 3 to 5 inclusive are drawn. A rating of 4.5 is shown on a
                    // five-star small bar, while 2.9 or 0 hides the whole star slot.
                    val rating = campaign.rating.toFloat()
                    if (rating in 3f..5f) {
                        val rb = RatingBar(
                            context,
                            null,
                            android.R.attr.ratingBarStyleSmall
                        )
                        // Five stars match the upper end of the accepted range, so a rating of 5
                        // fills the bar.
                        rb.numStars = 5
                        rb.rating = campaign.rating.toFloat()

                        starLayout.removeAllViews()
                        starLayout.addView(rb)

                        adLoader.registerView(starLayout, campaign)
                    } else {
                        starLayout.isGone = true
                    }
                } catch (_: Throwable) {

                }
            }
            if (crackleNativeAdViewBinder.headlineTextViewId != -1) {
                try {
                    val nativeAdTitle =
                        layoutView.findViewById<TextView>(crackleNativeAdViewBinder.headlineTextViewId)
                    // An empty app name hides the headline rather than leaving an empty TextView.
                    // Only a filled headline is registered for clicks.
                    if (campaign.appName.isEmpty()) {
                        nativeAdTitle.isGone = true
                    } else {
                        nativeAdTitle.text = campaign.appName
                        adLoader.registerView(nativeAdTitle, campaign)
                    }
                } catch (_: Throwable) {

                }
            }
            if (crackleNativeAdViewBinder.bodyTextViewId != -1) {
                try {
                    val nativeAdBody =
                        layoutView.findViewById<TextView>(crackleNativeAdViewBinder.bodyTextViewId)
                    // This follows the headline rule: an empty description hides the body view and
                    // skips registration.
                    if (campaign.appDesc.isEmpty()) {
                        nativeAdBody.isGone = true
                    } else {
                        nativeAdBody.text = campaign.appDesc
                        adLoader.registerView(nativeAdBody, campaign)
                    }
                } catch (_: Throwable) {

                }
            }

            if (crackleNativeAdViewBinder.callToActionButtonId != -1) {
                try {
                    val nativeAdCallToAction =
                        layoutView.findViewById<TextView>(crackleNativeAdViewBinder.callToActionButtonId)
                    // adCall is checked with isNullOrEmpty, so both null and empty text hide the
                    // button.
                    if (campaign.adCall.isNullOrEmpty()) {
                        nativeAdCallToAction.isGone = true
                    } else {
                        nativeAdCallToAction.text = campaign.adCall
                        adLoader.registerView(nativeAdCallToAction, campaign)
                    }
                } catch (_: Throwable) {

                }
            }
            // The advertiser view is hidden whenever the slot exists, since no Campaign field is
            // bound to it here.
            if (crackleNativeAdViewBinder.advertiserTextViewId != -1) {
                try {
                    layoutView.findViewById<TextView>(crackleNativeAdViewBinder.advertiserTextViewId).isGone =
                        true
                } catch (_: Throwable) {

                }
            }

            // The inflated layout becomes the only child of the frame. Callers receive the
            // wrapping frame, not the inflated root.
            frameLayout.removeAllViews()
            frameLayout.addView(layoutView)
            frameLayout
        } catch (_: Throwable) {
            FrameLayout(context)
        }
    }

    /**
     * Reads false while isInterstitialAdCalled is set, which getBid does through markAdCalled. A
     * failed showInterstitialAd clears the flag so this reads true again.
     */
    override val isInterstitialSupported: Boolean get() = Constants.isInterstitialAdCalled.get().not()

    /**
     * Exactly these ten formats count as supported. Any other format, including N, I, R or AO,
     * returns false.
     */
    override fun isBannerAdSupported(adFormat: AdFormat): Boolean =
        when (adFormat) {
            is AdFormat.B, is AdFormat.U, is AdFormat.LB,
            is AdFormat.LU, is AdFormat.CB,
            is AdFormat.CU, is AdFormat.LeB,
            is AdFormat.LeU, is AdFormat.RB,
            is AdFormat.RU -> true
            else -> false
        }

    override val isNativeAdSupported: Boolean get() = true

    override val isBidSupported: Boolean get() = true

    /**
     * Gated by isRewardedAdCalled in the same way. showRewardedAd clears that flag when a show
     * fails.
     */
    override val isRewardedSupported: Boolean get() = Constants.isRewardedAdCalled.get().not()

    /**
     * Gated by isAppOpenAdCalled, which markAdCalled sets for AO.
     */
    override val isAppOpenSupported: Boolean get() = Constants.isAppOpenAdCalled.get().not()

    /**
     * Only registers the caller's container and clickable views with the SDK handler for the
     * campaign. mainView and mediaView are not touched, and a new empty FrameLayout is returned
     * whether the registration succeeds or throws.
     */
    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup {
        return try {
            val campaign = ad.ad as Campaign
            val adLoader = ad.nativeAd as MBBidNativeHandler
            adLoader.registerView(container, clickableViews, campaign)
            FrameLayout(context)
        } catch (_: Throwable) {
            FrameLayout(context)
        }
    }

    override val isRewardedInterstitialSupported: Boolean get() = false

    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        placement: String,
        extras: Bundle,
        index: Int,
        extraInfo: String
    ) {
        // Follows the same main-dispatcher pattern. In this helper the argument order differs:
        // context comes after floorPrice.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            loadAppOpenAdBlock(
                adUnitId,
                extra,
                crackleAdListener,
                this@MintegralBiddingSsp,
                floorPrice,
                context,
                index,
                extraInfo,
                onBidPrice
            )
        }
    }

    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        placement: String,
        extras: Bundle,
        index: Int,
        extraInfo: String
    ) {

    }

    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit
    ) {
        // The show starts on the main dispatcher, so this method returns before the ad appears.
        // onSuccess is handed to resumeAppOpenShow.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            resumeAppOpenShow(ad, activity, crackleAdListener, this@MintegralBiddingSsp, onSuccess)
        }
    }

    /**
     * Only the two interstitial handler types are matched, and for them the listener is cleared so
     * later callbacks have nowhere to go. Any other object, including null, does nothing.
     */
    override fun destroyBannerAd(any: Any?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (any is MBBidNewInterstitialHandler) {
                    any.setInterstitialVideoListener(null)
                }
                if (any is MBBidInterstitialVideoHandler) {
                    any.setInterstitialVideoListener(null)
                }
            } catch (_: Throwable) {

            }
        }
    }

    override fun destroyNativeAd(ad: CrackleNativeAd) {
        try {
            // The safe cast means a null nativeAd, or any other type, is ignored. Errors thrown by
            // bidRelease are swallowed.
            val adLoader = ad.nativeAd as? MBBidNativeHandler
            adLoader?.bidRelease()
        } catch (_: Throwable) {

        }
    }

    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit
    ) {
        // Unlike loads, showing runs on the caller's thread. The listener wrapper is attached
        // before showFromBid so that every show callback has a receiver.
        try {
            when {
                ad is MBBidNewInterstitialHandler -> {
                    ad.setInterstitialVideoListener(InterstitialShowListener(onSuccess, crackleAdListener, ad))
                    ad.showFromBid()
                }
                else -> {
                    // Any other ad type counts as a failed show. The flag is cleared so
                    // isInterstitialSupported reads true again, and then the listener receives
                    // internalError().
                    Constants.isInterstitialAdCalled.set(false)
                    crackleAdListener.onAdFailedToShow(internalError())
                }
            }
        } catch (_: Throwable) {
            // Exceptions from attaching the listener or from showing take the same failure path as
            // a wrong ad type.
            Constants.isInterstitialAdCalled.set(false)
            crackleAdListener.onAdFailedToShow(internalError())
        }
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit
    ) {

    }

    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit
    ) {
        try {
            // The extension setCustomRewardVideoListener takes two objects: a wrapper for ad
            // events and a forwarder for user-reward events. Both are attached before showFromBid
            // starts playback.
            if (ad is MBBidRewardVideoHandler) {
                ad.setCustomRewardVideoListener(
                    RewardedAdListenerWrapper(crackleAdListener, ad, onSuccess),
                    CrackleUserRewardForwarder(crackleUserRewardListener)
                )
                ad.showFromBid()
            } else {
                // A wrong ad type or a throw clears isRewardedAdCalled so isRewardedSupported
                // reads true again, then reports internalError().
                Constants.isRewardedAdCalled.set(false)
                crackleAdListener.onAdFailedToShow(internalError())
            }
        } catch (_: Throwable) {
            Constants.isRewardedAdCalled.set(false)
            crackleAdListener.onAdFailedToShow(internalError())
        }
    }


    override val isCachingSupported: Boolean get() = true

    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        floorPrice: Double,
        isUnified: Boolean,
        extraInfo: String,
        crackleInAppListener: BidListener
    ) {
        // The flag is set synchronously, before the coroutine launches. The matching supported
        // property therefore reads false as soon as getBid returns, even before the bid resolves.
        // Formats other than I, R and AO leave every flag alone.
        markAdCalled(adFormat, true)
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            getBidBlock(
                adUnitId,
                floorPrice,
                adFormat,
                isUnified,
                this@MintegralBiddingSsp,
                crackleInAppListener,
                extraInfo,
                context
            )
        }
    }

    override fun registerWebView(webView: WebView) {

    }

    companion object {
        /**
         * A shared instance is kept so code without a MintegralBiddingSsp reference can reach one.
         */
        internal var instance = MintegralBiddingSsp()
        const val KEY = "crackle_key"
    }

    /**
     * Maps I, R and AO to their Constants flags. Every other format falls into the empty branch,
     * so calling this for other formats changes nothing.
     */
    fun markAdCalled(format: AdFormat, isCalled: Boolean) {
        when (format) {
            is AdFormat.I -> Constants.isInterstitialAdCalled.set(isCalled)
            is AdFormat.R -> Constants.isRewardedAdCalled.set(isCalled)
            is AdFormat.AO -> Constants.isAppOpenAdCalled.set(isCalled)
            else -> {}
        }
    }

    /**
     * Shared by loadBannerAd and loadUnifiedAd. The caller must already have resolved the single
     * format to request.
     */
    fun launchBannerLoad(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        index: Int,
        extraInfo: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            loadBannerCoroutine(
                adUnitId,
                extra,
                context,
                this@MintegralBiddingSsp,
                adFormat,
                crackleAdViewAdListener,
                floorPrice,
                index,
                extraInfo,
                onBidPrice,
                onSuccess
            )
        }
    }

    /**
     * Shared by loadNativeAd and loadUnifiedAd. It launches the native helper on the main
     * dispatcher and returns at once.
     */
    fun launchNativeLoad(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onSuccess: () -> Unit,
        onBidPrice: (Double) -> Unit,
        floorPrice: Double,
        extra: Any,
        index: Int,
        extraInfo: String
    ) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            loadNativeCoroutine(
                adUnitId,
                extra,
                context,
                crackleAdViewAdListener,
                this@MintegralBiddingSsp,
                floorPrice,
                adFormat,
                index,
                extraInfo,
                onBidPrice,
                onSuccess
            )
        }
    }

    fun dpToPx(context: Context, dp: Int): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest integer for non-negative input. For
        // example, 16 dp at density 2.625 gives 42.0 + 0.5 = 42.5, which becomes 42. Likewise, 3
        // dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (dp * density + 0.5f).toInt()
    }

    // Downloads the image off the main thread and sets it on the view
    fun loadImage(iconImage: ImageView, fileUrl: String) {
        // Returns at once, so the ImageView can already be on screen before ImageBitmapLoader has
        // filled it.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            ImageBitmapLoader(fileUrl, iconImage)()
        }
    }

    /**
     * Builds the core native ad from a loaded campaign. The Campaign and the handler are kept as
     * the raw ad and native-ad objects, which showNativeAd, showMaxNativeAd and destroyNativeAd
     * later cast back.
     */
    fun toCrackleNativeAd(
        campaign: Campaign,
        adLoader: MBBidNativeHandler,
        context: Context
    ): CrackleNativeAd {
        // The media view follows the same order as showNativeAd: video first, then the image URL,
        // then the drawable, and otherwise null. The final flag is true only when videoLength is
        // nonzero.
        return CrackleNativeAd(
            campaign,
            name,
            adLoader,
            campaign.appName,
            campaign.appDesc,
            campaign.adCall,
            campaign.rating,
            null,
            null,
            Uri.parse(campaign.iconUrl),
            campaign.iconDrawable,
            Uri.parse(campaign.imageUrl),
            campaign.bigDrawable,
            if (campaign.videoLength != 0) {
                val mediaView = MBMediaView(context)
                mediaView.setNativeAd(campaign)
                mediaView
            } else if (campaign.imageUrl.isNotEmpty()) {
                val mImage = ImageView(context)
                loadImage(mImage, campaign.imageUrl)
                mImage
            } else if (campaign.bigDrawable != null) {
                val mImage = ImageView(context)
                mImage.setImageDrawable(campaign.bigDrawable)
                mImage
            } else {
                null
            },
            campaign.videoLength != 0
        )
    }

    /**
     * A new error with code -1 is built on each call. Every failed show in this class reports this
     * error.
     */
    fun internalError() = AdsError(-1, "Internal Error")

    /**
     * CB and CU pass their own w and h through. The other listed formats use fixed size triples,
     * and any unlisted format falls back to the same triple as B and U.
     */
    fun toBannerSize(adFormat: AdFormat): BannerSize =
        when (adFormat) {
            is AdFormat.B, is AdFormat.U -> BannerSize(
                4,
                320,
                50
            )
            is AdFormat.LB, is AdFormat.LU -> BannerSize(
                1,
                320,
                90
            )
            AdFormat.RB, AdFormat.RU -> BannerSize(
                2,
                300,
                250
            )
            AdFormat.LeB, AdFormat.LeU -> BannerSize(
                3,
                728,
                90
            )
            is AdFormat.CB -> BannerSize(
                5,
                adFormat.w,
                adFormat.h
            )
            is AdFormat.CU -> BannerSize(
                5,
                adFormat.w,
                adFormat.h
            )
            else -> BannerSize(4, 320, 50)
        }
}
