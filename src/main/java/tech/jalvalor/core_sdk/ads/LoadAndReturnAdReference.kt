/*
 * Given a bid string, starts a rewarded-ad load for the receiver's ad unit with reload enabled.
 */
package tech.jalvalor.core_sdk.ads

// Bound reference to CrackleRewardedInterstitialAd.loadAndReturnAd
class LoadAndReturnAdReference(
    private val receiver: CrackleRewardedInterstitialAd,
) : Function1<String, Unit> {
    override fun invoke(bid: String) {
        // Receiver properties are read on each call, so later changes to the ad's listeners or
        // floor price take effect.
        RewardedAdLoader.loadRewardedAd(
            receiver.context,
            receiver.adUnitInfo,
            bid,
            receiver.listener,
            receiver.rewardListener,
            receiver.floorPrice,
            true,
            RewardedInterstitialLoadAction(receiver, bid)
        )
    }
}
