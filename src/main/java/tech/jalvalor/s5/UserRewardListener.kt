/*
 * Ignores reward events; loadRewardedAd registers it alongside RewardedVideoListener as the reward
 * listener.
 */
package tech.jalvalor.s5

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

internal class UserRewardListener : CrackleUserRewardListener {
    override fun onUserRewarded(reward: CrackleReward) {}
}
