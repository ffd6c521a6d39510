package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.AdUnitInfo

/**
 * An implementation of `(AdUnitInfo) -> Unit` that forwards the received
 * [AdUnitInfo] to `CrackleAdLoader.loadAd` together with the stored callback
 * and a new call timestamp.
 *
 * @property loader The instance of [CrackleAdLoader] to load with.
 * @property callback The callback passed to `CrackleAdLoader.loadAd`.
 */
class AdLoaderCallback(
    val loader: CrackleAdLoader,
    val callback: (CrackleNativeAd?) -> Unit
) : (AdUnitInfo) -> Unit {

    /**
     * Calls `loader.loadNativeAd` with the stored callback, the given [adInfo]
     * and a new call timestamp.
     *
     * @param adInfo The [AdUnitInfo] to load.
     */
    override fun invoke(adInfo: AdUnitInfo) {
        // The callback, ad unit and timestamp are passed positionally, so their order must match
        // the loadNativeAd parameter order.
        loader.loadNativeAd(callback, adInfo, System.currentTimeMillis().toString())
    }
}
