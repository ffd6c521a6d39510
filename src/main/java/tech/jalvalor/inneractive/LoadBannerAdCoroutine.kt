/*
 * Requests a banner ad. It creates a spot with an ad-view unit controller, then attaches a
 * BannerEventsListener for clicks, impressions and price. It also attaches a
 * BannerRequestListener, which binds, measures and caches the ad on success. Both listeners are
 * installed before requestAd. The controller and spot are shared: the request listener later binds
 * the view through the same controller and destroys or caches the same spot.
 */
package tech.jalvalor.inneractive

import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.s6.FyberSsp

internal class LoadBannerAdCoroutine(
    private val adUnitId: String,
    private val listener: CrackleAdViewAdListener,
    private val ssp: FyberSsp,
    private val priceCallback: (Double) -> Unit,
    private val impressionCallback: () -> Unit,
    private val context: Context,
    private val price: Double,
    private val format: AdFormat,
    private val size: Int,
    private val placement: String,
) {

    fun run() {
        runCatching {
            val inneractiveAdSpot = InneractiveAdSpotManager.get().createSpot()
            val adUnitController = InneractiveAdViewUnitController()
            inneractiveAdSpot.addUnitController(adUnitController)
            // priceCallback and impressionCallback fire only on impression events at display time,
            // not at load.
            adUnitController.eventsListener = BannerEventsListener(
                priceCallback, impressionCallback, listener
            )
            inneractiveAdSpot.requestListener = BannerRequestListener(
                context, adUnitController, price, ssp, format, inneractiveAdSpot, size, placement,
                listener
            )
            // SDK-reported failures reach BannerRequestListener. Only thrown exceptions fall to
            // onFailure with ssp.getInternalErrorMsg().
            inneractiveAdSpot.requestAd(InneractiveAdRequest(adUnitId))
        }.onFailure {
            listener.onAdFailedToLoad(
                ssp.getInternalErrorMsg()
            )
        }
    }
}
