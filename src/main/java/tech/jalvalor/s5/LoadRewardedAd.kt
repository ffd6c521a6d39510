/*
 * Starts loading a Mintegral rewarded video from a placement string. Through
 * setCustomRewardVideoListener, the handler gets RewardedVideoListener for load results and a
 * no-op UserRewardListener for rewards. If the placement is malformed or anything throws, the
 * rewarded flag is cleared and an internal error from the ssp is reported.
 */
package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import tech.jalvalor.mbridge.setCustomRewardVideoListener
import android.content.Context
import com.mbridge.msdk.out.MBRewardVideoHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal fun loadRewardedAd(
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
        if (placementList.size == 2) {
            // The listener is handed the same handler it will later cache under AdFormat.R.
            MBRewardVideoHandler(context, placementList[0], placementList[1]).apply {
                setCustomRewardVideoListener(
                    RewardedVideoListener(
                        handler = this,
                        listener = listener,
                        price = price,
                        context = context,
                        ssp = ssp,
                        timeout = timeout,
                        adUnitId = adUnitId,
                        onPriceLoaded = onPriceLoaded
                    ), UserRewardListener()
                )
                // Muting is applied before load only when the shared flag is set.
                if (Constants.shouldMuteAd.get()) playVideoMute(1)
                load()
            }
            return
        }
    }
    Constants.isRewardedAdCalled.set(false)
    listener.onAdFailedToLoad(ssp.createInternalError())
}
