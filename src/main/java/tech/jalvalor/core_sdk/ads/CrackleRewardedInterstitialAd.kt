package tech.jalvalor.core_sdk.ads

import android.app.Activity
import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.CrackleSdk
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.CachedAdCallback
import tech.jalvalor.core_sdk.core.FullScreenAdManager
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class CrackleRewardedInterstitialAd(
    private val context: Context, adUnitId: String?
) {
    private var floorPrice = 0.0
    private var ad: CachedAd? = null
    private var listener: CrackleAdListener? = null
    private var rewardListener: CrackleUserRewardListener? = null

    companion object {

        private val adLoader = RewardedAdLoader()

        private val initialized = AtomicBoolean(false)

    }

    init {
        CrackleSdk.initialize(context) {}
    }

    private val adUnitInfo: AdUnitInfo = AdCacheManager.findAdUnitInfo(AdFormat.RI, adUnitId)

    constructor(context: Context) : this(context, null)

    /**
     * Returns true if an ad has been loaded and is cached
     */
    fun isReady(): Boolean {
        // A held ad counts as ready; otherwise the shared cache is checked for one clearing the
        // floor price.
        return ad != null || run {
            val isReady = Ref.BooleanRef()
            FullScreenAdManager.findCachedAds(adUnitInfo, floorPrice, object : CachedAdCallback {
                override fun execute(cachedAd: CachedAd?) {
                    // Read back synchronously after the call, so it relies on the callback running
                    // before findCachedAds returns.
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
        // An ad already held is reported as loaded without a new request.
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
                this@CrackleRewardedInterstitialAd.ad = cachedAd
                listener?.onAdLoaded()
            }, { adContext, adUnit, price, adListener, onComplete ->
                adLoader.load(adContext, adUnit, price, adListener, false, onComplete)
            }, {
                // The unusable ad is dropped and loading restarts.
                this@CrackleRewardedInterstitialAd.ad = null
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
            activity, ad, adUnitInfo, floorPrice, listener, {
                // Starts loading the next ad once the manager requests it.
                loadAd()
            }) { asp, adResponse ->
            asp.show(adResponse.ad,
                activity, adResponse.floorPrice, adResponse.adUnitInfo, object : SSPRewardedCallbacks {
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
                        rewardListener?.onUserEarnedReward()
                    }

                })
        }
    }
}
