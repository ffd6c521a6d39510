/*
 * Receives a revenue amount and records it in AdUnitRegistry against the request's ad unit id and
 * the SSP's name.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

internal class SspPriceReportAction(
    private val request: AdUnitInfo,
    private val ssp: SSP,
) : (Double) -> Unit {
    override fun invoke(it: Double) {
        AdUnitRegistry.setRevenue(
            request.adUnitId,
            it,
            ssp.name
        )
    }
}
