package tech.jalvalor.ads

import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.cracklertbsdk.data.CrackleReward

/**
 * Passes the amount and label unchanged into the core SDK reward type, which has the same simple
 * name.
 */
internal class RewardedUserRewardDispatch(
    private val listener: CrackleUserRewardListener,
    private val reward: CrackleReward,
) {
    suspend operator fun invoke() {
        // Convert the RTB SDK reward into the core SDK reward type
        listener.onUserRewarded(
            tech.jalvalor.core_sdk.CrackleReward(
                reward.amount,
                reward.label
            )
        )
    }
}
