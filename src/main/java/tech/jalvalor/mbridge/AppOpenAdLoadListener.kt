/*
 * Relays the Mintegral splash SDK's load result for an app-open ad to a CrackleAdListener. On
 * success it caches the splash handler in AdManager under AdFormat.AO, reports the value through
 * onSeconds and then signals loaded. On failure it resets the shared isAppOpenAdCalled flag before
 * reporting the SDK's code and message.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralWaterfallSsp
import android.content.Context
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashLoadListener
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class AppOpenAdLoadListener(
    private val value: Double,
    private val context: Context,
    private val ssp: MintegralWaterfallSsp,
    private val handler: MBSplashHandler,
    private val adHeight: Int,
    private val placement: String,
    private val onSeconds: (Double) -> Unit,
    private val listener: CrackleAdListener
) : MBSplashLoadListener {
    override fun onLoadFailed(mBridgeIds: MBridgeIds?, message: String?, code: Int) {
        // AppOpenAdLoader resets this same shared flag on its own failure path, so both failure
        // routes leave it false.
        Constants.isAppOpenAdCalled.set(false)
        listener.onAdFailedToLoad(AdsError(code, message.orEmpty()))
    }

    override fun onLoadSuccessed(mBridgeIds: MBridgeIds?, code: Int) {
        // The width and height are 0 because a splash ad has no fixed banner size; only the value
        // is carried.
        val crackleAd = CrackleAd(value, 0, 0)
        // A non-positive adHeight falls back to 230, so 0 caches 230 and 300 caches 300.
        AdManager.cacheAd(
            context.applicationContext,
            ssp.name,
            AdFormat.AO,
            handler,
            adHeight.takeIf { it > 0 } ?: 230,
            placement,
            crackleAd
        )
        // The value is divided by 1000 before it is reported, so 2500.0 becomes 2.5.
        onSeconds(value / 1000.0)
        listener.onAdLoaded()
    }

    override fun isSupportZoomOut(mBridgeIds: MBridgeIds?, supportZoomOut: Boolean) {}
}
