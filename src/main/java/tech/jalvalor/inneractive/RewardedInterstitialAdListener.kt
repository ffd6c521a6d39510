/*
 * Forwards rewarded-interstitial ad events from the Inneractive SDK to a CrackleAdListener, an
 * impression callback and a revenue callback. On an error or a dismissal, the adSpot passed in is
 * cast from Any and destroyed, and only then is the listener notified. A value that is not an
 * InneractiveAdSpot throws ClassCastException at that cast. Clicks pass straight through, and the
 * external-app and internal-browser events do nothing.
 */
package tech.jalvalor.inneractive

import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class RewardedInterstitialAdListener(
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
        listener.onAdFailedToShow(AdsError(-1, adDisplayError.message.toString()))
    }

    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        listener.onAdClicked()
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
        onImpression.invoke()
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot?, impressionData: ImpressionData?) {
        // Revenue falls back to 0.0 when either impressionData or its pricing is null, so onPaid
        // runs on every call of this overload.
        val revenue = impressionData?.pricing?.value ?: 0.0
        onPaid.invoke(revenue)
    }

    override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
        (adSpot as InneractiveAdSpot).destroy()
        listener.onAdDismissed()
    }

    override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {
        // No-op
    }

    override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {
        // No-op
    }
}
