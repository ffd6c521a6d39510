/*
 * Stand-in for the ironSource SDK's native ad (com.unity3d.ads-mediation is not served): loadAd()
 * fills a plain test ad (title, body, call to action, advertiser, a solid icon) on the main thread
 * (an empty placement name fails); NativeAdLayout.registerNativeAdViews counts the impression.
 * No network.
 */
package com.ironsource.mediationsdk.ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.mediation.testAdInfo

interface LevelPlayNativeAdListener {
    fun onAdLoaded(nativeAd: LevelPlayNativeAd?, adInfo: AdInfo?)
    fun onAdLoadFailed(nativeAd: LevelPlayNativeAd?, error: IronSourceError?)
    fun onAdClicked(nativeAd: LevelPlayNativeAd?, adInfo: AdInfo?)
    fun onAdImpression(nativeAd: LevelPlayNativeAd?, adInfo: AdInfo?)
}

class LevelPlayNativeAd private constructor(
    private val listener: LevelPlayNativeAdListener?,
    private val placementName: String
) {
    class Image(val drawable: Drawable?)

    class NativeAdViewHolder {
        var mediaView: LevelPlayMediaView? = null
    }

    class NativeAdViewBinder {
        val nativeAdViewHolder = NativeAdViewHolder()
        fun setMediaView(mediaView: LevelPlayMediaView?) { nativeAdViewHolder.mediaView = mediaView }
    }

    class Builder {
        private var listener: LevelPlayNativeAdListener? = null
        private var placementName = ""
        fun withListener(listener: LevelPlayNativeAdListener) = apply { this.listener = listener }
        fun withPlacementName(placementName: String) = apply { this.placementName = placementName }
        fun build() = LevelPlayNativeAd(listener, placementName)
    }

    var title: String? = null
        private set
    var body: String? = null
        private set
    var callToAction: String? = null
        private set
    var advertiser: String? = null
        private set
    var icon: Image? = null
        private set
    var nativeAdViewBinder: NativeAdViewBinder? = null
        private set
    private var adInfo: AdInfo? = null

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (placementName.isEmpty()) {
                listener?.onAdLoadFailed(this, IronSourceError(510, "empty placement name"))
                return@post
            }
            val info = testAdInfo(placementName, IronSource.AD_UNIT.NATIVE_AD)
            adInfo = AdInfo(info.auctionId, placementName, info.revenue)
            title = "Test ad"
            body = "A test native ad"
            callToAction = "Open"
            advertiser = "Test advertiser"
            icon = Image(ColorDrawable(Color.LTGRAY))
            nativeAdViewBinder = NativeAdViewBinder()
            listener?.onAdLoaded(this, adInfo)
        }
    }

    internal fun onRegistered() {
        val info = adInfo ?: return
        listener?.onAdImpression(this, info)
        IronSource.notifyImpression(com.unity3d.mediation.LevelPlayAdInfo(info.adUnit, info.auctionId, info.revenue))
    }

    fun destroyAd() {
        adInfo = null
        nativeAdViewBinder = null
    }
}

class LevelPlayMediaView(context: Context) : FrameLayout(context)

class NativeAdLayout(context: Context) : FrameLayout(context) {
    /**
     * Binding views does nothing in this stub; the SDK tracks clicks on the views it is given.
     */
    fun setTitleView(view: View) {}
    fun setCallToActionView(view: View) {}
    fun setMediaView(mediaView: LevelPlayMediaView?) {}
    fun setBodyView(view: View) {}
    fun setIconView(view: View) {}
    fun setAdvertiserView(view: View) {}
    fun registerNativeAdViews(nativeAd: LevelPlayNativeAd) {
        Handler(Looper.getMainLooper()).post { nativeAd.onRegistered() }
    }
}
