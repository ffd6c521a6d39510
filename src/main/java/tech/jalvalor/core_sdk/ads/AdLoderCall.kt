package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.AdUnitInfo

/**
 * Starts an ad view (unified) load of the loader for the resolved ad unit, with a fresh request
 * id; the native-only form is AdLoaderCallback.
 */
class AdLoderCall(
    val loader: CrackleAdLoader,
    val callback: (CrackleNativeAd?) -> Unit,
    val viewCallback: (CrackleAdView) -> Unit
) : (AdUnitInfo) -> Unit {
    override fun invoke(adInfo: AdUnitInfo) {
        CrackleAdLoader.loadUnifiedAd(loader, callback, viewCallback, adInfo, System.currentTimeMillis().toString())
    }
}
