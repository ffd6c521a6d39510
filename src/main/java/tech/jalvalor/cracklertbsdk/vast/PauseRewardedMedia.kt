/*
 * Reports a pause to the rewarded ad's OMID media events, ignoring exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

class PauseRewardedMedia(private val rewarded: ShowRewarded) {
    fun execute() {
        try {
            rewarded.mediaEvents?.pause()
        } catch (_: Exception) {
        }
    }
}
