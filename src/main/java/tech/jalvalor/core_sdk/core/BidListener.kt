package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.AdsError

/** Receives one SSP's in-app bid, or its failure to bid. */
interface BidListener {
    /**
     * Called with this SSP's bid; a failed bid goes to onBidFailure instead.
     */
    fun onBidReceived(crackleInAppBid: Bid)
    fun onBidFailure(adsError: AdsError)
}
