/*
 * Wraps a rewarded interstitial ad as a no-argument function that starts a load through
 * RewardedAdLoader, with a time-based request id and the ad's listeners and floor.
 */
package tech.jalvalor.core_sdk.ads

/** Reference to [CrackleRewardedInterstitialAd]'s loadAndCacheAd. */
class RewardedInterstitialReloadRef(private val receiver: CrackleRewardedInterstitialAd) : () -> Unit {

    override fun invoke() {
        RewardedAdLoader.loadRewardedAd(
            receiver.context,
            receiver.adUnitInfo,
            System.currentTimeMillis().toString(),
            receiver.listener,
            receiver.rewardListener,
            receiver.floorPrice,
        )
    }

}
