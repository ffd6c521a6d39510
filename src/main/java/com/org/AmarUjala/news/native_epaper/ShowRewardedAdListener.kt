/*
 * On a successful load, replaces the activity's rewardedAd with the new ad; no failure callback is
 * overridden.
 */
package com.org.AmarUjala.news.native_epaper

import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class ShowRewardedAdListener(private val activity: Epaper_native_Second_Activity) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        activity.rewardedAd = rewardedAd
    }
}
