/*
 * Reports a resume to the rewarded ad's OMID media events, ignoring exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

class ResumeRewardedMedia(private val rewarded: ShowRewarded) {
    fun execute() {
        try {
            rewarded.mediaEvents?.resume()
        } catch (_: Exception) {}
    }
}
