/*
 * Defers an impression report: when invoked, it records an impression for the request's ad unit
 * under the SSP's name with the given in-house info, which here cannot be null, unlike in
 * SspReportAction.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.ssp.SSP

private class SspBidLogAction(
    private val context: Context,
    private val request: AdUnitInfo,
    private val ssp: SSP,
    private val eventSink: InHouseInfo,
) : () -> Unit {
    override fun invoke() {
        AdUnitRegistry.setImpression(
            request.adUnitId,
            eventSink,
            context,
            ssp.name
        )
    }
}
