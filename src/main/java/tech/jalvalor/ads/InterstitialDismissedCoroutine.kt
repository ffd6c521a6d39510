/*
 * Calls the wrapped listener's onAdDismissed once per invocation, adding no other work.
 */
package tech.jalvalor.ads

import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class InterstitialDismissedCoroutine(
    private val listener: CrackleAdListener
) {
    suspend operator fun invoke() {
        listener.onAdDismissed()
    }
}
