/*
 * Records each price an SSP reports as revenue for the ad unit's uid, under the SSP's name.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

/** Reports an SSP's revenue for an ad unit. */
class SspPriceReporter(private val adUnitInfo: AdUnitInfo, private val ssp: SSP) : (Double) -> Unit {

    override fun invoke(price: Double) {
        AdUnitRegistry.setRevenue(
            adUnitInfo.uid,
            price,
            ssp.name
        )
    }

}
