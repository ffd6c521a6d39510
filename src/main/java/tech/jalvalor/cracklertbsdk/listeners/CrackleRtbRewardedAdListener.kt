/*
 * Callbacks for a rewarded ad: a load reports AdDataRewarded or an AdError, display events include
 * hidden and dismissed, and onUserRewarded passes a CrackleReward.
 */
package tech.jalvalor.cracklertbsdk.listeners

import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.data.AdDataRewarded
import tech.jalvalor.cracklertbsdk.data.CrackleReward

interface CrackleRtbRewardedAdListener {

    // AD DATA LISTENERS
    fun onAdLoadSucceeded(p: AdDataRewarded)
    fun onAdLoadFailed(error: AdError)

    // AD DISPLAY LISTENERS
    fun onAdDisplayed()
    fun onAdHidden()
    fun onAdDismissed()
    fun onAdFailedToDisplay()
    fun onAdClicked()
    fun onAdImpression()
    fun onUserRewarded(rwd: CrackleReward)
}
