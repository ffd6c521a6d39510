/*
 * An app-open ad handle: the constructor starts SDK initialization and resolves the AdUnitInfo for
 * format AO once, and every later call reuses it. loadAd reports onAdLoaded right away when an ad
 * is already held, and otherwise runs AppOpenAdLoadAction with a timestamp request id. isReady
 * also checks the full-screen cache, and showAd passes the held ad to FullScreenAdManager.
 */
package tech.jalvalor.core_sdk.ads

import android.app.Activity
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.FullScreenAdManager
import tech.jalvalor.core_sdk.core.AdLoadCallback
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class CrackleAppOpenAd(internal val context: Context, adUnitId: String?) {
    companion object {
        internal val helper = AppOpenAdLoader()
        internal val initialized = AtomicBoolean(false)
    }

    internal val adUnitInfo: AdUnitInfo
    internal var floorPrice = 0.0
    internal var listener: CrackleAdListener? = null
    internal var ad: CachedAd? = null

    constructor(context: Context) : this(context, null)

    init {
        CrackleSdk.initialize(context) {}
        // A null unit id is passed straight to findAdUnitInfo, which chooses the unit for the AO
        // format.
        adUnitInfo = AdCacheManager.findAdUnitInfo(AdFormat.AO, adUnitId)
    }

    fun isReady(): Boolean {
        if (ad != null) return true
        // The ref starts false, so isReady returns true only if AdLoadCallback sets it during
        // findCachedAds.
        val isReady = Ref.BooleanRef()
        FullScreenAdManager.findCachedAds(adUnitInfo, floorPrice, AdLoadCallback(adUnitInfo, isReady))
        return isReady.element
    }

    fun loadAd() {
        if (ad != null) {
            listener?.onAdLoaded()
            return
        }
        AppOpenAdLoadAction(this, System.currentTimeMillis().toString()).invoke()
        AdUnitRegistry.setLaunchTime(adUnitInfo.b)
    }

    fun setFloorPrice(floorPrice: Double) {
        this.floorPrice = floorPrice
    }

    fun setListener(listener: CrackleAdListener) {
        this.listener = listener
    }

    fun showAd(activity: Activity) {
        // The show callback clears the held ad; the manager calls loadAd for the next one.
        FullScreenAdManager.showFullScreenAd(activity, ad, adUnitInfo, floorPrice, listener, { loadAd() }, AppOpenAdShowCallback(activity, this))
    }
}
