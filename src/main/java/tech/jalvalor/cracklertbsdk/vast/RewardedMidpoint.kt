/*
 * Passes a midpoint signal to the rewarded ad's mediaEvents when present, and silently ignores any
 * Exception.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class RewardedMidpoint(
    private val rewarded: ShowRewarded
) {

    fun run() {
        try {
            rewarded
                .mediaEvents
                ?.midpoint()
        }
        catch (_: Exception) {
            // no-op
        }
    }
}
