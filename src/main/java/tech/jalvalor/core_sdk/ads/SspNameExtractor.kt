package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.SspFloorPrice

/** Maps a candidate to the name of its SSP. */
object SspNameExtractor : (SspFloorPrice) -> String {
    /**
     * This maps a candidate to its SSP name only; the floor price is dropped.
     */
    override fun invoke(candidate: SspFloorPrice): String = candidate.ssp.name
}
