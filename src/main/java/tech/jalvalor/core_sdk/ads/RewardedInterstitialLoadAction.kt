/*
 * Binds a rewarded interstitial ad and a request id into an action that hands the load to
 * FullScreenAdManager with the ad's settings.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.FullScreenAdManager

/** Loads a rewarded interstitial ad for the given request id. */
class RewardedInterstitialLoadAction(
    private val ad: CrackleRewardedInterstitialAd,
    private val adRequestId: String,
) : () -> Unit {

    /**
     * The three callbacks are all tied to the same ad object.
     */
    override fun invoke() {
        FullScreenAdManager.loadFullScreenAd(
            ad.adUnitInfo,
            ad.floorPrice,
            adRequestId,
            ad.listener,
            RewardedInterstitialLoadAndCacheRef(ad),
            LoadAndReturnAdReference(ad),
            RewardedInterstitialResultSetter(ad),
        )
    }

}
