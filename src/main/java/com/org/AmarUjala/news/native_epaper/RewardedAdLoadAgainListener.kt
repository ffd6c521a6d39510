/*
 * Stores each successfully loaded rewarded ad on the activity, replacing any ad already held
 * there; load failures are not handled.
 */
package com.org.AmarUjala.news.native_epaper

import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoadAgainListener(
    private val activity: Epaper_native_Second_Activity
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        activity.rewardedAd = rewardedAd
    }
}
