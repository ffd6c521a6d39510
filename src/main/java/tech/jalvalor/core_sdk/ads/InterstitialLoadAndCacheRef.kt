/*
 * Wraps an interstitial's loadAndCache call as a no-argument function that reads the ad's fields
 * only when invoked.
 */
package tech.jalvalor.core_sdk.ads

class InterstitialLoadAndCacheRef(
    private val receiver: CrackleInterstitialAd,
) : () -> Unit {
    override fun invoke() = CrackleInterstitialAd.loadAndCache(
        receiver.context,
        receiver.adUnitInfo,
        System.currentTimeMillis().toString(),
        receiver.listener,
        receiver.floorPrice,
    )
}
