/*
 * Sends a start signal with the duration narrowed from Double to Float and a fixed 0.0f second
 * argument, ignoring any Throwable.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class RewardedMediaStart(
    private val rewarded: ShowRewarded,
    private val duration: Double
) {

    fun run() {
        try {
            rewarded
                .mediaEvents
                ?.start(duration.toFloat(), 0.0f)
        }
        catch (_: Throwable) {
            // no-op
        }
    }
}
