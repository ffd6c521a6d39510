/*
 * Starts an interstitial load when invoked. It reads the unit info, floor price and listener from
 * the ad and passes them to FullScreenAdManager with three helpers bound to that ad.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.FullScreenAdManager

class InterstitialLoadAction(
    private val ad: CrackleInterstitialAd,
    private val adUnitId: String
) : () -> Unit {
    override fun invoke() {
        FullScreenAdManager.loadFullScreenAd(
            ad.adUnitInfo, ad.floorPrice, adUnitId, ad.listener,
            InterstitialLoadAndCacheRef(ad),
            InterstitialReturnLoader(ad),
            InterstitialLoadedHandler(ad)
        )
    }
}
