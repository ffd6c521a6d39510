/*
 * Callbacks for a direct rewarded ad: a successful load carries no data, there is no hidden event,
 * and onUserRewarded still delivers a CrackleReward.
 */
package tech.jalvalor.cracklertbsdk.listeners

import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.data.CrackleReward

interface CrackleRtbRewardedDirectAdListener{

    // AD DATA LISTENERS
    fun onAdLoadSucceeded()
    fun onAdLoadFailed(error: AdError)

    // AD DISPLAY LISTENERS
    fun onAdDisplayed()
    fun onAdDismissed()
    fun onAdFailedToDisplay()
    fun onAdClicked()
    fun onAdImpression()
    fun onUserRewarded(rwd: CrackleReward)
}
