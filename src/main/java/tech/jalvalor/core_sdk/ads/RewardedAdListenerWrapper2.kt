/*
 * Listens to one rewarded load attempt from one network and decides what happens next. A
 * successful load caches the bid, resets the parallel error count and records timing in
 * AdUnitRegistry. A failed load either retries through RewardedAdLoader2, falls back to the SSP
 * named in the bid config, or ends in handleLoadFailure; which one depends on the network,
 * parallelCount, bidding and the attempt count. Displays, clicks and dismissals record impressions
 * or clicks and are forwarded to the app's listener, and a dismissal or failed show starts a new
 * load when AdCacheManager has room for more ads.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.core.InHouseInfo
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

class RewardedAdListenerWrapper2(
    private val price: Double,
    private val attempt: Int,
    private val maxAttempts: Int,
    private val sspIndex: Int,
    private val startTime: Long,
    private val context: Context,
    private val adUnitId: String,
    private val network: String,
    private val placement: String,
    private val onLoaded: () -> Unit,
    private val adUnit: AdUnitInfo,
    private val options: InHouseInfo?,
    private val config: Bid,
    private val listener: CrackleAdListener?,
    private val rewardListener: CrackleUserRewardListener?,
    private val isBidding: Boolean,
    private val isFallback: Boolean
) : CrackleAdListener {
    override fun onAdLoaded() {
        // With parallel requests, a success clears this ad unit's shared failure counter, so
        // failures from sibling requests start counting from zero again; this class only counts
        // failures when parallelCount is not 1.
        if (adUnit.parallelCount != 1) AdRequestErrorCounter.resetErrorCount(adUnitId)
        config.cacheBid(network)
        // Only bidding loads call onLoaded; the timing record below is written either way.
        if (isBidding) onLoaded()
        AdUnitRegistry.setLoaded(startTime, adUnit.name, isBidding, network)
    }

    override fun onAdDisplayed() {
        FrequencyCapper.recordImpression(adUnit)
        listener?.onAdDisplayed()
    }

    override fun onAdFailedToShow(adsError: AdsError) {
        // A failed show requests a replacement ad before the app is told, but only while the cache
        // can take more ads.
        if (AdCacheManager.canLoadMoreAds(adUnit))
            RewardedAdLoader2.loadAd(context, adUnit, adUnitId, listener, rewardListener, price)
        listener?.onAdFailedToShow(adsError)
    }

    override fun onAdFailedToLoad(adsError: AdsError) {
        // A network value of "13" skips every retry and fallback branch and goes straight to
        // handleLoadFailure with a price of 0.0.
        if (network == "13") {
            RewardedAdLoader2.handleLoadFailure(
                adsError,
                context,
                adUnit,
                adUnitId,
                listener,
                rewardListener,
                price,
                isBidding,
                onLoaded,
                attempt,
                maxAttempts,
                0.0,
                config,
                isFallback,
                placement,
                sspIndex,
                options,
            )
        } else if (adUnit.parallelCount == 1) {
            // With a single request, a failed bidding load switches to the SSP that won the bid,
            // but only if the bid is valid and came from another network; if that SSP is missing
            // from sspMap, nothing else is started here.
            if (isBidding && config.isValid() && config.sspName != network) {
                val sspMap = AdCacheManager.sspMap
                // sspMap is shared, so the lookup locks on the map itself.
                val ssp = synchronized(sspMap) { sspMap[config.sspName] }
                if (ssp != null) {
                    RewardedAdLoader2.loadFromSsp(
                        ssp,
                        context,
                        adUnit,
                        adUnitId,
                        listener,
                        rewardListener,
                        price,
                        true,
                        onLoaded,
                        attempt,
                        maxAttempts,
                        config.price,
                        config,
                        isFallback,
                        placement,
                        sspIndex,
                        options,
                    )
                }
            } else {
                // Retries while attempt stays below maxAttempts - 1: with maxAttempts 3, attempts
                // 0 and 1 retry as 1 and 2, and attempt 2 falls through. The retry passes 0,
                // attempt + 1 and AdErrors.internalError.
                if (attempt < maxAttempts - 1) {
                    RewardedAdLoader2.loadFromSsps(
                        context,
                        adUnit,
                        adUnitId,
                        listener,
                        rewardListener,
                        price,
                        isBidding,
                        onLoaded,
                        0,
                        attempt + 1,
                        config,
                        isFallback,
                        AdErrors.internalError,
                        sspIndex
                    )
                } else {
                    // Once attempts are used up, the bid's SSP is tried as a last fallback at the
                    // bid price, as long as it differs from this network; otherwise the failure is
                    // reported.
                    if (config.isValid() && config.sspName != network) {
                        val sspMap = AdCacheManager.sspMap
                        val ssp = synchronized(sspMap) { sspMap[config.sspName] }
                        if (ssp != null) {
                            RewardedAdLoader2.loadFromSsp(
                                ssp,
                                context,
                                adUnit,
                                adUnitId,
                                listener,
                                rewardListener,
                                price,
                                isBidding,
                                onLoaded,
                                attempt,
                                maxAttempts,
                                config.price,
                                config,
                                isFallback,
                                placement,
                                sspIndex,
                                options,
                            )
                        } else {
                            RewardedAdLoader2.handleLoadFailure(
                                adsError, context, adUnit, adUnitId, listener, rewardListener, price,
                                isBidding, onLoaded, attempt, maxAttempts, 0.0, config, isFallback,
                                placement, sspIndex, options,
                            )
                        }
                    } else {
                        RewardedAdLoader2.handleLoadFailure(
                            adsError,
                            context,
                            adUnit,
                            adUnitId,
                            listener,
                            rewardListener,
                            price,
                            isBidding,
                            onLoaded,
                            attempt,
                            maxAttempts,
                            0.0,
                            config,
                            isFallback,
                            placement,
                            sspIndex,
                            options,
                        )
                    }
                }
            }
        } else {
            // Every parallel failure raises a per-ad-unit counter. The failure is reported when
            // the count equals the smaller of maxAttempts and parallelCount; for example, with
            // parallelCount 3 and maxAttempts 2 it is reported on the second failure.
            AdRequestErrorCounter.incrementErrorCount(adUnitId)
            // Report the failure only once every parallel request has failed
            if (AdRequestErrorCounter.getErrorCount(adUnitId) ==
                kotlin.math.min(maxAttempts, adUnit.parallelCount)
            ) {
                // Resetting before reporting lets the next round of parallel requests count from
                // zero.
                AdRequestErrorCounter.resetErrorCount(adUnitId)
                RewardedAdLoader2.handleLoadFailure(
                    adsError,
                    context,
                    adUnit,
                    adUnitId,
                    listener,
                    rewardListener,
                    price,
                    isBidding,
                    onLoaded,
                    attempt,
                    maxAttempts,
                    0.0,
                    config,
                    isFallback,
                    placement,
                    sspIndex,
                    options,
                )
            }
        }
        // Every failure path logs the failure in AdUnitRegistry after any retry or fallback has
        // been started.
        AdUnitRegistry.setFailedToLoad(startTime, adUnit.name, network)
    }

    override fun onAdClicked() {
        // The click is recorded with the network and in-house options before the app listener is
        // told.
        AdUnitRegistry.setClick(context, network, options)
        listener?.onAdClicked()
    }

    override fun onAdDismissed() {
        // A dismissal reloads the same way a failed show does, so a next rewarded ad is requested
        // while the cache allows it.
        if (AdCacheManager.canLoadMoreAds(adUnit))
            RewardedAdLoader2.loadAd(context, adUnit, adUnitId, listener, rewardListener, price)
        listener?.onAdDismissed()
    }
}
