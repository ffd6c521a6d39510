/*
 * Callback that receives a bid and continues a rewarded-ad load with it. Every other load
 * parameter is fixed at construction, so a caller captures the request once and the bid source
 * supplies only the missing Bid.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

internal class RewardedAdLoadCallback2(
    val context: Context,
    val config: AdUnitInfo,
    val adUnitId: String,
    val listener: CrackleAdListener?,
    val rewardListener: CrackleUserRewardListener?,
    val price: Double,
    val reloadAllowed: Boolean,
    val onComplete: () -> Unit,
    val reloadCount: Int,
    val priority: Int,
    val error: AdsError,
    val bids: Int
) : Function1<Bid, Unit> {
    /**
     * The boolean after the bid is always true here; the rest are forwarded in constructor order.
     */
    override fun invoke(bid: Bid) {
        RewardedAdLoader2.loadFromSsps(
            context,
            config,
            adUnitId,
            listener,
            rewardListener,
            price,
            reloadAllowed,
            onComplete,
            reloadCount,
            priority,
            bid,
            true,
            error,
            bids
        )
    }
}
