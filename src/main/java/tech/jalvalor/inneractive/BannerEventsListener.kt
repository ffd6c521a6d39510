/*
 * Passes the SDK's banner view events on to the caller. Clicks go to the CrackleAdViewAdListener,
 * the plain impression event runs impressionCallback, and the impression-with-data event runs
 * priceCallback with the reported price. Error, expand, resize, collapse, browser and external-app
 * events are ignored.
 */
package tech.jalvalor.inneractive

import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

class BannerEventsListener(
    private val priceCallback: (Double) -> Unit,
    private val impressionCallback: () -> Unit,
    private val listener: CrackleAdViewAdListener,
) : InneractiveAdViewEventsListenerWithImpressionData {
    /**
     * Display errors are not forwarded, so the listener hears nothing when a shown banner fails.
     */
    override fun onAdEnteredErrorState(
        adSpot: InneractiveAdSpot,
        error: InneractiveUnitController.AdDisplayError
    ) {

    }

    override fun onAdExpanded(adSpot: InneractiveAdSpot?) {}

    override fun onAdResized(adSpot: InneractiveAdSpot?) {}

    override fun onAdClicked(adSpot: InneractiveAdSpot) {
        listener.onAdClicked()
    }

    override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {

    }

    override fun onAdCollapsed(adSpot: InneractiveAdSpot?) {

    }

    override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {}

    override fun onAdImpression(adSpot: InneractiveAdSpot) {
        impressionCallback.invoke()
    }

    /**
     * When impressionData or its pricing is null, priceCallback still runs, with 0.0.
     */
    override fun onAdImpression(adSpot: InneractiveAdSpot?, impressionData: ImpressionData?) {
        priceCallback.invoke(impressionData?.pricing?.value ?: 0.0)
    }
}
