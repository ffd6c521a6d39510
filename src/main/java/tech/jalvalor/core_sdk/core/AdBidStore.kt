package tech.jalvalor.core_sdk.core

internal object AdBidStore {
    fun storeBids(bidItems: ItemListHolder) {
        val newBids: List<Bid> = bidItems.items.map { item ->
            Bid(
                ssp = item.ssp,
                cpmPrice = item.cpmPrice,
                adViewId = item.adViewId,
                ad = item.ad,
                port = item.port,
                isBidTop = true
            )
        }
        // New bids are added to the shared set and all of them are marked as top bids.
        CacheBidManager.cacheBidSet.addAll(newBids)
    }
}
