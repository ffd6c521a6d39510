/*
 * Wraps a CrackleAppOpenAd as a no-argument function that starts a fresh app open load with a
 * time-based request id.
 */
package tech.jalvalor.core_sdk.ads

/** Reference to [CrackleAppOpenAd]'s loadAndCacheAd. */
class AppOpenReloadRef(private val receiver: CrackleAppOpenAd) : () -> Unit {

    override fun invoke() {
        AppOpenAdLoader.loadAdWithDefaults(
            receiver.context,
            receiver.adUnitInfo,
            System.currentTimeMillis().toString(),
            receiver.listener,
            receiver.floorPrice,
        )
    }

}
