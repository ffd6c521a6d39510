package tech.jalvalor.s5

import android.content.Context
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.mbridge.Constants

/**
 * Loads an MBridge bidding splash (app-open). [ids] holds both handler ids joined by "~" and
 * [bidToken] is the bid to load. The handler is cached together with its token, as
 * [resumeAppOpenShow] takes them; invalid input or any error clears the app-open guard.
 */
internal fun loadAppOpenAdBlock(
    ids: String,
    bidToken: Any?,
    listener: CrackleAdListener,
    mintegral: MintegralBiddingSsp,
    price: Double,
    context: Context,
    cacheTime: Int,
    adUnitId: String,
    onPrice: (Double) -> Unit,
) {
    try {
        val unitSplit = ids.split("~")
        // Anything but exactly two "~"-separated ids, or a token that is not a String, falls
        // through to the internal error below; for example "a~b~c" splits into three parts and is
        // refused.
        if (unitSplit.size == 2 && bidToken is String) {
            val handler = MBSplashHandler(unitSplit[0], unitSplit[1])
            handler.setSplashLoadListener(object : MBSplashLoadListener {
                override fun onLoadSuccessed(mBridgeIds: MBridgeIds?, code: Int) {
                    AdManager.cacheAd(
                        context.applicationContext,
                        mintegral.name,
                        AdFormat.AO,
                        listOf(handler, bidToken),
                        if (cacheTime <= 0) 230 else cacheTime,
                        adUnitId,
                        CrackleAd(price, 0, 0)
                    )
                    // The reported price is divided by 1000, so 2500.0 is reported as 2.5, while
                    // the cached CrackleAd keeps the undivided price.
                    onPrice(price / 1000)
                    listener.onAdLoaded()
                }

                override fun onLoadFailed(mBridgeIds: MBridgeIds?, message: String?, code: Int) {
                    Constants.isAppOpenAdCalled.set(false)
                    listener.onAdFailedToLoad(AdsError(code, message.orEmpty()))
                }

                override fun isSupportZoomOut(mBridgeIds: MBridgeIds?, supportZoomOut: Boolean) {}
            })
            handler.preLoadByToken(bidToken)
            // Returning here keeps the success path from reaching the failure report after the
            // try.
            return
        }
    } catch (_: Throwable) {
    }
    Constants.isAppOpenAdCalled.set(false)
    listener.onAdFailedToLoad(mintegral.internalError())
}
