/*
 * Reports a volume change with a constant 1.0f to the rewarded ad's mediaEvents, and ignores any
 * Exception.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class RewardedVolumeChange(
    private val rewarded: ShowRewarded
) {

    fun run() {
        try {
            rewarded
                .mediaEvents
                ?.volumeChange(1.0f)
        }
        catch (_: Exception) {
            // no-op
        }
    }
}
