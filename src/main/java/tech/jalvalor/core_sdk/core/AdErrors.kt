package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.AdsError

/** The errors the SDK itself reports to ad listeners. */
object AdErrors {
    /**
     * Listeners can tell these apart by code: -1 for internal errors, 1 to 3 for the rest.
     */
    val internalError = AdsError(-1, "Internal Error")
    val noFill = AdsError(1, "No Fill")
    val frequencyCappingReached = AdsError(2, "Frequency capping reached")
    val adNotExist = AdsError(3, "Ad does not exist")
}
