/*
 * Bid extensions that check liveness, clear a bid won by a given source, and add reusable bids to
 * CacheBidManager's shared set.
 */
package tech.jalvalor.core_sdk.core

fun Bid.isValid(): Boolean{
    // expiresAt is compared with System.currentTimeMillis, so it holds epoch milliseconds.
    return sspName != "" && expiresAt > System.currentTimeMillis()
}

fun Bid.resetForSsp(sspName: String): Bid {

    return if (this.sspName == sspName) Bid() else this
}

fun Bid.cacheBid(sspName: String){
    if (this.sspName != sspName && cacheable) {
        val cacheBidSet = CacheBidManager.cacheBidSet
        // Locks the shared set while adding.
        synchronized(cacheBidSet) {
            cacheBidSet.add(this)
        }
    }
}
