package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * An implementation of `(Double) -> Unit` that reports a price for a specific
 * SSP to the [AdUnitRegistry].
 *
 * @property ad The [AdUnitInfo] object representing the ad unit.
 * @property ssp The [SSP] instance the price belongs to.
 */
class SspBidReporter(
    val ad: AdUnitInfo,
    val ssp: SSP
) : (Double) -> Unit {

    /**
     * Calls `AdUnitRegistry.setRevenue` to record the price against the
     * ad unit ID and SSP name.
     *
     * @param it The price to record.
     */
    override fun invoke(
        it: Double
    ) {
        // The price is recorded under the SSP's name, so two SSPs reporting for the same ad unit
        // are tracked separately.
        AdUnitRegistry.setRevenue(
            ad.adUnitId,           // The ad unit identifier.
            it,                   // The reported amount.
            ssp.name // The name of the SSP.
        )
    }
}
