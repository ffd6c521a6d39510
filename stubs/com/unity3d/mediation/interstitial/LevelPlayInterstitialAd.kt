/*
 * Stand-in for the LevelPlay SDK's interstitial ad (com.unity3d.ads-mediation is not served):
 * loadAd() fills a plain test ad on the main thread (an empty ad unit id fails); showAd() shows
 * nothing real and fires displayed, the impression, closed. No network.
 */
package com.unity3d.mediation.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.emptyAdUnitError
import com.unity3d.mediation.testAdInfo

interface LevelPlayInterstitialAdListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdDisplayed(adInfo: LevelPlayAdInfo)
    fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo)
    fun onAdClicked(adInfo: LevelPlayAdInfo)
    fun onAdClosed(adInfo: LevelPlayAdInfo)
    fun onAdInfoChanged(adInfo: LevelPlayAdInfo)
}

class LevelPlayInterstitialAd(private val adUnitId: String) {
    private var listener: LevelPlayInterstitialAdListener? = null
    private var adInfo: LevelPlayAdInfo? = null
    private val main = Handler(Looper.getMainLooper())

    val isAdReady: Boolean get() = adInfo != null

    fun setListener(listener: LevelPlayInterstitialAdListener) { this.listener = listener }

    fun loadAd() {
        main.post {
            if (adUnitId.isEmpty()) { listener?.onAdLoadFailed(emptyAdUnitError()); return@post }
            val info = testAdInfo(adUnitId, IronSource.AD_UNIT.INTERSTITIAL)
            adInfo = info
            listener?.onAdLoaded(info)
        }
    }

    /**
     * With no ad loaded this stub does nothing, where the SDK calls onAdDisplayFailed.
     */
    fun showAd(activity: Activity) {
        main.post {
            val info = adInfo ?: return@post
            adInfo = null
            listener?.onAdDisplayed(info)
            IronSource.notifyImpression(info)
            listener?.onAdClosed(info)
        }
    }
}
