/*
 * Stand-in for the ironSource SDK's IronSource entry point and WaterfallConfiguration
 * (com.unity3d.ads-mediation is not served): keeps the waterfall floor per ad unit type, which the
 * LevelPlay stand-ins fill their test ads at, and hands each shown ad's impression to the
 * impression data listeners. The legacy API (init, loadInterstitial/showInterstitial,
 * loadRewardedVideo/showRewardedVideo, createBanner/loadBanner) works the same way: one plain test
 * ad per format, ready on the main thread (an empty placement fails to show or load), shown ads
 * fire opened, the impression, the reward (rewarded) and closed. No network.
 */
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import com.unity3d.mediation.LevelPlayAdInfo
import java.util.UUID

object IronSource {
    enum class AD_UNIT { BANNER, INTERSTITIAL, REWARDED_VIDEO, NATIVE_AD }

    private val waterfalls = mutableMapOf<AD_UNIT, WaterfallConfiguration>()
    private val impressionDataListeners = mutableListOf<ImpressionDataListener>()

    fun setWaterfallConfiguration(configuration: WaterfallConfiguration, adUnit: AD_UNIT) {
        waterfalls[adUnit] = configuration
    }

    /**
     * Ignored here; ironSource passes the consent on to its ad networks.
     */
    fun setConsent(consent: Boolean) {}

    fun addImpressionDataListener(listener: ImpressionDataListener) {
        impressionDataListeners.add(listener)
    }

    private val main = Handler(Looper.getMainLooper())
    private var interstitialListener: LevelPlayInterstitialListener? = null
    private var rewardedVideoListener: LevelPlayRewardedVideoManualListener? = null
    private var interstitialInfo: AdInfo? = null
    private var rewardedVideoInfo: AdInfo? = null

    fun init(context: Context, appKey: String, listener: InitializationListener) {
        main.post { if (appKey.isNotEmpty()) listener.onInitializationComplete() }
    }

    fun init(context: Context, appKey: String, listener: InitializationListener, vararg adUnits: AD_UNIT) =
        init(context, appKey, listener)

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener) { interstitialListener = listener }

    fun loadInterstitial() {
        main.post {
            interstitialInfo = testAdInfo("", AD_UNIT.INTERSTITIAL)
            interstitialListener?.onAdReady(interstitialInfo)
        }
    }

    fun isInterstitialReady() = interstitialInfo != null

    /**
     * Displays nothing here: opened, show succeeded, impression and closed fire in one main-thread
     * post, unlike ironSource, which shows the ad.
     */
    fun showInterstitial(activity: Activity, placementName: String) {
        main.post {
            val listener = interstitialListener
            val info = interstitialInfo
            if (info == null || placementName.isEmpty()) {
                listener?.onAdShowFailed(IronSourceError(509, "no ad to show for '$placementName'"), info)
                return@post
            }
            interstitialInfo = null
            listener?.onAdOpened(info)
            listener?.onAdShowSucceeded(info)
            notifyImpression(info, placementName)
            listener?.onAdClosed(info)
        }
    }

    fun setLevelPlayRewardedVideoManualListener(listener: LevelPlayRewardedVideoManualListener) {
        rewardedVideoListener = listener
    }

    fun loadRewardedVideo() {
        main.post {
            rewardedVideoInfo = testAdInfo("", AD_UNIT.REWARDED_VIDEO)
            rewardedVideoListener?.onAdReady(rewardedVideoInfo)
        }
    }

    fun isRewardedVideoAvailable() = rewardedVideoInfo != null

    fun showRewardedVideo(activity: Activity, placementName: String) {
        main.post {
            val listener = rewardedVideoListener
            val info = rewardedVideoInfo
            if (info == null || placementName.isEmpty()) {
                listener?.onAdShowFailed(IronSourceError(509, "no ad to show for '$placementName'"), info)
                return@post
            }
            rewardedVideoInfo = null
            listener?.onAdOpened(info)
            notifyImpression(info, placementName)
            listener?.onAdRewarded(Placement(placementName, "Reward", 1), info)
            listener?.onAdClosed(info)
        }
    }

    fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity, size)

    fun loadBanner(banner: IronSourceBannerLayout, placementName: String) {
        main.post {
            if (banner.destroyed) return@post
            val listener = banner.levelPlayBannerListener
            if (placementName.isEmpty()) {
                listener?.onAdLoadFailed(IronSourceError(606, "empty placement name"))
                return@post
            }
            val density = banner.resources.displayMetrics.density
            banner.removeAllViews()
            // A gray placeholder sized in dp stands in for the creative ironSource would load.
            banner.addView(View(banner.context).apply { setBackgroundColor(Color.LTGRAY) },
                FrameLayout.LayoutParams((banner.size.width * density).toInt(), (banner.size.height * density).toInt()))
            val info = testAdInfo(placementName, AD_UNIT.BANNER)
            listener?.onAdLoaded(info)
            // The banner is on screen once the listener has placed it, so its impression follows.
            main.post { notifyImpression(info, placementName) }
        }
    }

    fun destroyBanner(banner: IronSourceBannerLayout) {
        banner.destroyed = true
        banner.removeAllViews()
    }

    /**
     * Revenue here is the waterfall floor per impression: a floor of 2.0 gives 0.002. ironSource
     * reports the revenue its ad networks actually paid.
     */
    private fun testAdInfo(adUnit: String, type: AD_UNIT) =
        AdInfo(UUID.randomUUID().toString(), adUnit, floorOf(type) / 1000)

    private fun notifyImpression(adInfo: AdInfo, placementName: String) {
        val impressionData = ImpressionData(adInfo.auctionId, placementName, adInfo.revenue)
        impressionDataListeners.toList().forEach { it.onImpressionSuccess(impressionData) }
    }

    internal fun floorOf(adUnit: AD_UNIT): Double = waterfalls[adUnit]?.floor ?: 0.0

    internal fun notifyImpression(adInfo: LevelPlayAdInfo) {
        val impressionData = ImpressionData(adInfo.auctionId, adInfo.adUnitId, adInfo.revenue)
        impressionDataListeners.toList().forEach { it.onImpressionSuccess(impressionData) }
    }
}

class WaterfallConfiguration private constructor(val floor: Double?) {
    class Builder {
        private var floor: Double? = null
        fun setFloor(floor: Double) = apply { this.floor = floor }
        fun build() = WaterfallConfiguration(floor)
    }

    companion object {
        fun builder() = Builder()
        fun empty() = WaterfallConfiguration(null)
    }
}
