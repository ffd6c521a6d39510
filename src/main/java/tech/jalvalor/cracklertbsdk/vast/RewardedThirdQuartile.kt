/*
 * Sends a third-quartile signal to the rewarded ad's mediaEvents if it exists, and drops any
 * Exception raised.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class RewardedThirdQuartile(
    private val rewarded: ShowRewarded
) {

    fun run() {
        try {
            rewarded
                .mediaEvents
                ?.thirdQuartile()
        }
        catch (_: Exception) {
            // no-op
        }
    }
}
