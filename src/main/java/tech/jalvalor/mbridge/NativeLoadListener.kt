/*
 * Reports a bid native ad's outcome. A successful load turns the first campaign into a native ad
 * via mintegral.toCrackleNativeAd and caches it through AdManager with the price. It then calls
 * onLoaded and the outer listener. A load error releases the bid handler and forwards the message.
 * Clicks and impressions are forwarded, and frame loads are ignored.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralBiddingSsp
import android.content.Context
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBBidNativeHandler
import com.mbridge.msdk.out.NativeListener
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 * Listens for native-ad events from [MBBidNativeHandler]. The first
 * loaded campaign is cached as a native ad; clicks and impressions
 * are forwarded.
 */
internal class NativeLoadListener(
    private val listener: CrackleAdViewAdListener,
    private val handler: MBBidNativeHandler,
    private val price: Double,
    private val context: Context,
    private val mintegral: MintegralBiddingSsp,
    private val adFormat: AdFormat,
    private val cacheTime: Int,
    private val adUnitId: String,
    private val onLoaded: (price: Double) -> Unit,
    private val onImpression: () -> Unit,
) : NativeListener.NativeAdListener {
    override fun onAdLoadError(message: String?) {
        handler.bidRelease()

        listener.onAdFailedToLoad(AdsError(0, message.orEmpty()))
    }

    override fun onAdLoaded(nativeList: MutableList<Campaign>?, templateType: Int) {
        // A null or empty list caches nothing and calls neither onAdLoaded nor onAdFailedToLoad.
        // When there are several campaigns, only index 0 is used.
        if (!nativeList.isNullOrEmpty()) {
            AdManager.cacheAd(
                context = context.applicationContext,
                ssp = mintegral.name,
                adType = adFormat,
                ad = mintegral.toCrackleNativeAd(nativeList[0], handler, context),
                expirationMinutes = if (cacheTime <= 0) 55 else cacheTime,
                adUnit = adUnitId,
                ad2 = CrackleAd(
                    price = price,
                    width = 0,
                    height = 0,
                ),
            )

            // The price is divided by 1000, so 800.0 becomes 0.8. Caching happens first, so the ad
            // is stored before the listener is told.
            onLoaded(price / 1000)

            listener.onAdLoaded()
        }
    }

    override fun onAdClick(c: Campaign) {
        listener.onAdClicked()
    }

    override fun onLoggingImpression(adSource: Int) {
        onImpression()
    }

    override fun onAdFramesLoaded(frames: MutableList<Frame>) = Unit
}
