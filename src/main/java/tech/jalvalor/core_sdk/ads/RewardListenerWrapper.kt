/*
 * Lets callers pass a possibly null reward listener wherever a non-null CrackleUserRewardListener
 * is required.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * Forwards reward callbacks to an optional [CrackleUserRewardListener].
 */
class RewardListenerWrapper(
    private val listener: CrackleUserRewardListener?,
) : CrackleUserRewardListener {
    override fun onUserRewarded(crackleReward: CrackleReward) {
        // With a null listener the reward is silently dropped.
        listener?.onUserRewarded(crackleReward)
    }
}
