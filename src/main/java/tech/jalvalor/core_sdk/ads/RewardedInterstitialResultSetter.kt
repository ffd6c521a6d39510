/*
 * Stores a delivered CachedAd on the given rewarded interstitial, replacing its previous ad.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.CachedAd

class RewardedInterstitialResultSetter(
    private val ad: CrackleRewardedInterstitialAd,
) : Function1<CachedAd, Unit> {
    override fun invoke(cachedAd: CachedAd) {
        ad.ad = cachedAd
    }
}
