/*
 * Stand-in for the LevelPlay SDK's banner view (com.unity3d.ads-mediation is not served):
 * loadAd() fills it on the main thread with a plain grey test view of the set size (an empty ad
 * unit id fails) and counts the impression. No network, no auto refresh.
 */
package com.unity3d.mediation.banner

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.emptyAdUnitError
import com.unity3d.mediation.testAdInfo

interface LevelPlayBannerAdViewListener {
    fun onAdLoaded(adInfo: LevelPlayAdInfo)
    fun onAdLoadFailed(error: LevelPlayAdError)
    fun onAdClicked(adInfo: LevelPlayAdInfo)
}

class LevelPlayBannerAdView(context: Context, private val adUnitId: String) : FrameLayout(context) {
    private var listener: LevelPlayBannerAdViewListener? = null
    private var adSize = LevelPlayAdSize.BANNER
    private var destroyed = false

    fun setPlacementName(placementName: String) {}

    fun setAdSize(adSize: LevelPlayAdSize) { this.adSize = adSize }

    fun setBannerListener(listener: LevelPlayBannerAdViewListener) { this.listener = listener }

    /**
     * A no-op; this stub never refreshes, where the SDK reloads the banner on a timer until
     * paused.
     */
    fun pauseAutoRefresh() {}

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (destroyed) return@post
            if (adUnitId.isEmpty()) { listener?.onAdLoadFailed(emptyAdUnitError()); return@post }
            val density = resources.displayMetrics.density
            removeAllViews()
            addView(View(context).apply { setBackgroundColor(Color.LTGRAY) },
                LayoutParams((adSize.width * density).toInt(), (adSize.height * density).toInt()))
            val info = testAdInfo(adUnitId, IronSource.AD_UNIT.BANNER)
            listener?.onAdLoaded(info)
            IronSource.notifyImpression(info)
        }
    }

    fun destroy() {
        destroyed = true
        removeAllViews()
    }
}
