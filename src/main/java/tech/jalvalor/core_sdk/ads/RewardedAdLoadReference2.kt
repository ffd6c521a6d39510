/*
 * Takes an ad unit id and reloads the rewarded ad through the shared companion adLoader, reading
 * the receiver's fields at call time and passing true plus a RewardedAdLoadAction bound to the
 * same ad and id.
 */
package tech.jalvalor.core_sdk.ads

internal class RewardedAdLoadReference2(
    private val receiver: CrackleRewardedAd
) : Function1<String, Unit> {
    override fun invoke(adUnitId: String) {
        val adLoader = CrackleRewardedAd.Companion.adLoader
        val context = receiver.context
        val adUnitInfo = receiver.adUnitInfo
        val floorPrice = receiver.floorPrice
        val rewardListener = receiver.rewardListener
        adLoader.loadAd(
            context,
            adUnitInfo,
            adUnitId,
            receiver.listener,
            rewardListener,
            floorPrice,
            true,
            RewardedAdLoadAction(receiver, adUnitId)
        )
    }
}
