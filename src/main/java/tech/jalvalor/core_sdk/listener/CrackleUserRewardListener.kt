package tech.jalvalor.core_sdk.listener

import tech.jalvalor.core_sdk.CrackleReward

/** Told when the user has earned the reward of a rewarded ad. */
interface CrackleUserRewardListener {
    /**
     * Receives the reward the user earned from a rewarded ad.
     */
    fun onUserRewarded(crackleReward: CrackleReward)
}
