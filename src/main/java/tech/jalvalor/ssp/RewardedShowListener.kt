/*
 * Does the same forwarding as InterstitialShowListener for the rewarded direct ad, plus reward
 * delivery. Any reward event from the direct ad is reported to crackleUserRewardListener as a new
 * default core CrackleReward, so nothing from the incoming reward is carried over.
 */
package tech.jalvalor.ssp

import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.data.CrackleReward
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbRewardedDirectAdListener

class RewardedShowListener(
    private val crackleAdListener: CrackleAdListener,
    private val ssp13Adapter: InHouseSsp,
    private val onImpression: () -> Unit,
    private val crackleUserRewardListener: CrackleUserRewardListener
) : CrackleRtbRewardedDirectAdListener {
    override fun onAdLoadSucceeded() {
    }

    override fun onAdLoadFailed(error: AdError) {
    }

    override fun onAdClicked() {
        crackleAdListener.onAdClicked()
    }

    override fun onAdDismissed() {
        crackleAdListener.onAdDismissed()
    }

    override fun onAdDisplayed() {
        crackleAdListener.onAdDisplayed()
    }

    /**
     * Display failure becomes the adapter's generic internal error.
     */
    override fun onAdFailedToDisplay() {
        crackleAdListener.onAdFailedToShow(ssp13Adapter.getInternalErrorMsg())
    }

    override fun onAdImpression() {
        onImpression.invoke()
    }

    override fun onUserRewarded(reward: CrackleReward) {
        crackleUserRewardListener.onUserRewarded(tech.jalvalor.core_sdk.CrackleReward())
    }
}
