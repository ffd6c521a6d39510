/*
 * Listens to one rewarded-ad load from a single SSP and decides what happens next. On failure it
 * retries through the rewarded loader, moves on to the SSP named by the bid, or reports the final
 * failure; on success it caches the bid and records the load. Dismissal and show failure start a
 * fresh load when the cache allows one, while clicks and displays are logged before being
 * forwarded. For units with several SSPs, a per-placement error counter decides when the failure
 * is reported.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * Fields hold everything needed to continue or restart the load chain from inside a callback: the
 * floor price, attempt counters, priority, the bid and both listeners.
 */
internal class RewardedAdListenerWrapper(
    private val price: Double,
    private val attempt: Int,
    private val maxAttempts: Int,
    private val priority: Int,
    private val loadStartMs: Long,
    private val context: Context,
    private val placementId: String,
    private val adUnitId: String,
    private val errorTag: String,
    private val onLoaded: () -> Unit,
    private val request: AdUnitInfo,
    private val adInfo: Bid,
    private val adListener: CrackleAdListener?,
    private val rewardListener: CrackleUserRewardListener?,
    private val showOnLoad: Boolean,
    private val fallback: Boolean,
) : CrackleAdListener {
    /**
     * The click is recorded against this SSP's id, with no in-house info, before the app listener
     * hears of it.
     */
    override fun onAdClicked() {
        AdUnitRegistry.setClick(
            context,
            adUnitId,
            null
        )
        adListener?.onAdClicked()
    }

    /**
     * A new load is started at the same floor if the cache allows another ad; the app listener is
     * told afterwards.
     */
    override fun onAdDismissed() {
        if (AdCacheManager.canLoadMoreAds(request)) RewardedAdLoader.loadRewardedAd(
            context = context,
            unit = request,
            requestId = placementId,
            listener = adListener,
            rewardListener = rewardListener,
            floor = price
        )
        adListener?.onAdDismissed()
    }

    /**
     * Counts the impression for frequency capping before forwarding.
     */
    override fun onAdDisplayed() {
        FrequencyCapper.recordImpression(request)
        adListener?.onAdDisplayed()
    }

    /**
     * Handling splits on whether the unit has exactly one SSP, which runs a retry chain from here,
     * or several, whose failures are counted per placement.
     */
    override fun onAdFailedToLoad(adsError: AdsError) {
        when {
            request.sspCount == 1 -> {
                when {
                    // First choice when the ad should show on load. If the bid names a valid SSP
                    // other than the one that just failed, load from it directly with showOnLoad
                    // forced true and the bid's own price. If the map has no entry, let yields
                    // null and nothing else is tried for this failure.
                    showOnLoad && adInfo.isValid() && adInfo.sspName != adUnitId ->
                        synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[adInfo.sspName] }
                            ?.let {
                                CrackleRewardedInterstitialAd.adLoader.loadFromSsp(
                                    it,
                                    context,
                                    request,
                                    placementId,
                                    adListener,
                                    rewardListener,
                                    price,
                                    true,
                                    onLoaded,
                                    attempt,
                                    maxAttempts,
                                    adInfo.price,
                                    adInfo,
                                    fallback,
                                    errorTag,
                                    priority
                                )
                            }

                    // Otherwise, while attempts remain, loadFromSsps runs again with attempt + 1
                    // and an internal error as the carried error. For example, maxAttempts 3
                    // retries after attempts 0 and 1, so a failure on attempt 2 falls through.
                    attempt < maxAttempts - 1 -> {
                        CrackleRewardedInterstitialAd.adLoader.loadFromSsps(
                            context,
                            request,
                            placementId,
                            adListener,
                            rewardListener,
                            price,
                            showOnLoad,
                            onLoaded,
                            0,
                            attempt + 1,
                            adInfo,
                            fallback,
                            AdErrors.internalError,
                            priority
                        )
                    }

                    // Once retries are used up, a valid bid for a different registered SSP still
                    // gets one direct load, keeping the original showOnLoad flag. If none applies,
                    // the final else reports the failure to the app, passing priority as the
                    // attempt number.
                    adInfo.isValid() && adInfo.sspName != adUnitId &&
                        synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[adInfo.sspName] } != null ->
                        synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[adInfo.sspName] }
                            ?.let {
                                CrackleRewardedInterstitialAd.adLoader.loadFromSsp(
                                    it,
                                    context,
                                    request,
                                    placementId,
                                    adListener,
                                    rewardListener,
                                    price,
                                    showOnLoad,
                                    onLoaded,
                                    attempt,
                                    maxAttempts,
                                    adInfo.price,
                                    adInfo,
                                    fallback,
                                    errorTag,
                                    priority
                                )
                            }

                    else -> RewardedAdLoader.notifyLoadFailure(
                        error = adsError,
                        context = context,
                        unit = request,
                        requestId = placementId,
                        listener = adListener,
                        rewardListener = rewardListener,
                        attemptNum = priority,
                        floor = price,
                        toCache = showOnLoad
                    )
                }
            }

            else -> {
                // Multi-SSP case: each failure increments the count for this placement.
                AdRequestErrorCounter.incrementErrorCount(placementId)
                // The failure is reported only when the count reaches the smaller of maxAttempts
                // and the SSP count. For example, with 4 SSPs and maxAttempts 2 it is reported on
                // the second failure. The counter is reset first, so the next load counts from
                // zero.
                if (AdRequestErrorCounter.getErrorCount(placementId) ==
                    minOf(
                        maxAttempts,
                        request.sspCount
                    )
                ) {
                    AdRequestErrorCounter.resetErrorCount(placementId)
                    RewardedAdLoader.notifyLoadFailure(
                        error = adsError,
                        context = context,
                        unit = request,
                        requestId = placementId,
                        listener = adListener,
                        rewardListener = rewardListener,
                        attemptNum = priority,
                        floor = price,
                        toCache = showOnLoad
                    )
                }
            }
        }

        // Every failure, in either branch, is logged with the load start time, the requested unit
        // id and this SSP's id.
        AdUnitRegistry.setFailedToLoad(
            loadStartMs,
            request.adUnitId,
            adUnitId
        )
    }

    /**
     * As on dismissal, a reload at the same floor starts when the cache allows one, and the error
     * is then forwarded.
     */
    override fun onAdFailedToShow(adsError: AdsError) {
        if (AdCacheManager.canLoadMoreAds(request)) RewardedAdLoader.loadRewardedAd(
            context = context,
            unit = request,
            requestId = placementId,
            listener = adListener,
            rewardListener = rewardListener,
            floor = price
        )
        adListener?.onAdFailedToShow(adsError)
    }

    /**
     * The app listener's onAdLoaded is not called here; only the onLoaded callback runs, and only
     * when showOnLoad is set.
     */
    override fun onAdLoaded() {
        // A success clears the multi-SSP failure count, so later failures start from zero.
        if (request.sspCount != 1) AdRequestErrorCounter.resetErrorCount(placementId)
        // The bid is cached under this SSP's id whether or not the ad is shown now.
        adInfo.cacheBid(adUnitId)
        if (showOnLoad) onLoaded()

        // The load is logged with its timing, both unit ids and whether it was shown on load.
        AdUnitRegistry.setLoaded(
            loadStartMs,
            request.adUnitId,
            showOnLoad,
            adUnitId
        )
    }
}
