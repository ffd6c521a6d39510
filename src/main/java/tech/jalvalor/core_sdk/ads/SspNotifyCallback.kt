package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Reports an ad of the given SSP to [AdUnitRegistry], without in-house info.
 */
internal class SspNotifyCallback(
    private val context: Context,
    private val adUnit: AdUnitInfo,
    private val ssp: SSP
) : () -> Unit {
    /**
     * Passes null as the in-house info, so no in-house data is attached to this impression.
     */
    override fun invoke() {
        AdUnitRegistry.setImpression(
            adUnit.adUnitId,
            null,
            context,
            ssp.name
        )
    }
}
