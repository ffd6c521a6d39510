/*
 * When invoked, records an impression in the ad unit registry using the cached result's unit id,
 * in-house info and SSP, plus the ad's context.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.CachedAd

internal class InterstitialShowAction(
    private val ad: CrackleInterstitialAd,
    private val adResult: CachedAd,
) : Function0<Unit> {
    override fun invoke() {
        AdUnitRegistry.setImpression(
            adResult.adUnitInfo.adUnitId,
            adResult.inHouseInfo,
            ad.context,
            adResult.ssp
        )
    }
}
