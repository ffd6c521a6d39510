/*
 * Bridges LevelPlay native ad events to the caller's view listener. A load with a non-null ad is
 * converted by the adapter into a CrackleNativeAd, cached with a revenue-based price and reported
 * as a success after the revenue is forwarded. A null ad is reported as a failure. Unlike the
 * other listeners, this one does not key revenue by auction id; impressions run impressionCallback
 * directly instead.
 */
package tech.jalvalor.s2

import android.content.Context

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError

import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class NativeAdListener(
    private val adLoadListener: CrackleAdViewAdListener,
    private val impressionCallback: () -> Unit,
    private val adapter: LevelPlaySsp,
    private val context: Context,
    private val adFormat: AdFormat,
    private val cacheSize: Int,
    private val adUnitIdentifier: String,
    private val forwardRevenueCallback: (Double) -> Unit
): LevelPlayNativeAdListener {
    override fun onAdLoaded(
        nativeAd: LevelPlayNativeAd?,
        adInfo: AdInfo?
    ) {
        if (nativeAd != null) {
            // Missing adInfo counts as zero revenue, giving a price of 0.0.
            val crackleAd = CrackleAd(
                price = (adInfo?.revenue ?: 0.0) * 1000,
                width = 0,
                height = 0
            )
            // A cacheSize of zero or less falls back to 55 minutes.
            AdManager.cacheAd(
                context = context.applicationContext,
                ssp = adapter.name,
                adType = adFormat,
                ad = adapter.toCrackleNativeAd(nativeAd, context),
                expirationMinutes = cacheSize.takeIf { it > 0 } ?: 55,
                adUnit = adUnitIdentifier,
                ad2 = crackleAd
            )
            forwardRevenueCallback(adInfo?.revenue ?: 0.0)
            adLoadListener.onAdLoaded()
        } else {
            adLoadListener.onAdFailedToLoad(
                adsError = adapter.toAdsError()
            )
        }
    }

    override fun onAdLoadFailed(
        nativeAd: LevelPlayNativeAd?,
        error: IronSourceError?
    ) {
        // Any ad handed back with the failure is destroyed first.
        nativeAd?.destroyAd()
        adLoadListener.onAdFailedToLoad(
            adsError = if (error != null) {
                AdsError(
                    code = error.errorCode,
                    message = error.errorMessage,
                )
            } else {
                adapter.toAdsError()
            }
        )
    }

    override fun onAdClicked(
        nativeAd: LevelPlayNativeAd?,
        adInfo: AdInfo?
    ) {
        adLoadListener.onAdClicked()
    }

    /**
     * Fires on each impression, independent of onImpressionData.
     */
    override fun onAdImpression(
        nativeAd: LevelPlayNativeAd?,
        adInfo: AdInfo?
    ) {
        impressionCallback()
    }

}
