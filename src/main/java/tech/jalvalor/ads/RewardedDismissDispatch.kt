/*
 * Forwards a rewarded ad dismissal straight to the core listener's onAdDismissed.
 */
package tech.jalvalor.ads

import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class RewardedDismissDispatch(
    private val listener: CrackleAdListener,
) {
    suspend operator fun invoke() {
        listener.onAdDismissed()
    }
}
