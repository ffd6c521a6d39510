package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.SspFloorPrice

/**
 * Selects the SSP (Supply-Side Platform) name from a [SspFloorPrice] object.
 * It implements the `(SspFloorPrice) -> String` function type.
 */
object ProviderNameSelector : (SspFloorPrice) -> String {

    /**
     * Returns the name of the SSP associated with the given [it] object.
     *
     * @param it The [SspFloorPrice] containing the SSP.
     * @return The name of the SSP.
     */
    override fun invoke(
        it: SspFloorPrice
    ): String = it.ssp.name
}
