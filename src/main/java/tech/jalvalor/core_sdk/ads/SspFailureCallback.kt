package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Reports a click on an ad of the given SSP to [AdUnitRegistry].
 */
internal class SspFailureCallback(
    private val context: Context,
    private val ssp: SSP,
    private val adMetadata: InHouseInfo?
) : () -> Unit {
    /**
     * Records a click, not an impression, with the in-house info, which may be null.
     */
    override fun invoke() {
        AdUnitRegistry.setClick(
            context,
            ssp.name,
            adMetadata
        )
    }
}
