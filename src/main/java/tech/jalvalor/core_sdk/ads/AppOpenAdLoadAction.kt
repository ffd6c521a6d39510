package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.FullScreenAdManager

/**
 * Deferred app open load. The three getter and setter objects bind to this appOpenAd, so the
 * manager reads and writes its ad unit id and response on that instance.
 */
internal class AppOpenAdLoadAction(
    private val appOpenAd: CrackleAppOpenAd,
    private val adUnitId: String
) : () -> Unit {
    override fun invoke() {
        FullScreenAdManager.loadFullScreenAd(
            adUnitInfo = appOpenAd.adUnitInfo,
            floorPrice = appOpenAd.floorPrice,
            adUnitId = adUnitId,
            fullScreenAdListener = appOpenAd.listener,
            getAdUnitId = AppOpenAdUnitIdGetter(appOpenAd),
            getAdResponse = AppOpenAdResponseGetter(appOpenAd),
            setAdResponse = AppOpenAdResponseSetter(appOpenAd)
        )
    }
}
