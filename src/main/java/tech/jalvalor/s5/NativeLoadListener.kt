/*
 * Turns native load events from an MBNativeHandler into a cached ad and CrackleAdViewAdListener
 * callbacks. On load it converts a campaign with the ssp's toCrackleNativeAd, caches it under the
 * requested format, reports the price divided by 1000 and notifies the caller. Impressions go to
 * onImpression and clicks go to the caller. A load error releases the handler before the error is
 * reported.
 */
package tech.jalvalor.s5

import android.content.Context
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.NativeListener
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class NativeLoadListener(
    private val listener: CrackleAdViewAdListener,
    private val handler: MBNativeHandler,
    private val price: Double,
    private val context: Context,
    private val ssp: MintegralWaterfallSsp,
    private val adFormat: AdFormat,
    private val timeout: Int,
    private val adUnitId: String,
    private val onPriceLoaded: (Double) -> Unit,
    private val onImpression: () -> Unit
) : NativeListener.NativeAdListener {
    override fun onAdLoaded(list: MutableList<Campaign>?, p1: Int) {
        // Only the first campaign is used; any further ones in the list are dropped.
        if (!list.isNullOrEmpty()) {
            val mbBidResponse = CrackleAd(price, 0, 0)
            // A timeout of 0 or less falls back to 55 minutes, shorter than the 230 used for
            // interstitial and rewarded ads.
            AdManager.cacheAd(
                context = context.applicationContext,
                ssp = ssp.name,
                adType = adFormat,
                ad = with(ssp) { list[0].toCrackleNativeAd(handler, context) },
                expirationMinutes = if (timeout <= 0) 55 else timeout,
                adUnit = adUnitId,
                ad2 = mbBidResponse
            )
            onPriceLoaded.invoke(price / 1000.0)
            listener.onAdLoaded()
        }
    }

    override fun onLoggingImpression(p0: Int) {
        onImpression.invoke()
    }

    override fun onAdClick(p0: Campaign?) {
        listener.onAdClicked()
    }

    override fun onAdFramesLoaded(p0: MutableList<Frame>?) {}

    override fun onAdLoadError(p0: String?) {
        handler.release()
        listener.onAdFailedToLoad(AdsError(0, p0 ?: ""))
    }
}
