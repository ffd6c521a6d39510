/*
 * Pairs an SSP with its floor price; toString shortens floorPrice to "fp".
 */
package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.ssp.SSP

data class SspFloorPrice(val ssp: SSP, val floorPrice: Double) {
    override fun toString(): String {
        return "SspFloorPrice(ssp=$ssp, fp=$floorPrice)"
    }
}
