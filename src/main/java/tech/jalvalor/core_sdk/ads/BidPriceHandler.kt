package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdStatsTracker
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

class BidPriceHandler(
    private val adUnit: AdUnitInfo,
    private val ssp: SSP
) : (Double) -> Unit {
    /**
     * Records the reported bid price as revenue under this ad unit and SSP name.
     */
    override fun invoke(value: Double) {
        AdStatsTracker.setRevenue(adUnit.name, value, ssp.name)
    }
}
