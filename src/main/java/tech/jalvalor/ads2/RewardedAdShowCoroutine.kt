/*
 * Shows a loaded LevelPlay rewarded ad and attaches RewardedAdShowListener, which sends display
 * events to the Crackle listener and rewards to the user reward listener.
 */
package tech.jalvalor.ads2

import android.app.Activity
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import tech.jalvalor.s2.LevelPlaySsp
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

internal suspend fun rewardedAdShowCoroutine(
    ad: Any?,
    activity: Activity,
    listener: CrackleAdListener,
    adapter: LevelPlaySsp,
    userRewardListener: CrackleUserRewardListener
) {
    try {
        // Null, a non-rewarded object or an ad that is not ready is reported as a show failure,
        // and nothing is shown.
        if (ad is LevelPlayRewardedAd && ad.isAdReady) {
            ad.setListener(
                RewardedAdShowListener(listener, adapter, userRewardListener)
            )
            ad.showAd(activity)
        } else {
            listener.onAdFailedToShow(adapter.toAdsError())
        }
    } catch (_: Throwable) {
        // Any exception while checking, attaching or showing becomes the same argument-less show
        // failure.
        listener.onAdFailedToShow(adapter.toAdsError())
    }
}
