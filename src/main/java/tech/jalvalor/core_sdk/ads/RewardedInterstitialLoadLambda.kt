/*
 * Captures a rewarded interstitial request's arguments so that a no-argument callback can restart
 * SSP loading through CrackleRewardedInterstitialAd.adLoader.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * Lambda that loads a rewarded interstitial ad again from the start,
 * without an in-app bid and with the internal error.
 */
class RewardedInterstitialLoadLambda(
    private val context: Context,
    private val adUnitInfo: AdUnitInfo,
    private val adRequestId: String,
    private val adListener: CrackleAdListener?,
    private val rewardListener: CrackleUserRewardListener?,
    private val price: Double,
    private val onAdFailed: () -> Unit,
    private val retryCount: Int
) : () -> Unit {

    /**
     * Only the captured values carry over: the two integer arguments restart at 0, both boolean
     * flags are false, and a fresh Bid() drops any earlier in-app bid.
     */
    override fun invoke() {
        // The error argument is always AdErrors.internalError, whatever caused the retry.
        CrackleRewardedInterstitialAd.adLoader.loadFromSsps(
            context,
            adUnitInfo,
            adRequestId,
            adListener,
            rewardListener,
            price,
            false,
            onAdFailed,
            0,
            0,
            Bid(),
            false,
            AdErrors.internalError,
            retryCount
        )
    }
}
