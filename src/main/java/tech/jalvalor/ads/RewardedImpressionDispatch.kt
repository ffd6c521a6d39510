/*
 * Runs the supplied impression callback when a rewarded ad impression is dispatched.
 */
package tech.jalvalor.ads

internal class RewardedImpressionDispatch(
    private val callback: () -> Unit
) {
    suspend operator fun invoke() {
        callback()
    }
}
