/*
 * Collects the results of one auction. Each callback updates either the shared pending counter or
 * the shared bid list, then calls CacheBidManager.finishAuction with both, so it can decide
 * whether to complete with a bid or with an error.
 */
package tech.jalvalor.core_sdk.core

import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.AdsError

internal class BidCollector(
    private val bids: MutableList<Bid>,
    private val pendingCount: Ref.IntRef,
    private val onError: (AdsError) -> Unit,
    private val onSuccess: (Bid) -> Unit
) : BidListener {
    override fun onBidFailure(adsError: AdsError) {
        // A failure decrements the shared counter and hands the caller's error on.
        pendingCount.element -= 1
        CacheBidManager.finishAuction(pendingCount, onError, bids, onSuccess, adsError)
    }

    override fun onBidReceived(crackleInAppBid: Bid) {
        bids.add(crackleInAppBid)
        // A received bid is only added to the list here; the counter is not decremented, and
        // internalError is passed as the error argument.
        CacheBidManager.finishAuction(pendingCount, onError, bids, onSuccess, AdErrors.internalError)
    }

}
