/*
 * Implements CrackleUserRewardListener with an onUserRewarded that does nothing, so any reward
 * passed in is dropped.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * Reward callback that ignores the reward.
 */
internal class RewardedUserRewardListener : CrackleUserRewardListener {
    override fun onUserRewarded(crackleReward: CrackleReward) = Unit
}
