/*
 * Tells the rewarded ad's OMID media events it was skipped, ignoring absence and exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

internal class RewardedSkipReporter(
    private val showRewarded: ShowRewarded
) {
    operator fun invoke() {
        try {
            showRewarded.mediaEvents?.skipped()
        } catch (t: Exception) {
        }
    }
}
