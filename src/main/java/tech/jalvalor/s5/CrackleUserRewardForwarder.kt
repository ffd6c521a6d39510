package tech.jalvalor.s5

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/** Forwards a rewarded-ad user-reward callback to the wrapped [CrackleUserRewardListener]. */
class CrackleUserRewardForwarder(
    private val listener: CrackleUserRewardListener,
) : CrackleUserRewardListener {
    /**
     * The same reward object is passed through unchanged, and no guard or state is touched.
     */
    override fun onUserRewarded(crackleReward: CrackleReward) { listener.onUserRewarded(crackleReward) }
}
