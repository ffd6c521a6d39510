package tech.jalvalor.core_sdk.ads

/**
 * A function reference to [CrackleInterstitialAd]'s `loadAndReturnAd`.
 *
 * It calls `CrackleInterstitialAd.loadAd` for the bound instance with
 * `adOverride` set to true and an [InterstitialLoadAction] as the loader.
 *
 * @property receiver The [CrackleInterstitialAd] instance this callback is bound to.
 */
class InterstitialReturnLoader(
    private val receiver: CrackleInterstitialAd
) : (String) -> Unit {

    /**
     * Calls `CrackleInterstitialAd.loadAd` for the bound receiver.
     *
     * @param adUnitId The value passed as the call time and to the [InterstitialLoadAction].
     */
    override fun invoke(adUnitId: String) {
        // The string argument serves as the call time and is also handed to the load action, tying
        // the returned ad to that identifier.
        CrackleInterstitialAd.loadAd(
            receiver.context,
            receiver.adUnitInfo, // Uses the receiver's ad unit info
            adUnitId,
            receiver.listener,
            receiver.floorPrice,
            true,
            InterstitialLoadAction(receiver, adUnitId)
        )
    }
}
