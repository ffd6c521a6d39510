package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.AdUnitInfo

/**
 * An implementation of `(AdUnitInfo) -> Unit` that forwards the received
 * [AdUnitInfo] to `CrackleAdLoader.loadAd` together with the stored success
 * and failure callbacks and a new call timestamp.
 *
 * @property loader The instance of [CrackleAdLoader] to load with.
 * @property onSuccess The native ad callback passed to CrackleAdLoader.loadUnifiedAd.
 * @property onFailure The ad view callback passed to CrackleAdLoader.loadUnifiedAd.
 */
class AdLoaderTimedCallback(
    val loader: CrackleAdLoader,
    val onSuccess: (CrackleNativeAd?) -> Unit,
    val onFailure: (CrackleAdView) -> Unit
) : (AdUnitInfo) -> Unit {

    /**
     * Calls `loader.loadAd` with the stored callbacks, the given [adInfo]
     * and a new call timestamp.
     *
     * @param adInfo The [AdUnitInfo] to load.
     */
    override fun invoke(
        adInfo: AdUnitInfo
    ) {
        // The stored success and failure callbacks are reused unchanged; only the ad unit and the
        // timestamp differ per invocation. The call time is a millisecond epoch value rendered as
        // a string, taken fresh at each invocation rather than when this object was built.
        CrackleAdLoader.loadUnifiedAd(
            loader,
            onSuccess,       // Pass through the original success callback.
            onFailure,       // Pass through the original failure callback.
            adInfo,
            System.currentTimeMillis().toString() // Generate a new timestamp for the call.
        )
    }
}
