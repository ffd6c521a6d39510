/*
 * Sends an OMID click interaction for the rewarded ad when its media events exist, swallowing any
 * exception.
 */
package tech.jalvalor.cracklertbsdk.vast

import com.iab.omid.library.crackletech.adsession.media.InteractionType

internal class RewardedClickReporter(
    private val showRewarded: ShowRewarded
) {
    operator fun invoke() {
        try {
            showRewarded.mediaEvents?.adUserInteraction(InteractionType.CLICK)
        } catch (t: Exception) {
        }
    }
}
