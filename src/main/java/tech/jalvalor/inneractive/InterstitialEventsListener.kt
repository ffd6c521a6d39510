/*
 * Routes the Inneractive fullscreen callbacks of an interstitial ad to a CrackleAdListener and to
 * the onPricing and onImpression callbacks. The spot given to the constructor is cast to
 * InneractiveAdSpot and destroyed once the ad is dismissed or fails to display, and only then is
 * listener notified. Browser and external-app events do nothing.
 */
package tech.jalvalor.inneractive

import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class InterstitialEventsListener(
    private val onPricing: (Double) -> Unit,
    private val onImpression: () -> Unit,
    private val listener: CrackleAdListener,
    private val spot: Any
) : InneractiveFullscreenAdEventsListenerWithImpressionData {
    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot?, impressionData: ImpressionData?) {
        // When impressionData or its pricing is null, 0.0 is reported, so a price of zero can mean
        // that no price was available.
        val pricing = impressionData?.pricing?.value ?: 0.0
        onPricing(pricing)
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
        onImpression()
    }

    override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {}

    override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {}

    override fun onAdEnteredErrorState(
        inneractiveAdSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError
    ) {
        (spot as InneractiveAdSpot).destroy()
        // Every display failure gets the code -1, and the SDK's error message becomes the text.
        listener.onAdFailedToShow(AdsError(-1, adDisplayError.message.toString()))
    }

    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        listener.onAdClicked()
    }

    override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
        (spot as InneractiveAdSpot).destroy()
        listener.onAdDismissed()
    }
}
