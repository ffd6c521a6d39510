/*
 * Shows a rewarded ad only when the given object is a ready CrackleRtbRewardedAd, attaching a
 * RewardedAdListener2 first. Every other outcome reports a show failure to the listener.
 */
package tech.jalvalor.ads

import tech.jalvalor.s10.CrackleRtbSsp
import android.app.Activity
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbRewardedAd

/**
 * Because rewardedAd is typed Any?, a null or wrong-type handle is accepted and falls through to
 * the failure report.
 */
internal fun showRewardedAdCoroutine(
    rewardedAd: Any?,
    activity: Activity,
    listener: CrackleAdListener,
    adapter: CrackleRtbSsp,
    onImpression: () -> Unit,
    userRewardListener: CrackleUserRewardListener
) {
    try {
        if (rewardedAd is CrackleRtbRewardedAd && rewardedAd.isReady()) {
            // The listener is set before show so that no display event is missed.
            rewardedAd.setListener(
                RewardedAdListener2(listener, adapter, onImpression, userRewardListener)
            )
            rewardedAd.show(activity)
            return
        }
    } catch (e: Throwable) {
        // any failure while showing is reported below
    }
    // Reached for a null, wrong-type or unready ad or for a thrown error; it runs on the caller's
    // thread, not posted to main.
    listener.onAdFailedToShow(adapter.internalErrorMsg)
}
