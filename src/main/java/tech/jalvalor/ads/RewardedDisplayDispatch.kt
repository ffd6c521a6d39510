/*
 * Forwards a rewarded ad display straight to the core listener's onAdDisplayed.
 */
package tech.jalvalor.ads

import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class RewardedDisplayDispatch(
    private val listener: CrackleAdListener,
) {
    suspend operator fun invoke() {
        listener.onAdDisplayed()
    }
}
