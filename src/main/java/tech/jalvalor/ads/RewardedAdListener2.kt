/*
 * Forwards callbacks from a rewarded ad to the app's listener, its reward listener and an
 * impression callback. Each forwarded event is posted to the main thread through the process
 * lifecycle scope. Load results and the hidden event are dropped. A failed display reports the
 * adapter's internalErrorMsg, and a reward is copied into the core SDK's reward type.
 */
package tech.jalvalor.ads

import tech.jalvalor.s10.CrackleRtbSsp
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.data.AdDataRewarded
import tech.jalvalor.cracklertbsdk.data.CrackleReward
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbRewardedAdListener

/**
 * showRewardedAdCoroutine creates a new instance and attaches it just before calling show, so only
 * show-time events reach it.
 */
class RewardedAdListener2(
    private val listener: CrackleAdListener,
    private val adapter: CrackleRtbSsp,
    private val onImpression: () -> Unit,
    private val userRewardListener: CrackleUserRewardListener
) : CrackleRtbRewardedAdListener {
    /**
     * The ad is already ready when this listener is attached, so load outcomes are not forwarded.
     */
    override fun onAdLoadSucceeded(p: AdDataRewarded) {}

    override fun onAdLoadFailed(error: AdError) {}

    override fun onAdDisplayed() {
        // Dispatchers.Main makes listener code run on the main thread whatever thread the SDK
        // calls from; the process-wide scope outlives any single activity.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdDisplayed()
        }
    }

    override fun onAdFailedToDisplay() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdFailedToShow(adapter.internalErrorMsg)
        }
    }

    override fun onAdClicked() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdClicked()
        }
    }

    /**
     * Impressions go to the onImpression lambda rather than to listener.
     */
    override fun onAdImpression() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            onImpression.invoke()
        }
    }

    /**
     * Not forwarded; the end of the ad reaches listener through onAdDismissed.
     */
    override fun onAdHidden() {}

    override fun onUserRewarded(rwd: CrackleReward) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // The core SDK reward type shares its simple name with the imported SDK type, so it is
            // fully qualified; amount and label are copied field by field.
            userRewardListener.onUserRewarded(tech.jalvalor.core_sdk.CrackleReward(rwd.amount, rwd.label))
        }
    }

    override fun onAdDismissed() {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdDismissed()
        }
    }
}
