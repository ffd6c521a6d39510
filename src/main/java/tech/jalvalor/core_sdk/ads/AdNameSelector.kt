/*
 * Function object that turns a floor-price entry into its SSP's name.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.SspFloorPrice

object AdNameSelector : (SspFloorPrice) -> String {
    override fun invoke(adCue: SspFloorPrice): String {
        return adCue.ssp.name
    }
}
