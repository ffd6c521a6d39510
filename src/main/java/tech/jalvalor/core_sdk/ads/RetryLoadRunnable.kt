/*
 * Carries every argument of one loadFromSsps call so the call can be posted to a handler and
 * replayed later, one attempt further along.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * All fields are captured at construction and nothing is re-read when the runnable runs.
 */
class RetryLoadRunnable(
    private val loader: RewardedAdLoader,
    private val context: Context,
    private val unit: AdUnitInfo,
    private val requestId: String,
    private val listener: CrackleAdListener?,
    private val rewardListener: CrackleUserRewardListener?,
    private val floor: Double,
    private val toCache: Boolean,
    private val onAdLoaded: () -> Unit,
    private val attemptNum: Int,
    private val index: Int,
    private val inAppBid: Bid,
    private val fromBidding: Boolean,
    private val error: AdsError,
    private val bidderCount: Int,
) : Runnable {
    /**
     * Only attemptNum changes, raised by one, so the loader's limit on retries for an empty SSP
     * list eventually stops the chain.
     */
    override fun run() = loader.loadFromSsps(
        context,
        unit,
        requestId,
        listener,
        rewardListener,
        floor,
        toCache,
        onAdLoaded,
        attemptNum + 1,
        index,
        inAppBid,
        fromBidding,
        error,
        bidderCount,
    )
}
