/*
 * Starts an Inneractive rewarded-ad request. A new spot is built on each load() call with a
 * fullscreen unit controller that wraps a video content controller. A RewardedRequestListener
 * holding that spot, the price, timeout and placement is registered, and the ad is then requested
 * for adUnitId.
 */
package tech.jalvalor.inneractive

import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s6.FyberSsp

internal class LoadRewardedAdCoroutine(
    private val adUnitId: String,
    private val listener: CrackleAdListener,
    private val ssp: FyberSsp,
    private val price: Double,
    private val context: Context,
    private val timeout: Int,
    private val placement: String
) {
    fun load() {
        try {
            val spot = InneractiveAdSpotManager.get().createSpot()
            val controller = InneractiveFullscreenUnitController()
            controller.addContentController(InneractiveFullscreenVideoContentController())
            spot.addUnitController(controller)
            // The request listener gets the same spot it will cache on success or destroy on
            // failure.
            spot.setRequestListener(
                RewardedRequestListener(
                    price,
                    context,
                    ssp,
                    spot,
                    timeout,
                    placement,
                    listener,
                )
            )
            spot.requestAd(InneractiveAdRequest(adUnitId))
        } catch (e: Throwable) {
            // Failures thrown during setup or the request are reported through listener rather
            // than rethrown.
            listener.onAdFailedToLoad(ssp.getInternalErrorMsg())
        }
    }
}
