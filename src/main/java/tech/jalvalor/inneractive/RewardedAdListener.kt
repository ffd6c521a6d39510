/*
 * Relays full-screen ad events from the Inneractive SDK for a rewarded ad to a CrackleAdListener
 * and two callbacks. The stored adSpot is typed Any and is cast to InneractiveAdSpot only when it
 * must be destroyed, on a display error or a dismissal, and it is destroyed before the listener is
 * told. Impressions arrive through two overloads: one fires onImpression, and the other reports
 * revenue through onPaid.
 */
package tech.jalvalor.inneractive

import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class RewardedAdListener(
    private val onPaid: (Double) -> Unit,
    private val onImpression: () -> Unit,
    private val listener: CrackleAdListener,
    private val adSpot: Any,
) : InneractiveFullscreenAdEventsListenerWithImpressionData {
    override fun onAdEnteredErrorState(
        inneractiveAdSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError,
    ) {
        (adSpot as InneractiveAdSpot).destroy()
        // The error code is always -1, and a null message becomes the text "null" through
        // toString.
        listener.onAdFailedToShow(AdsError(-1, adDisplayError.message.toString()))
    }

    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        listener.onAdClicked()
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
        onImpression.invoke()
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot?, impressionData: ImpressionData?) {
        // If impressionData or its pricing is missing, this reports 0.0 instead of skipping
        // onPaid.
        val revenue = impressionData?.pricing?.value ?: 0.0
        onPaid.invoke(revenue)
    }

    override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
        (adSpot as InneractiveAdSpot).destroy()

        listener.onAdDismissed()
    }

    override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {

    }

    override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {

    }
}
