/*
 * Maps an SspFloorPrice to its SSP's name, usable as a plain function.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.SspFloorPrice

object AdNameExtractor : (SspFloorPrice) -> String {
    override fun invoke(sfp: SspFloorPrice): String = sfp.ssp.name
}
