/*
 * Reports an impression through the rewarded ad's adEvents if it is set. It catches Throwable, so
 * Errors are swallowed too.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class RewardedImpressionSignal(
    private val rewarded: ShowRewarded
) {

    fun run() {
        try {
            rewarded
                .adEvents
                ?.impressionOccurred()
        }
        catch (_: Throwable) {
            // no-op
        }
    }
}
