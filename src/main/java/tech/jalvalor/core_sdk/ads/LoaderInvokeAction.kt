/*
 * Deferred action that, when invoked, passes the captured loader, success and error callbacks,
 * config and ad unit id to CrackleAdLoader.loadUnifiedAd.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.core.AdUnitInfo

class LoaderInvokeAction(
    val loader: CrackleAdLoader,
    val onSuccess: (CrackleNativeAd?) -> Unit,
    val onError: (CrackleAdView) -> Unit,
    val config: AdUnitInfo,
    val adUnitId: String
) : Function0<Unit> {
    override fun invoke() {
        CrackleAdLoader.loadUnifiedAd(loader, onSuccess, onError, config, adUnitId)
    }
}
