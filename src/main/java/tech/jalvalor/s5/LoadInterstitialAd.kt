/*
 * Starts loading a Mintegral interstitial from a placement string and attaches an
 * InterstitialVideoListener that caches the handler once resources load. Any exception, or a
 * placement that does not split into exactly two parts, leads to the shared failure path. That
 * path clears the interstitial flag and reports an internal error from the ssp.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal fun loadInterstitialAd(
    placement: String,
    context: Context,
    listener: CrackleAdListener,
    ssp: MintegralWaterfallSsp,
    price: Double,
    timeout: Int,
    adUnitId: String,
    onPriceLoaded: (Double) -> Unit
) {
    runCatching {
        // The placement holds two ids separated by '~'
        val placementList = placement.split("~")
        // "a~b" passes, while "a" or "a~b~c" gives a size other than two and falls through to the
        // failure path.
        if (placementList.size == 2) {
            MBNewInterstitialHandler(context, placementList[0], placementList[1]).apply {
                setInterstitialVideoListener(
                    InterstitialVideoListener(
                        price,
                        context,
                        ssp,
                        this,
                        timeout,
                        adUnitId,
                        onPriceLoaded,
                        listener
                    )
                )
                if (Constants.shouldMuteAd.get()) playVideoMute(1)
                load()
            }
            return
        }
    }
    Constants.isInterstitialAdCalled.set(false)
    listener.onAdFailedToLoad(ssp.createInternalError())
}
