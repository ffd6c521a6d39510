/*
 * Receives load results from the MBNewInterstitialHandler built by loadInterstitialAd. On success
 * it stores that same handler in AdManager's cache under AdFormat.I, reports the price and
 * notifies the caller. On failure it clears the interstitial flag and the video cache, then passes
 * on the SDK's message. Show-time callbacks are empty.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class InterstitialVideoListener(
    private val price: Double,
    private val context: Context,
    private val ssp: MintegralWaterfallSsp,
    private val handler: MBNewInterstitialHandler,
    private val timeout: Int,
    private val adUnitId: String,
    private val onPriceLoaded: (Double) -> Unit,
    private val listener: CrackleAdListener
) : NewInterstitialListener {
    override fun onResourceLoadSuccess(p0: MBridgeIds?) {
        val mbBidResponse = CrackleAd(price, 0, 0)
        // Caching comes before the callbacks, so the handler is already stored when the caller
        // hears onAdLoaded. A timeout of 0 or less falls back to 230 minutes, e.g. 0 gives 230
        // while 45 stays 45.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = ssp.name,
            adType = AdFormat.I,
            ad = handler,
            expirationMinutes = if (timeout <= 0) 230 else timeout,
            adUnit = adUnitId,
            ad2 = mbBidResponse
        )
        // The reported value is the price divided by 1000, e.g. 2500.0 becomes 2.5.
        onPriceLoaded.invoke(price / 1000.0)
        listener.onAdLoaded()
    }

    override fun onResourceLoadFail(p0: MBridgeIds?, p1: String?) {
        Constants.isInterstitialAdCalled.set(false)
        handler.clearVideoCache()
        listener.onAdFailedToLoad(AdsError(0, p1 ?: ""))
    }

    override fun onLoadCampaignSuccess(p0: MBridgeIds?) {}

    override fun onAdShow(p0: MBridgeIds?) {}

    override fun onShowFail(p0: MBridgeIds?, p1: String?) {}

    override fun onAdClose(p0: MBridgeIds?, p1: RewardInfo?) {}

    override fun onAdClicked(p0: MBridgeIds?) {}

    override fun onVideoComplete(p0: MBridgeIds?) {}

    override fun onEndcardShow(p0: MBridgeIds?) {}

    override fun onAdCloseWithNIReward(p0: MBridgeIds?, p1: RewardInfo?) {}
}
