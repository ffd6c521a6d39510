package tech.jalvalor.s5

import tech.jalvalor.mbridge.Constants
import tech.jalvalor.mbridge.RewardedLoadListener
import tech.jalvalor.mbridge.RewardedUserRewardListener
import tech.jalvalor.mbridge.setCustomRewardVideoListener
import android.content.Context
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Loads an MBridge bidding rewarded video. [ids] holds both handler ids joined by "~" and [bidToken] is the
 * bid to load. Invalid input or any error clears the rewarded guard and reports a load failure.
 */
internal fun resumeRewardedLoad(
    ids: String,
    bidToken: Any?,
    context: Context,
    listener: CrackleAdListener,
    mintegral: MintegralBiddingSsp,
    price: Double,
    index: Int,
    requestId: String,
    onPrice: (Double) -> Unit,
) {
    try {
        val unitSplit = ids.split("~")
        // Both handler ids and a String bid are required; any other input skips loading and falls
        // through to the failure report below.
        if (unitSplit.size == 2 && bidToken is String) {
            val adm = MBBidRewardVideoHandler(context, unitSplit[0], unitSplit[1])
            adm.setCustomRewardVideoListener(
                RewardedLoadListener(adm, listener, price, context, mintegral, index, requestId, onPrice),
                RewardedUserRewardListener(),
            )
            if (Constants.shouldMuteAd.get()) adm.playVideoMute(1)
            adm.loadFromBid(bidToken)
            // Returning here skips the failure path; from now on RewardedLoadListener reports the
            // outcome.
            return
        }
    } catch (_: Throwable) {
    }
    // Releases the rewarded guard after bad input or any thrown error, so a later rewarded load is
    // not blocked.
    Constants.isRewardedAdCalled.set(false)
    listener.onAdFailedToLoad(mintegral.internalError())
}
