/*
 * Reports a rewarded show failure to the core listener, using the adapter's internalErrorMsg as
 * the message.
 */
package tech.jalvalor.ads

import tech.jalvalor.s10.CrackleRtbSsp
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class RewardedFailedDispatch(
    private val listener: CrackleAdListener,
    private val adapter: CrackleRtbSsp,
) {
    suspend operator fun invoke() {
        listener.onAdFailedToShow(
            adapter.internalErrorMsg
        )
    }
}
