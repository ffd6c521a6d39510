/*
 * Holds one bid: price, expiry time, source name, payload, id, cacheable flag and ad unit. Every
 * field defaults to zero, false or an empty string.
 */
package tech.jalvalor.core_sdk.core

data class Bid(
    val price: Double = 0.0,
    val expiresAt: Long = 0L,
    val sspName: String = "",
    val payload: Any = "",
    val bidId: String = "",
    val cacheable: Boolean = false,
    val adUnitId: String = ""
) {
    /**
     * Prints each field under a one-letter label.
     */
    override fun toString(): String {
        return "v1(p=$price, e=$expiresAt, n=$sspName, o=$payload, a=$bidId, c=$cacheable, i=$adUnitId)"
    }
}
