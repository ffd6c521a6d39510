/*
 * Wraps a rewarded interstitial's load call as a no-argument function; toCache and onAdLoaded fall
 * back to their defaults.
 */
package tech.jalvalor.core_sdk.ads

class RewardedInterstitialLoadAndCacheRef(
    private val receiver: CrackleRewardedInterstitialAd,
) : () -> Unit {
    override fun invoke() = RewardedAdLoader.loadRewardedAd(
        receiver.context,
        receiver.adUnitInfo,
        System.currentTimeMillis().toString(),
        receiver.listener,
        receiver.rewardListener,
        receiver.floorPrice,
    )
}
