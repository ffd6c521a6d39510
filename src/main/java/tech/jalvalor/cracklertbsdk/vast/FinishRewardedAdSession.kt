/*
 * Finishes the rewarded ad's OMID session and then nulls it, ignoring exceptions.
 */
package tech.jalvalor.cracklertbsdk.vast

class FinishRewardedAdSession(private val rewarded: ShowRewarded) {
    fun execute() {
        try {
            rewarded.adSession?.finish()
            rewarded.adSession = null
        } catch (_: Exception) {
        }
    }
}
