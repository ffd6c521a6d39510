/*
 * Puts a loaded rewarded ad into the activity's rewardedAd field; only the success callback is
 * overridden.
 */
package com.org.AmarUjala.news.native_epaper

import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedAdLoadListener(
    private val activity: Epaper_native_Second_Activity
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        activity.rewardedAd = ad
    }
}
