/*
 * Stand-in for the Vungle SDK's banner view and sizes (com.vungle:vungle-ads is not served): load()
 * fills the view with a plain grey placeholder of the asked size and reports loaded and an
 * impression on the main thread (an empty placement id fails). No network.
 */
package com.vungle.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

class VungleAdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = VungleAdSize(320, 50)
        @JvmField val MREC = VungleAdSize(300, 250)
        @JvmField val BANNER_LEADERBOARD = VungleAdSize(728, 90)
        @JvmStatic fun getAdSizeWithWidthAndHeight(width: Int, height: Int) = VungleAdSize(width, height)
    }
}

class VungleBannerView(context: Context, val placementId: String, val adSize: VungleAdSize) : FrameLayout(context) {
    var adListener: BaseAdListener? = null
    private val ad = object : BaseAd(context, placementId) {}

    fun load() {
        Handler(Looper.getMainLooper()).post {
            val listener = adListener ?: return@post
            if (placementId.isEmpty()) {
                listener.onAdFailedToLoad(ad, VungleError(201, "invalid placement id"))
                return@post
            }
            val density = resources.displayMetrics.density
            addView(View(context).apply { setBackgroundColor(Color.LTGRAY) },
                LayoutParams((adSize.width * density).toInt(), (adSize.height * density).toInt()))
            listener.onAdLoaded(ad)
            listener.onAdImpression(ad)
        }
    }

    fun finishAd() {
        removeAllViews()
    }
}
