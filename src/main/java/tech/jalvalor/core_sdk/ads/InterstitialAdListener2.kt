/*
 * Wraps the app's CrackleAdListener for one interstitial waterfall attempt and does SDK
 * bookkeeping before forwarding events. A load failure picks the next step. SSP "13" goes straight
 * to retry-or-fail. A single-SSP unit walks the waterfall by index and may switch to the SSP named
 * in adConfig. A multi-SSP unit counts failures per placement and gives up only when enough of
 * them have failed. Dismissal and show failure both flush the shared pending callback and may
 * start a reload. Success caches the bid and can trigger the show action.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class InterstitialAdListener2(
    private val bidPrice: Double,
    private val currentIndex: Int,
    private val waterfallSize: Int,
    private val requestId: Int,
    private val startTimeMillis: Long,
    private val context: Context,
    private val placement: String,
    private val requestedSspId: String,
    private val mediationKey: String,
    private val onLoadedAction: () -> Unit,
    private val adUnit: AdUnitInfo,
    private val trackingCallback: InHouseInfo?,
    private val adConfig: Bid,
    private val delegate: CrackleAdListener?,
    private val autoShow: Boolean,
    private val forceLoad: Boolean
) : CrackleAdListener {


    override fun onAdClicked() {
        AdUnitRegistry.setClick(context, requestedSspId, trackingCallback)
        delegate?.onAdClicked()
    }

    override fun onAdDismissed() {
        // The pending count and callback live on CrackleInterstitialAd and are shared by every
        // listener instance. They are cleared before any reload starts.
        CrackleInterstitialAd.pendingCount = 0
        // Run the pending callback once, then replace it with a no-op
        CrackleInterstitialAd.pendingCallback.run()
        CrackleInterstitialAd.pendingCallback = Runnable { }
        // A new interstitial is requested only while the cache manager allows more ads for this
        // unit. That request is started before the delegate is told of the dismissal.
        if (AdCacheManager.canLoadMoreAds(adUnit)) {
            CrackleInterstitialAd.loadAd(context, adUnit, placement, delegate, bidPrice)
        }
        delegate?.onAdDismissed()

    }

    override fun onAdDisplayed() {
        FrequencyCapper.recordImpression(adUnit)
        delegate?.onAdDisplayed()
    }

    override fun onAdFailedToLoad(adsError: AdsError) {
        // SSP id "13" skips every waterfall and fallback step.
        if (requestedSspId == "13") {
            CrackleInterstitialAd.retryOrFail(adsError, context, adUnit, placement, delegate, bidPrice, autoShow, requestId)
        } else if (adUnit.sspCount == 1) {
            // With auto-show on and a valid bid from a different SSP, that bid's SSP is tried
            // directly. The lookup is made under the sspMap lock, and the attempt is made only if
            // the SSP is found.
            if (autoShow && adConfig.isValid() && adConfig.sspName != requestedSspId) {
                val ssp = synchronized(AdCacheManager.sspMap) {
                    AdCacheManager.sspMap[adConfig.sspName]
                }
                ssp?.let {
                    CrackleInterstitialAd.tryLoadSsp(
                        it, context, adUnit, placement, delegate, bidPrice, true,
                        onLoadedAction, currentIndex, waterfallSize, adConfig.price, adConfig, forceLoad, mediationKey, requestId,
                        trackingCallback
                    )
                }
            } else {
                // Example: with waterfallSize 3, index 0 moves on to 1 and index 1 to 2. Index 2
                // falls through to the bid fallback or to retry-or-fail.
                if (currentIndex < waterfallSize - 1) {
                    CrackleInterstitialAd.load(
                        context,
                        adUnit,
                        placement,
                        delegate,
                        bidPrice,
                        autoShow,
                        onLoadedAction,
                        0,
                        currentIndex + 1,
                        adConfig,
                        forceLoad,
                        AdErrors.internalError,
                        requestId
                    )
                } else if (adConfig.isValid() && adConfig.sspName != requestedSspId &&
                    synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[adConfig.sspName] } != null
                ) {
                    val ssp = synchronized(AdCacheManager.sspMap) {
                        AdCacheManager.sspMap[adConfig.sspName]
                    }
                    ssp?.let {
                        CrackleInterstitialAd.tryLoadSsp(
                            it, context, adUnit, placement, delegate, bidPrice, autoShow,
                            onLoadedAction, currentIndex, waterfallSize, adConfig.price, adConfig, forceLoad, mediationKey, requestId,
                            trackingCallback
                        )
                    }
                } else {
                    CrackleInterstitialAd.retryOrFail(adsError, context, adUnit, placement, delegate, bidPrice, autoShow, requestId)
                }
            }
        } else {
            // For example, with waterfallSize 5 and sspCount 3, the third failure for this
            // placement resets the counter and calls retryOrFail. Earlier failures only increment
            // the counter.
            AdRequestErrorCounter.incrementErrorCount(placement)
            if (AdRequestErrorCounter.getErrorCount(placement) == waterfallSize
                    .coerceAtMost(adUnit.sspCount)
            ) {
                AdRequestErrorCounter.resetErrorCount(placement)
                CrackleInterstitialAd.retryOrFail(adsError, context, adUnit, placement, delegate, bidPrice, autoShow, requestId)
            }
        }
        // Reached on every failure path, after whichever retry or fallback was started.
        AdUnitRegistry.setFailedToLoad(startTimeMillis, adUnit.adUnitId, requestedSspId)
    }

    override fun onAdFailedToShow(adsError: AdsError) {
        // Does the same reset and optional reload as onAdDismissed, then forwards the show error
        // instead.
        CrackleInterstitialAd.pendingCount = 0
        // Run the pending callback once, then replace it with a no-op
        CrackleInterstitialAd.pendingCallback.run()
        CrackleInterstitialAd.pendingCallback = Runnable { }
        if (AdCacheManager.canLoadMoreAds(adUnit)) {
            CrackleInterstitialAd.loadAd(context, adUnit, placement, delegate, bidPrice)
        }
        delegate?.onAdFailedToShow(adsError)
    }

    override fun onAdLoaded() {
        // Only multi-SSP units use the per-placement error counter. A success clears it, so the
        // next round starts from zero.
        if (adUnit.sspCount != 1) {
            AdRequestErrorCounter.resetErrorCount(placement)
        }
        // The bid is cached under requestedSspId, the SSP this listener was created for.
        adConfig.cacheBid(requestedSspId)
        // Without auto-show, only the registry records the load here; the delegate's onAdLoaded is
        // not called by this method.
        if (autoShow) {
            onLoadedAction()
        }
        AdUnitRegistry.setLoaded(startTimeMillis, adUnit.adUnitId, autoShow, requestedSspId)
    }

}
