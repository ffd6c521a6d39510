package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.SspFloorPrice

/**
 * Selects the name of an [SspFloorPrice]'s SSP.
 */
internal object AdapterNameSelector : (SspFloorPrice) -> String {
    /**
     * Returns the SSP's name, as the other SSP name mappers do.
     */
    override fun invoke(it: SspFloorPrice): String = it.ssp.name
}
