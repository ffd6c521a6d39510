/*
 * Forwards a rewarded ad click straight to the core listener's onAdClicked.
 */
package tech.jalvalor.ads

import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class RewardedClickDispatch(
    private val listener: CrackleAdListener,
) {
    suspend operator fun invoke() {
        listener.onAdClicked()
    }
}
