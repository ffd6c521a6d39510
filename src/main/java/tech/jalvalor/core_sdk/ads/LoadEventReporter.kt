/*
 * Wraps an impression report as a no-argument callback that records an impression for the ad
 * unit's uid, with the in-house info, context and SSP name. The report may be null and is passed
 * on unchanged.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.ssp.SSP

class LoadEventReporter(
    private val context: Context,
    private val adUnitInfo: AdUnitInfo,
    private val ssp: SSP,
    private val report: InHouseInfo?,
) : () -> Unit {
    override fun invoke() {
        AdUnitRegistry.setImpression(
            adUnitInfo.uid,
            report,
            context,
            ssp.name
        )
    }

}
