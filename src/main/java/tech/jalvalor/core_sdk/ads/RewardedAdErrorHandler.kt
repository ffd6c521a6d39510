/*
 * Turns a reported load error into another SSP selection pass, using the request state captured
 * when the handler was built.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class RewardedAdErrorHandler(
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
    private val bidderCount: Int,
) : (AdsError) -> Unit {
    /**
     * Calls loadFromSsps on CrackleRewardedAd.adLoader with fromBidding fixed to true and
     * attemptNum passed on unchanged, so this path does not use up an attempt.
     */
    override fun invoke(error: AdsError) = CrackleRewardedAd.adLoader.loadFromSsps(
        context,
        unit,
        requestId,
        listener,
        rewardListener,
        floor,
        toCache,
        onAdLoaded,
        attemptNum,
        index,
        inAppBid,
        true,
        error,
        bidderCount,
    )
}
