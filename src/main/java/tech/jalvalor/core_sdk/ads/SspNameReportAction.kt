/*
 * Defers a click report: invoking it records a click in AdUnitRegistry under the SSP's name, with
 * optional in-house info and no ad unit id.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.ssp.SSP

internal class SspNameReportAction(
    private val context: Context,
    private val ssp: SSP,
    private val eventSink: InHouseInfo?,
) : () -> Unit {
    override fun invoke() {
        AdUnitRegistry.setClick(
            context,
            ssp.name,
            eventSink
        )
    }
}
