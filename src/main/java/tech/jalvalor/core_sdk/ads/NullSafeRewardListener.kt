/*
 * Wraps a possibly null reward listener so callers always hold a non-null
 * CrackleUserRewardListener; rewards are dropped when the delegate is null.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

internal class NullSafeRewardListener(
    private val delegate: CrackleUserRewardListener?,
) : CrackleUserRewardListener {
    override fun onUserRewarded(crackleReward: CrackleReward) {
        delegate?.onUserRewarded(crackleReward)
    }
}
