/*
 * Callable that records a click for one SSP, identified by its name, together with optional
 * in-house tracking data.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.ssp.SSP

class SspTrackingAction(
    private val context: Context,
    private val ssp: SSP,
    private val trackingData: InHouseInfo?
) : () -> Unit {
    
    override fun invoke() {
        AdUnitRegistry.setClick(context, ssp.name, trackingData)
    }
}
