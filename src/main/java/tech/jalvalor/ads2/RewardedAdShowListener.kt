/*
 * Forwards LevelPlay rewarded-ad callbacks while the ad is displayed. Clicks, display, dismissal
 * and display failures go to the Crackle ad listener, and earned rewards go to the user reward
 * listener. rewardedAdShowCoroutine sets it just before showAd, so load callbacks are ignored.
 */
package tech.jalvalor.ads2

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import tech.jalvalor.s2.LevelPlaySsp
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

internal class RewardedAdShowListener(
    private val listener: CrackleAdListener,
    private val adapter: LevelPlaySsp,
    private val userRewardListener: CrackleUserRewardListener
) : LevelPlayRewardedAdListener {
    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        listener.onAdClicked()
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        listener.onAdDismissed()
    }

    /**
     * The LevelPlay error goes through toAdsError so the failure keeps its details.
     */
    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        listener.onAdFailedToShow(adapter.toAdsError(error))
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        listener.onAdDisplayed()
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // no-op
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // no-op
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // no-op
    }

    /**
     * The reward's amount and name are copied into a CrackleReward in that order; this is the only
     * callback that reaches userRewardListener.
     */
    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        userRewardListener.onUserRewarded(
            CrackleReward(
                reward.amount,
                reward.name
            )
        )
    }
}
