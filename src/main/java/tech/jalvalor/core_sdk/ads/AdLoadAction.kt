/*
 * Captures a native ad load as a no-argument function; invoking it passes the stored callback,
 * unit info and id to the loader.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.AdUnitInfo

class AdLoadAction(
    private val loader: CrackleAdLoader,
    private val callback: (CrackleNativeAd?) -> Unit,
    private val adUnitInfo: AdUnitInfo,
    private val adUnitId: String
) : () -> Unit {
    override fun invoke() {
        loader.loadNativeAd(callback, adUnitInfo, adUnitId)
    }
}
