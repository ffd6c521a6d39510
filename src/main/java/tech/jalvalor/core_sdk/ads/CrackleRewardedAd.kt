package tech.jalvalor.core_sdk.ads

import android.app.Activity
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.CachedAdCallback
import tech.jalvalor.core_sdk.core.FullScreenAdManager
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class CrackleRewardedAd(private val context: Context, adUnitId: String?) {

    private var floorPrice: Double = 0.0
    private var ad: CachedAd? = null

    private var listener: CrackleAdListener? = null
    private var rewardListener: CrackleUserRewardListener? = null

    companion object {

        private val adLoader = RewardedAdLoader2()

        private val initialized = AtomicBoolean(false)

    }

    init {
        CrackleSdk.initialize(context) {}
    }

    private val adUnitInfo = AdCacheManager.findAdUnitInfo(AdFormat.R, adUnitId)

    constructor(context: Context) : this(context, null)

    /**
     * Returns true if an ad has been loaded and is cached
     */
    fun isReady(): Boolean {
        // A held ad counts as ready; otherwise this checks the shared cache for an ad at or above
        // the floor.
        return ad != null || run {
            val isReady = Ref.BooleanRef()
            FullScreenAdManager.findCachedAds(adUnitInfo, floorPrice, object : CachedAdCallback {
                override fun execute(cachedAd: CachedAd?) {
                    // The result is read right after findCachedAds returns, so it only holds if
                    // the callback runs synchronously.
                    isReady.element = cachedAd !== null
                }
            })
            isReady.element
        }
    }

    /**
     * Loads an ad if none has been loaded before with specified ad unit, floor price and listeners
     */
    fun loadAd() {
        // An ad already held is reported as loaded again instead of being fetched a second time.
        if (ad != null) {
            listener?.onAdLoaded()
            return
        }
        FullScreenAdManager.loadFullScreenAd(
            adUnitInfo,
            floorPrice,
            System.currentTimeMillis().toString(),
            listener,
            { cachedAd, _ ->
                this@CrackleRewardedAd.ad = cachedAd
                listener?.onAdLoaded()
            },
            { adContext, adUnit, price, adListener, onComplete ->
                adLoader.load(adContext, adUnit, price, adListener, true, onComplete)
            }, {
                // When the held ad becomes unusable it is cleared and a fresh load starts.
                this@CrackleRewardedAd.ad = null
                loadAd()
            })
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
            activity,
            ad,
            adUnitInfo,
            floorPrice,
            listener,
            {
                // Called by the manager to load the next ad, so a new one is ready after showing.
                loadAd()
            }) { asp, adResponse ->
            asp.show(
                adResponse.ad,
                activity,
                adResponse.floorPrice,
                adResponse.adUnitInfo,
                object : SSPRewardedCallbacks {
                    override fun onAdClicked() {
                        listener?.onAdClicked()
                    }

                    override fun onAdShowFailed(message: String?) {
                        listener?.onAdFailedToShow(message, PLAYBACK_ERROR)
                    }

                    override fun onAdShowSuccess() {
                        listener?.onAdShowSuccess()
                    }

                    override fun onAdClosed() {
                        listener?.onAdClosed()
                    }

                    override fun onUserEarnedReward() {
                        // The reward goes to the separate reward listener, not the general ad
                        // listener.
                        rewardListener?.onUserEarnedReward()
                    }
                })
        }
    }
}
