/*
 * Stand-in for the Vungle SDK's ad types and listeners (com.vungle:vungle-ads is not served):
 * load() hands back a plain test ad on the main thread (an empty placement id fails to load);
 * play() shows nothing real and fires the callbacks as the SDK does: start, impression, reward
 * (rewarded only), end. No network.
 */
package com.vungle.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

interface BaseAdListener {
    fun onAdLoaded(baseAd: BaseAd)
    fun onAdStart(baseAd: BaseAd)
    fun onAdImpression(baseAd: BaseAd)
    fun onAdEnd(baseAd: BaseAd)
    fun onAdClicked(baseAd: BaseAd)
    fun onAdLeftApplication(baseAd: BaseAd)
    fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError)
    fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError)
}

interface InterstitialAdListener : BaseAdListener

interface RewardedAdListener : BaseAdListener {
    fun onAdRewarded(baseAd: BaseAd)
}

interface BannerAdListener : BaseAdListener

interface NativeAdListener : BaseAdListener

abstract class BaseAd(val context: Context, val placementId: String) {
    var adListener: BaseAdListener? = null
    private var loaded = false
    protected val main = Handler(Looper.getMainLooper())

    fun load() {
        main.post {
            if (placementId.isEmpty()) {
                adListener?.onAdFailedToLoad(this, VungleError(201, "invalid placement id"))
            } else {
                loaded = true
                adListener?.onAdLoaded(this)
            }
        }
    }

    fun canPlayAd(): Boolean = loaded

    fun play(activity: Activity) {
        main.post {
            val listener = adListener ?: return@post
            if (!loaded) {
                listener.onAdFailedToPlay(this, VungleError(210, "ad not loaded"))
                return@post
            }
            loaded = false
            listener.onAdStart(this)
            listener.onAdImpression(this)
            if (this is RewardedAd && listener is RewardedAdListener) listener.onAdRewarded(this)
            listener.onAdEnd(this)
        }
    }
}

class InterstitialAd(context: Context, placementId: String) : BaseAd(context, placementId)

class RewardedAd(context: Context, placementId: String) : BaseAd(context, placementId)
