/*
 * Reports the first quartile to the rewarded ad's OMID media events, ignoring exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

class FirstQuartileRewardedMedia(private val rewarded: ShowRewarded) {
    fun execute() {
        try {
            rewarded.mediaEvents?.firstQuartile()
        } catch (_: Exception) {
        }
    }
}
