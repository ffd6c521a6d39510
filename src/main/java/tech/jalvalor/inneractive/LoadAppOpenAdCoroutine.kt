/*
 * Requests an app-open ad. It creates a spot, attaches a fullscreen unit controller that holds a
 * video content controller, and installs an AppOpenRequestListener bound to that same spot. Only
 * then does it call requestAd with the spot id, so the request's outcome has a receiver. Failures
 * the SDK reports arrive through that listener. Any exception thrown during setup or the request
 * is caught and reported as ssp.getInternalErrorMsg().
 */
package tech.jalvalor.inneractive

import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s6.FyberSsp

internal class LoadAppOpenAdCoroutine(
    private val spotId: String,
    private val listener: CrackleAdListener,
    private val ssp: FyberSsp,
    private val price: Double,
    private val context: Context,
    private val size: Int,
    private val placement: String,
) {

    fun run() {
        runCatching {
            val inneractiveAdSpot = InneractiveAdSpotManager.get().createSpot()
            val unitController = InneractiveFullscreenUnitController()
            val videoAdContentController = InneractiveFullscreenVideoContentController()
            unitController.addContentController(videoAdContentController)
            inneractiveAdSpot.addUnitController(unitController)
            inneractiveAdSpot.requestListener = AppOpenRequestListener(
                price,
                context,
                ssp,
                inneractiveAdSpot,
                size,
                placement,
                listener
            )
            inneractiveAdSpot.requestAd(InneractiveAdRequest(spotId))
        }.onFailure {
            listener.onAdFailedToLoad(
                ssp.getInternalErrorMsg()
            )
        }
    }
}
