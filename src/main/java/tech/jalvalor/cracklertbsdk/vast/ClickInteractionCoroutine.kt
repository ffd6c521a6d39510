/*
 * Reports a click to the rewarded ad's OMID media events, if present, discarding any exception
 * thrown.
 */
package tech.jalvalor.cracklertbsdk.vast

import com.iab.omid.library.crackletech.adsession.media.InteractionType

internal class ClickInteractionCoroutine(
    private val rewarded: ShowRewarded
) {
    suspend fun run() {
        try {
            rewarded.mediaEvents?.adUserInteraction(InteractionType.CLICK)
        } catch (_: Exception) {
        }
    }
}
