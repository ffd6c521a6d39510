package tech.jalvalor.s2

import android.app.Activity
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class ZZS2 {

    private fun showRewardedInterstitialAd(
        ad: Any?,
        activity: Activity,
        listener: CrackleAdListener,
        userRewardListener: CrackleUserRewardListener
    ) {
        try {
            // The handle arrives untyped; anything other than a LevelPlayRewardedAd, including
            // null, or one not yet ready, is reported as a show failure instead of being shown.
            if (ad is LevelPlayRewardedAd && ad.isAdReady) {
                // The listener is attached before showAd so no display, reward or close callback
                // is missed.
                ad.setListener(object : LevelPlayRewardedAdListener {
                    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
                        listener.onAdClicked()
                    }

                    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
                        listener.onAdDismissed()
                    }

                    override fun onAdDisplayFailed(
                        error: LevelPlayAdError,
                        adInfo: LevelPlayAdInfo
                    ) {
                        listener.onAdFailedToShow(toAdsError(error))
                    }

                    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
                        listener.onAdDisplayed()
                    }

                    // The reward amount and name pass through unchanged to the separate reward
                    // listener.
                    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
                        userRewardListener.onUserRewarded(
                            CrackleReward(
                                reward.amount,
                                reward.name
                            )
                        )
                    }

                    // Load-phase callbacks are ignored here; this listener only forwards
                    // show-phase events.
                    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {}
                    override fun onAdLoadFailed(error: LevelPlayAdError) {}
                    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {}
                })
                ad.showAd(activity)
            } else {
                listener.onAdFailedToShow(toAdsError())
            }
        } catch (e: Throwable) {
            listener.onAdFailedToShow(toAdsError())
        }
    }
}
