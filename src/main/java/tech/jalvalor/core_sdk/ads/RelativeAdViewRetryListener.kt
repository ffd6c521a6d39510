/*
 * Applies the same failure and success decisions as AdViewRetryListener to a CrackleRelativeAdView
 * request. The difference is routing: retries and bid-SSP loads go through
 * CrackleRelativeAdView.adLoader, and final failures go through
 * AdLoadCoordinator.reportLoadFailure. Format 13 reports immediately, t == 1 walks the fallback,
 * retry and last-attempt steps, and other t values share the per-unit AdRequestErrorCounter. Every
 * callback ends by recording the result in AdUnitRegistry.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/** Listener for a [CrackleRelativeAdView] load that retries, falls back to the bid's SSP or reports failure. */
internal class RelativeAdViewRetryListener(
    private val bidPrice: Double,
    private val attempt: Int,
    private val maxAttempts: Int,
    private val formatCode: Int,
    private val requestTimeMillis: Long,
    private val context: Context,
    private val adUnitId: String,
    private val adFormat: String,
    private val sspName: String,
    private val loaderQueue: List<AdFormat>,
    private val isLoading: AtomicBoolean,
    private val onLoadedCallback: () -> Unit,
    private val onFailedCallback: () -> Unit,
    private val adConfig: AdUnitInfo,
    private val loadParams: InHouseInfo?,
    private val adInfo: Bid,
    private val listener: CrackleAdViewAdListener?,
    private val sspFallbackEnabled: Boolean,
    private val useCache: Boolean
) : CrackleAdViewAdListener {

    override fun onAdClicked() {
        listener?.onAdClicked()
    }

    override fun onAdFailedToLoad(adsError: AdsError) {
        when {
            // Format "13" is reported at once with a 0.0 price, without touching the counters.
            adFormat == "13" ->
                AdLoadCoordinator.reportLoadFailure(
                    adsError, context, loaderQueue, adConfig, adUnitId, listener,
                    bidPrice, sspFallbackEnabled, isLoading, onLoadedCallback, onFailedCallback,
                    attempt, maxAttempts, 0.0, adInfo, useCache,
                    sspName, formatCode, loadParams
                )
            adConfig.t == 1 -> {
                // Fallback runs only when it is enabled and the bid is valid and names an SSP
                // other than adFormat; it then loads the banner with true as the bidding flag and
                // the bid's price.
                if (sspFallbackEnabled && adInfo.isValid() && adInfo.sspName != adFormat) {
                    val bidSSP = getSSP(adInfo.sspName)
                    if (bidSSP != null) {
                        CrackleRelativeAdView.adLoader.loadBannerFromSsp(
                            bidSSP, context, loaderQueue, adConfig, adUnitId, listener,
                            bidPrice, true, isLoading, onLoadedCallback, onFailedCallback,
                            attempt, maxAttempts, adInfo.price, adInfo, useCache,
                            sspName, formatCode, loadParams
                        )
                    }
                } else {
                    // For example, maxAttempts 2 lets only attempt 0 retry. requestAds gets 0 and
                    // attempt + 1 in its counter slots, with AdErrors.internalError as the error.
                    if (attempt < maxAttempts - 1) {
                        CrackleRelativeAdView.adLoader.requestAds(
                            context, loaderQueue, adConfig, adUnitId, listener,
                            bidPrice, sspFallbackEnabled, isLoading, onLoadedCallback,
                            onFailedCallback, 0, attempt + 1, adInfo,
                            useCache, AdErrors.internalError, formatCode
                        )
                    } else {
                        // On the last attempt the bid's SSP, if registered, is tried even with
                        // fallback off, before reporting failure.
                        if (adInfo.isValid() && adInfo.sspName != adFormat && getSSP(adInfo.sspName) != null) {
                            // A second locked lookup fetches the SSP object, since the condition
                            // above only tested that it exists.
                            val bidSSP = getSSP(adInfo.sspName)
                            if (bidSSP != null) {
                                CrackleRelativeAdView.adLoader.loadBannerFromSsp(
                                    bidSSP, context, loaderQueue, adConfig, adUnitId, listener,
                                    bidPrice, sspFallbackEnabled, isLoading, onLoadedCallback,
                                    onFailedCallback, attempt, maxAttempts, adInfo.price,
                                    adInfo, useCache, sspName, formatCode, loadParams
                                )
                            }
                        } else {
                            // Reached on the last attempt when the bid is invalid, names adFormat,
                            // or has an unregistered SSP.
                            AdLoadCoordinator.reportLoadFailure(
                                adsError, context, loaderQueue, adConfig, adUnitId, listener,
                                bidPrice, sspFallbackEnabled, isLoading, onLoadedCallback, onFailedCallback,
                                attempt, maxAttempts, 0.0, adInfo, useCache, sspName, formatCode, loadParams
                            )
                        }
                    }
                }
            }
            else -> {
                // Counts per adUnitId across requests; for example, with t 2 and maxAttempts 5 the
                // limit is 2.
                AdRequestErrorCounter.incrementErrorCount(adUnitId)
                // Reports and clears the count once it equals min(maxAttempts, t); earlier
                // failures are only counted.
                if (AdRequestErrorCounter.getErrorCount(adUnitId) == min(maxAttempts, adConfig.t)) {
                    AdRequestErrorCounter.resetErrorCount(adUnitId)
                    AdLoadCoordinator.reportLoadFailure(
                        adsError, context, loaderQueue, adConfig, adUnitId, listener,
                        bidPrice, sspFallbackEnabled, isLoading, onLoadedCallback, onFailedCallback,
                        attempt, maxAttempts, 0.0, adInfo, useCache, sspName, formatCode, loadParams
                    )
                }
            }
        }
        // Recorded after every branch, so the registry sees each failure even when the counter
        // defers the report.
        AdUnitRegistry.setFailedToLoad(requestTimeMillis, adConfig.b, adFormat)
    }

    override fun onAdLoaded() {
        // Only units where t is not 1 use the counter, so only they clear it on success.
        if (adConfig.t != 1) {
            AdRequestErrorCounter.resetErrorCount(adUnitId)
        }
        // Caching happens first and unconditionally, while onLoadedCallback fires only when
        // fallback is enabled.
        adInfo.cacheBid(adFormat)
        if (sspFallbackEnabled) {
            onLoadedCallback()
        }
        // The loaded record carries sspFallbackEnabled alongside the request time, adConfig.b and
        // adFormat.
        AdUnitRegistry.setLoaded(requestTimeMillis, adConfig.b, sspFallbackEnabled, adFormat)
    }

    /** Looks up the registered SSP for [sspName] under the map's lock. */
    private fun getSSP(sspName: String?): SSP? {
        val sspMap = AdCacheManager.sspMap
        // A locked read of the shared SSP map, where an unregistered name returns null.
        return synchronized(sspMap) { sspMap[sspName] as SSP? }
    }
}
