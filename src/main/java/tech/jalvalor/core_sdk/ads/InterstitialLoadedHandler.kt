/*
 * When invoked with a loaded CachedAd, it stores that ad on the given interstitial.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.CachedAd

class InterstitialLoadedHandler(private val ad: CrackleInterstitialAd) :
    (CachedAd) -> Unit {
    override fun invoke(cachedAd: CachedAd) {
        ad.ad = cachedAd
    }
}
