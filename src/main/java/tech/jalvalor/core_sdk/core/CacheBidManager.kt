/*
 * Runs a bid auction across SSPs for one ad unit and reuses the best cached bid before asking each
 * SSP for a new one. fetchBids sends requests and gives each BidCollector the same result list and
 * counter. finishAuction decides when all expected answers are in, delivers the first bid after
 * sorting and keeps the other cacheable bids in cacheBidSet for later auctions. cacheBidSet is
 * shared by all callers, so each read or bulk change here is done while holding its lock.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import java.util.Collections
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref
import kotlin.math.max
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.StackTraceFormatter

internal abstract class CacheBidManager {

    companion object {

        val cacheBidSet = Collections.synchronizedSet(LinkedHashSet<Bid>())

        // Once every SSP has answered, hands the top bid to func and caches the cacheable remaining bids
        fun finishAuction(
            finishedCount: Ref.IntRef,
            errorFunc: (error: AdsError) -> Unit,
            sspResponseBids: MutableList<Bid>,
            func: (bid: Bid) -> Unit,
            adError: AdsError
        ) {
            // A count of zero means no SSP is still expected to answer, so the auction fails with
            // adError. Otherwise delivery waits until the number of bids equals the count. For
            // example, 3 SSPs with one skipped gives a count of 2, and the second bid triggers
            // delivery. The count is at least 1 on that path, so index 0 exists.
            if (finishedCount.element == 0) {
                errorFunc.invoke(adError)
            } else if (sspResponseBids.size == finishedCount.element) {
                if (sspResponseBids.size > 1) sspResponseBids.sortWith(BidComparator())
                synchronized(cacheBidSet) {
                    val bidsToCache = sspResponseBids.subList(1, sspResponseBids.size).filter { it.cacheable }
                    cacheBidSet.addAll(bidsToCache)
                }
                func.invoke(sspResponseBids[0])
            }
        }

        fun fetchBids(
            context: Context,
            inAppSspFloorPriceList: MutableList<SspFloorPrice>,
            adUnitInfo: AdUnitInfo,
            retry: Boolean,
            errorFunc: (error: AdsError) -> Unit,
            func: (bid: Bid) -> Unit
        ) = try {
            val sspResponseBids = mutableListOf<Bid>()
            val finishedCount = Ref.IntRef().apply { this.element = inAppSspFloorPriceList.size }
            val savedMaxBid: Bid?
            synchronized(cacheBidSet) {
                // Iterating a synchronizedSet requires holding its lock, and the chosen bid is
                // removed so that it is used only once.
                cacheBidSet.removeAll(ExpiredEntryFilter)
                val bidsForAdUnit = cacheBidSet.filter { it.bidId == adUnitInfo.adUnitId }
                savedMaxBid = bidsForAdUnit.maxByOrNull { it.price }
                savedMaxBid?.let { cacheBidSet.remove(it) }
            }
            val maxBidInfo = savedMaxBid ?: Bid() // If no saved bid, use default Bid()
            for (sspFloorPrice in inAppSspFloorPriceList) {
                var sspAdUnitId = adUnitInfo.settings.find { it.label == sspFloorPrice.ssp.name }?.tag ?: ""
                val adFormat = toAdFormat(adUnitInfo.a)
                val useIncomingAdFormat = sspAdUnitId.isEmpty() || !ConfigRepository.defaultAdFormats.contains(adFormat)
                if (useIncomingAdFormat) {
                    sspAdUnitId = AdUnitSelector.selectFloorPriceAdUnit(adUnitInfo, sspFloorPrice.ssp.name, 0.0, 0.0)
                }
                val isValid = maxBidInfo.isValid()
                // A valid saved bid from this SSP is reused, and no request is sent to that SSP.
                if (isValid && sspFloorPrice.ssp.name == maxBidInfo.sspName) {
                    sspResponseBids.add(maxBidInfo)
                    finishAuction(finishedCount, errorFunc, sspResponseBids, func, AdErrors.internalError)
                } else if (sspAdUnitId.isNotEmpty()) {
                    // The request floor is the higher of the SSP floor and the saved bid's price,
                    // so a floor of 0.5 with a saved bid of 1.2 asks for 1.2.
                    sspFloorPrice.ssp.getBid(
                        context,
                        sspAdUnitId,
                        if (useIncomingAdFormat) adFormat else AdFormat.N,
                        max(sspFloorPrice.floorPrice, maxBidInfo.price).toDouble(),
                        with(AdCacheUtils) { sspFloorPrice.ssp.name.isNormalBannerCall(adUnitInfo) },
                        adUnitInfo.adUnitId,
                        BidCollector(sspResponseBids, finishedCount, errorFunc, func)
                    )
                    FreqCapUtils.recordAdLoad(sspFloorPrice.ssp.name, adUnitInfo)
                    AdUnitRegistry.countSspRequest(adUnitInfo.adUnitId, sspFloorPrice.ssp.name, retry)
                } else {
                    // With no ad unit id for this SSP, the expected count is lowered so the
                    // auction can still finish.
                    finishedCount.element--
                    finishAuction(finishedCount, errorFunc, sspResponseBids, func, AdErrors.internalError)
                }
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"), "MAX_BID_EXCEPTION")
        }
    }
}
