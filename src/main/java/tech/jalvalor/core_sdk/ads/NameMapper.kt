package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.SspFloorPrice

/**
 * Maps an [SspFloorPrice] to the name of its SSP.
 */
internal object NameMapper : (SspFloorPrice) -> String {
    /**
     * Returns the SSP's name, as the other SSP name mappers do.
     */
    override fun invoke(it: SspFloorPrice): String = it.ssp.name
}
