/*
 * Reports video completion to the rewarded ad's OMID media events, ignoring any exception.
 */
package tech.jalvalor.cracklertbsdk.vast

class CompleteRewardedMedia(private val rewarded: ShowRewarded) {
    fun execute() {
        try {
            rewarded.mediaEvents?.complete()
        } catch (_: Exception) {}
    }
}
