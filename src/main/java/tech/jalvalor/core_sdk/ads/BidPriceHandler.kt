/*
 * Invoked with a price, it stores that value as revenue in AdUnitRegistry, keyed by the ad unit's
 * and SSP's names.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

class BidPriceHandler(
    private val adUnit: AdUnitInfo,
    private val ssp: SSP
) : (Double) -> Unit {
    override fun invoke(value: Double) {
        AdUnitRegistry.setRevenue(adUnit.name, value, ssp.name)
    }
}
