package tech.jalvalor.s5

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidManager
import com.mbridge.msdk.mbbid.out.BidResponsed
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.BidListener
import tech.jalvalor.mbridge.Constants

/**
 * Asks Mintegral for a bid on [ids] (both handler ids joined by "~"). The bid token is the payload
 * the load steps take as their bid; invalid ids or a failed bid clear the format's guard and report
 * the failure.
 */
internal fun getBidBlock(
    ids: String,
    floorPrice: Double,
    adFormat: AdFormat,
    isUnified: Boolean,
    mintegral: MintegralBiddingSsp,
    listener: BidListener,
    adUnitId: String,
    context: Context,
) {
    // For example "a~b~c" splits into three parts and fails here before any bid is made.
    val unitSplit = ids.split("~")
    if (unitSplit.size != 2) {
        mintegral.markAdCalled(adFormat, false)
        listener.onBidFailure(mintegral.internalError())
        return
    }
    val bidManager = BidManager(unitSplit[0], unitSplit[1])
    bidManager.setBidListener(object : BidListennning {
        override fun onFailed(message: String?) {
            mintegral.markAdCalled(adFormat, false)
            listener.onBidFailure(AdsError(0, message.orEmpty()))
        }

        override fun onSuccessed(response: BidResponsed) {
            // A successful bid leaves the format's guard set. A price that does not parse becomes
            // 0.0 instead of failing the bid, and the bid expires 30 minutes (1,800,000 ms) after
            // it arrives.
            listener.onBidReceived(
                Bid(
                    price = response.price.toDoubleOrNull() ?: 0.0,
                    expiresAt = System.currentTimeMillis() + 30 * 60 * 1000L,
                    sspName = mintegral.name,
                    payload = response.bidToken,
                    adUnitId = adUnitId
                )
            )
        }
    })
    bidManager.bid()
}
