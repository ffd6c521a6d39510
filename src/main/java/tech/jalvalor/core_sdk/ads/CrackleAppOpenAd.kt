package tech.jalvalor.core_sdk.ads

import android.app.Activity
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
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

class CrackleAppOpenAd(private val context: Context, adUnitId: String?) {
    companion object {
        private val loader = AppOpenAdLoader()
        private val initialized = AtomicBoolean(false)
    }

    private val adUnitInfo: AdUnitInfo
    private var floorPrice = 0.0
    private var listener: CrackleAdListener? = null
    private var ad: CachedAd? = null

    constructor(context: Context) : this(context, null)

    init {
        CrackleSdk.initialize(context) {}
        adUnitInfo = AdCacheManager.findAdUnitInfo(AdFormat.AO, adUnitId)
    }

    /**
     * The result is read right after findCachedAds returns, so it is true only if the callback ran
     * synchronously with a hit.
     */
    fun isReady(): Boolean {
        if (ad != null) return true
        var isReady = false
        FullScreenAdManager.findCachedAds(adUnitInfo, floorPrice, object : AdLoadCallback {
            override fun onCacheAdLoaded(cachedAd: CachedAd, isNetworkAd: Boolean) {
                isReady = true
            }

            override fun onCacheAdFailed(adError: AdsError?) {
                isReady = false
            }
        })
        return isReady
    }

    fun loadAd() {
        // An ad already held is reported as loaded at once without a new request.
        if (ad != null) {
            listener?.onAdLoaded()
            return
        }
        FullScreenAdManager.loadFullScreenAd(
            adUnitInfo,
            floorPrice,
            System.currentTimeMillis().toString(),
            listener,
            { ad = it },
            { ad = null },
            { loadAd() }
        )
        AdUnitRegistry.setLaunchTime(adUnitInfo.b)
    }

    fun setFloorPrice(floorPrice: Double) {
        this.floorPrice = floorPrice
    }

    fun setListener(listener: CrackleAdListener) {
        this.listener = listener
    }

    fun showAd(activity: Activity) {
        // The held ad is cleared on show, and the trailing callback starts the next load.
        FullScreenAdManager.showFullScreenAd(activity, ad, adUnitInfo, floorPrice, listener, { ad = null }) { loadAd() }
    }
}
