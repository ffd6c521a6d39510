/*
 * Extracts the SSP name from an SspFloorPrice entry, as a reusable function.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.SspFloorPrice

private object SspNameSelector : (SspFloorPrice) -> String {
    override fun invoke(it: SspFloorPrice) = it.ssp.name
}
