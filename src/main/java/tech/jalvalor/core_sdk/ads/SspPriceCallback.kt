/*
 * Callback that records a reported price as revenue for the captured ad unit, attributed to the
 * SSP's name.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

internal class SspPriceCallback(val config: AdUnitInfo, val ssp: SSP) :
    Function1<Double, Unit> {
    override fun invoke(it: Double) {
        AdUnitRegistry.setRevenue(config.adUnitId, it, ssp.name)
    }
}
