/*
 * Stores the delivered CachedAd on the rewarded ad, replacing any ad it held before.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.CachedAd

internal class RewardedAdAssignAction(private val rewardedAd: CrackleRewardedAd) : Function1<CachedAd, Unit> {
    override fun invoke(ad: CachedAd) {
        rewardedAd.ad = ad
    }
}
