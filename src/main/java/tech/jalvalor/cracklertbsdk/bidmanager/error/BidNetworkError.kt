/*
 * Carries a failed network call's numeric code and message, with fallback defaults.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.error

internal data class BidNetworkError(val code: Int = -1, val message: String = "Network Error") {
    override fun toString(): String = "BidError(code=$code, message=$message)"
}
