package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Reports an ad of the given SSP, with its in-house info, to [AdUnitRegistry].
 */
internal class SspLoadCallback(
    private val context: Context,
    private val adUnit: AdUnitInfo,
    private val ssp: SSP,
    private val adMetadata: InHouseInfo?
) : () -> Unit {
    /**
     * Records an impression carrying the in-house info, which may be null, under the SSP name.
     */
    override fun invoke() {
        AdUnitRegistry.setImpression(
            adUnit.adUnitId,
            adMetadata,
            context,
            ssp.name
        )
    }
}
