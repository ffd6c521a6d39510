/*
 * Adapts rewarded load results to the caller's CrackleAdListener; loadRewardedAd registers it on
 * an MBRewardVideoHandler. A successful load caches the handler under AdFormat.R and reports the
 * price divided by 1000, e.g. 2500.0 as 2.5. A failure first clears the rewarded flag and the
 * video cache. Display, click, dismiss and show-failure callbacks do nothing here.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import android.content.Context
import com.mbridge.msdk.out.MBRewardVideoHandler
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class RewardedVideoListener(
    private val handler: MBRewardVideoHandler,
    private val listener: CrackleAdListener,
    private val price: Double,
    private val context: Context,
    private val ssp: MintegralWaterfallSsp,
    private val timeout: Int,
    private val adUnitId: String,
    private val onPriceLoaded: (Double) -> Unit
) : CrackleAdListener {
    override fun onAdLoaded() {
        val mbBidResponse = CrackleAd(price, 0, 0)
        // Caching precedes the callbacks, and a timeout of 0 or less becomes 230 minutes.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = ssp.name,
            adType = AdFormat.R,
            ad = handler,
            expirationMinutes = if (timeout <= 0) 230 else timeout,
            adUnit = adUnitId,
            ad2 = mbBidResponse
        )
        onPriceLoaded.invoke(price / 1000.0)
        listener.onAdLoaded()
    }

    override fun onAdFailedToLoad(adError: AdsError) {
        Constants.isRewardedAdCalled.set(false)
        handler.clearVideoCache()
        listener.onAdFailedToLoad(adError)
    }

    override fun onAdDisplayed() {}

    override fun onAdClicked() {}

    override fun onAdDismissed() {}

    override fun onAdFailedToShow(error: AdsError) {}
}
