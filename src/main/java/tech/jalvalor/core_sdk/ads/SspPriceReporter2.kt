package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Reports the price of an ad of the given SSP to [AdUnitRegistry].
 */
internal class SspPriceReporter2(
    private val adUnit: AdUnitInfo,
    private val ssp: SSP
) : (Number) -> Unit {
    /**
     * Widens the price to Double before recording revenue under the SSP name.
     */
    override fun invoke(price: Number) {
        AdUnitRegistry.setRevenue(
            adUnit.adUnitId,
            price.toDouble(),
            ssp.name
        )
    }
}
