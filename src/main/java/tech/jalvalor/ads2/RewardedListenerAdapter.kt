/*
 * Relays rewarded-video display and reward events from the IronSource LevelPlay manual-load
 * listener to Crackle listeners. Each handled callback re-posts its work to the main thread
 * through the process-wide lifecycle scope. Show failure and close both reset the shared
 * IronSourceAdapter.rewardedLoading flag before notifying the listener. The reward event goes to a
 * separate CrackleUserRewardListener rather than the CrackleAdListener.
 */
package tech.jalvalor.ads2

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * Adapter that bridges IronSource's LevelPlayRewardedVideoManualListener to CrackleAdListener
 */
internal class RewardedListenerAdapter(
    private val listener: CrackleAdListener,
    private val adapter: IronSourceAdapter,
    private val rewardListener: CrackleUserRewardListener
) : LevelPlayRewardedVideoManualListener {

    /**
     * Load results are ignored here, so neither callback touches rewardedLoading or the listener.
     */
    override fun onAdReady(adInfo: AdInfo?) {
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
    }

    override fun onAdOpened(adInfo: AdInfo) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdDisplayed()
        }
    }

    override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // Resetting the flag before the listener call, inside the same coroutine, means
            // anything the listener triggers already sees it as false.
            IronSourceAdapter.rewardedLoading.set(false)
            // The adapter converts the nullable IronSource error into the Crackle error type.
            listener.onAdFailedToShow(adapter.toAdsError(error))
        }
    }

    override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            listener.onAdClicked()
        }
    }

    override fun onAdClosed(adInfo: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // A close ends the rewarded cycle the same way a show failure does, by resetting the
            // flag before onAdDismissed.
            IronSourceAdapter.rewardedLoading.set(false)
            listener.onAdDismissed()
        }
    }

    override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // A null placement still produces a reward callback, with amount 0 and the default
            // name, so the user listener is notified either way.
            val rewardAmount = placement?.rewardAmount ?: 0
            val rewardName = placement?.rewardName ?: ""
            rewardListener.onUserRewarded(CrackleReward(rewardAmount, rewardName))
        }
    }
}
