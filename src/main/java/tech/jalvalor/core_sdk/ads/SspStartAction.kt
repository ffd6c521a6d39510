/*
 * Deferred action that records an impression for the captured ad unit and SSP, passing null where
 * InterstitialShowAction passes in-house info.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

internal class SspStartAction(val context: Context, val config: AdUnitInfo, val ssp: SSP) :
    Function0<Unit> {
    override fun invoke() {
        AdUnitRegistry.setImpression(config.adUnitId, null, context, ssp.name)
    }
}
