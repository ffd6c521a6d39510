/*
 * Converts each item of a received bid list into a cacheable Bid and appends all of them to
 * CacheBidManager's shared cacheBidSet.
 */
package tech.jalvalor.core_sdk.core

internal object AdBidStore {
    fun storeBids(bidItems: ItemListHolder) {
        val newBids: List<Bid> = bidItems.items.map { item ->
            Bid(
                sspName = item.ssp,
                price = item.price,
                bidId = item.bidId,
                payload = item.payload,
                expiresAt = item.expiresAt,
                cacheable = true
            )
        }
        CacheBidManager.cacheBidSet.addAll(newBids)
    }
}
