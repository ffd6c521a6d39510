package tech.jalvalor.cracklertbsdk.ads

import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.bidmanager.error.BidNetworkError
import tech.jalvalor.cracklertbsdk.bidmanager.listener.BidErrorListener

/**
 * Every bid failure maps to the same generic load failure with code -1, whatever the network error
 * carried.
 */
internal class RewardedBidListener(private val ad: CrackleRtbRewardedAd) : BidErrorListener {
    override fun onBidFailed(error: BidNetworkError) {
        ad.listener?.onAdLoadFailed(
            AdError(
                -1,
                "Bid failed : Network Error"
            )
        )
    }

}
