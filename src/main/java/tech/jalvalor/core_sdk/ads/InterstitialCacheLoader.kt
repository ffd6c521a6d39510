package tech.jalvalor.core_sdk.ads

/**
 * A function reference to [CrackleInterstitialAd]'s `loadAndCacheAd`.
 *
 * It calls `CrackleInterstitialAd.loadAd` for the bound instance with a new
 * call time, leaving the remaining parameters at their defaults.
 *
 * @property receiver The [CrackleInterstitialAd] instance that this loader is bound to.
 */
class InterstitialCacheLoader(
    private val receiver: CrackleInterstitialAd
) : () -> Unit {

    /**
     * Calls `CrackleInterstitialAd.loadAd` for the associated ad.
     */
    override fun invoke() {
        // Each invocation reads the receiver's current context, ad unit, listener and floor price,
        // so changes made to the receiver after construction are picked up. The call time is
        // generated now, not stored.
        CrackleInterstitialAd.loadAd(
            receiver.context,
            receiver.adUnitInfo,
            System.currentTimeMillis().toString(), // New call time for this invocation
            receiver.listener,
            receiver.floorPrice
        )
    }
}
