/*
 * Deferred load step: invoking it passes the rewarded ad's unit info, floor price and listener,
 * plus three callbacks bound to that ad, to FullScreenAdManager.loadFullScreenAd for adUnitId.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.FullScreenAdManager

internal class RewardedAdLoadAction(
    private val rewardedAd: CrackleRewardedAd,
    private val adUnitId: String
) : Function0<Unit> {
    override fun invoke() {
        FullScreenAdManager.loadFullScreenAd(
            rewardedAd.adUnitInfo, rewardedAd.floorPrice, adUnitId, rewardedAd.listener,
            RewardedAdLoadReference(rewardedAd), RewardedAdLoadReference2(rewardedAd),
            RewardedAdAssignAction(rewardedAd)
        )
    }
}
