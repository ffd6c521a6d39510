/*
 * When run, records an impression through AdUnitRegistry.setImpression. It passes the loaded ad's
 * unit id, null, the rewarded interstitial ad's context and the loaded ad's ssp.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.CachedAd

/**
 * Records an impression for the shown rewarded interstitial ad.
 */
internal class RewardedInterstitialCacheAction(
    private val rewardedInterstitialAd: CrackleRewardedInterstitialAd,
    private val loadedAd: CachedAd
) : () -> Unit
{
    override fun invoke()
    {
        AdUnitRegistry.setImpression(
            loadedAd.adUnitInfo.adUnitId,
            null,
            rewardedInterstitialAd.context,
            loadedAd.ssp
        )
    }
}
