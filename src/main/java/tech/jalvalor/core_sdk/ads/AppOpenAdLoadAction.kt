/*
 * When invoked, starts a full-screen load for the app-open ad through FullScreenAdManager, passing
 * its settings along with reload, return and result-setter callbacks that are all bound to that
 * same ad.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.FullScreenAdManager

internal class AppOpenAdLoadAction(
    private val appOpenAd: CrackleAppOpenAd,
    private val adUnitId: String
) : () -> Unit {
    override fun invoke() {
        FullScreenAdManager.loadFullScreenAd(
            appOpenAd.adUnitInfo,
            appOpenAd.floorPrice,
            adUnitId,
            appOpenAd.listener,
            AppOpenReloadRef(appOpenAd),
            AppOpenReturnRef(appOpenAd),
            AppOpenAdResultSetter(appOpenAd)
        )
    }
}
