/*
 * Shows a cached app open ad by handing the SSP an AdListenerWrapper together with two reporters.
 * AppOpenAdCacheCallback records the impression with no in-house info, and AppOpenAdPriceCallback
 * records revenue. Both are keyed by the cached ad's unit id and SSP name.
 */
package tech.jalvalor.core_sdk.ads

import android.app.Activity
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Shows a cached app open ad through its SSP, then clears the ad held by [CrackleAppOpenAd].
 */
internal class AppOpenAdShowCallback(
    private val activity: Activity,
    private val ad: CrackleAppOpenAd,
) : (SSP, CachedAd) -> Unit {
    /**
     * Called with the SSP that owns the cached ad; the ad's type is not checked here.
     */
    override fun invoke(
        ssp: SSP,
        cacheAd: CachedAd
    ) {
        // The request id is the current time in milliseconds as a decimal string, for example
        // 12345 becomes "12345"; two shows in the same millisecond get the same id.
        val requestId = System.currentTimeMillis().toString()

        // The wrapper gets the ad's floor price, zeros in three integer slots, a second clock
        // reading, the SSP name twice, an empty Bid and the ad's listener.
        ssp.showAppOpenAd(
            activity,
            cacheAd.ad,
            AdListenerWrapper(
                ad.floorPrice,
                0,
                0,
                0,
                System.currentTimeMillis(),
                activity,
                requestId,
                cacheAd.ssp,
                cacheAd.ssp,
                EmptyCallback,
                cacheAd.adUnitInfo,
                Bid(),
                ad.listener,
                true,
                false
            ),
            AppOpenAdCacheCallback(
                ad,
                cacheAd
            ),
            AppOpenAdPriceCallback(
                cacheAd
            )
        )

        // Runs as soon as showAppOpenAd returns, without waiting for any show or failure callback.
        ad.ad = null
    }
}
