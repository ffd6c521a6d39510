/*
 * Reports a bid interstitial's load outcome. On success, the handler itself is cached through
 * AdManager as format I, with the price and zero width and height. Then onLoaded and the outer
 * listener are called, in that order. On failure, the shared isInterstitialAdCalled flag is reset,
 * the handler's video cache is cleared and the message is forwarded. Show, click, close and reward
 * events are not passed on.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralBiddingSsp
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Listens for [MBBidNewInterstitialHandler] load results; a loaded
 * handler is cached, the other callbacks do nothing.
 */
internal class InterstitialLoadListener(
    private val price: Double,
    private val context: Context,
    private val mintegral: MintegralBiddingSsp,
    private val handler: MBBidNewInterstitialHandler,
    private val cacheTime: Int,
    private val adUnitId: String,
    private val onLoaded: (price: Double) -> Unit,
    private val listener: CrackleAdListener,
) : NewInterstitialListener {
    override fun onResourceLoadSuccess(p0: MBridgeIds?) {
        // With a cacheTime of 0 or below, the entry expires after 230 minutes rather than the 55
        // that banners and natives use. A positive value is used as given.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = mintegral.name,
            adType = AdFormat.I,
            ad = handler,
            expirationMinutes = if (cacheTime <= 0) 230 else cacheTime,
            adUnit = adUnitId,
            ad2 = CrackleAd(price = price, width = 0, height = 0),
        )

        // The price is reported divided by 1000, so 1200.0 arrives as 1.2.
        onLoaded(price / 1000)

        listener.onAdLoaded()
    }

    override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {
        Constants.isInterstitialAdCalled.set(false)

        handler.clearVideoCache()

        // The error uses code 0 with the SDK message, or an empty message if it is null.
        listener.onAdFailedToLoad(
            AdsError(0, p1.orEmpty())
        )
    }

    override fun onAdShow(p0: MBridgeIds?) = Unit
    override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) = Unit
    override fun onAdClicked(p0: MBridgeIds?) = Unit
    override fun onVideoComplete(p0: MBridgeIds?) = Unit
    override fun onEndcardShow(p0: MBridgeIds?) = Unit
    override fun onShowFail(p0: MBridgeIds?, p1: String?) = Unit
    override fun onLoadCampaignSuccess(p0: MBridgeIds?) = Unit
    override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) = Unit
}
