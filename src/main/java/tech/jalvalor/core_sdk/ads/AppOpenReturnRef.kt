/*
 * Wraps a CrackleAppOpenAd as a function of a request id that loads with storeCachedAd true, so
 * failures reach the listener.
 */
package tech.jalvalor.core_sdk.ads

/** Reference to [CrackleAppOpenAd]'s loadAndReturnAd. */
class AppOpenReturnRef(private val receiver: CrackleAppOpenAd) : (String) -> Unit {

    /**
     * onCachedAdLoaded is an AppOpenAdLoadAction bound to the same request id.
     */
    override fun invoke(adRequestId: String) {
        AppOpenAdLoader.loadAdWithDefaults(
            context = receiver.context,
            adUnitInfo = receiver.adUnitInfo,
            adRequestId = adRequestId,
            listener = receiver.listener,
            floorPrice = receiver.floorPrice,
            storeCachedAd = true,
            onCachedAdLoaded = AppOpenAdLoadAction(receiver, adRequestId),
        )
    }

}
