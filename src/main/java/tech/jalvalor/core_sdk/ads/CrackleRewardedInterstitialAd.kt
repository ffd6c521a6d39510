/*
 * Handles a rewarded interstitial ad, mirroring the rewarded handle but using the RI format and
 * its own load and show actions. Creating it initializes the SDK and then finds the unit info.
 * loadAd either reports an ad it already holds or starts RewardedInterstitialLoadAction. showAd
 * passes the held ad, floor price and listener to FullScreenAdManager with a reload callback.
 */
package tech.jalvalor.core_sdk.ads

import android.app.Activity
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.AdLoadCallback
import tech.jalvalor.core_sdk.core.FullScreenAdManager
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * If adUnitId is null, findAdUnitInfo receives null; the secondary constructor always passes null.
 */
class CrackleRewardedInterstitialAd(
    internal val context: Context, adUnitId: String?
) {
    internal var floorPrice = 0.0
    internal var ad: CachedAd? = null
    internal var listener: CrackleAdListener? = null
    internal var rewardListener: CrackleUserRewardListener? = null

    companion object {

        internal val adLoader = RewardedAdLoader()

        internal val initialized = AtomicBoolean(false)

    }

    init {
        CrackleSdk.initialize(context) {}
    }

    /**
     * Placed after init, so SDK initialization happens before the ad unit lookup.
     */
    internal val adUnitInfo: AdUnitInfo = AdCacheManager.findAdUnitInfo(AdFormat.RI, adUnitId)

    constructor(context: Context) : this(context, null)

    /**
     * Returns true if an ad has been loaded and is cached
     */
    fun isReady(): Boolean {
        // Returns true for a held ad. Otherwise it asks the shared cache for an ad at floorPrice;
        // the answer arrives through AdLoadCallback into the BooleanRef and is read once
        // findCachedAds returns.
        return ad != null || run {
            val isReady = Ref.BooleanRef()
            FullScreenAdManager.findCachedAds(adUnitInfo, floorPrice, AdLoadCallback(adUnitInfo, isReady))
            isReady.element
        }
    }

    /**
     * Loads an ad if none has been loaded before with specified ad unit, floor price and listeners
     */
    fun loadAd() {
        // Any ad already held blocks a new request; the listener is simply told it is loaded.
        if (ad != null) {
            listener?.onAdLoaded()
            return
        }
        // Each load gets a millisecond timestamp string as its request id.
        RewardedInterstitialLoadAction(this, System.currentTimeMillis().toString()).invoke()
        // The launch time for the unit is recorded after the load action has been invoked.
        AdUnitRegistry.setLaunchTime(adUnitInfo.adUnitId)
    }

    fun setFloorPrice(floorPrice: Double) {
        this.floorPrice = floorPrice
    }

    fun setListener(listener: CrackleAdListener) {
        this.listener = listener
    }

    fun setRewardedListener(listener : CrackleUserRewardListener) {
        this.rewardListener = listener
    }

    /**
     * Shows the loaded rewarded ad
     */
    fun showAd(activity: Activity) {
        FullScreenAdManager.showFullScreenAd(
            activity, ad, adUnitInfo, floorPrice, listener, {
                // The reload lambda goes through loadAd, so it does nothing new while ad is still
                // set.
                loadAd()
            }, RewardedInterstitialShowAction(activity, this)
        )
    }
}
