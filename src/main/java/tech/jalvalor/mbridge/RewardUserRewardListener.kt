/*
 * Wraps a CrackleUserRewardListener and passes each onUserRewarded call through to it with the
 * same reward object.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

internal class RewardUserRewardListener(
    private val listener: CrackleUserRewardListener
) : CrackleUserRewardListener {
    override fun onUserRewarded(reward: CrackleReward) {
        listener.onUserRewarded(reward)
    }
}
