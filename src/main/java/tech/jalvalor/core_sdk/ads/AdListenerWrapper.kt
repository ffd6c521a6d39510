package tech.jalvalor.core_sdk.ads

import android.content.Context
import kotlin.math.min
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdRequestErrorCounter
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.cacheBid
import tech.jalvalor.core_sdk.core.isValid
import tech.jalvalor.core_sdk.core.resetForSsp
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.FrequencyCapper
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * A [CrackleAdListener] that wraps another listener for app open ads.
 *
 * It intercepts ad loading results from SSPs and implements the retry,
 * SSP sequencing and fallback loading logic, records statistics and
 * forwards the events to the wrapped [listener].
 *
 * @property price The CPM price asked to SSPs.
 * @property attempt The current iteration count for loading this ad.
 * @property maxAttempts The number of iterations allowed.
 * @property priority The priority value passed on to further load requests.
 * @property loadStartMillis Timestamp when the ad loading process started.
 * @property context Android context.
 * @property adUnitId The specific ad unit ID for this request.
 * @property sspName The name of the SSP currently attempting to load the ad.
 * @property adTag The ad tag string.
 * @property onLoaded Callback invoked after a successful load when [fallbackEnabled] is set.
 * @property ad The [AdUnitInfo] object representing the placement configuration.
 * @property sspInfo [Bid] containing details of a bid.
 * @property listener The original [CrackleAdListener] to forward ad events to.
 * @property fallbackEnabled True to enable the fallback mechanism for this load observation.
 * @property isPreload A boolean passed on to further load requests.
 */
class AdListenerWrapper(
    val price: Double,
    val attempt: Int,
    val maxAttempts: Int,
    val priority: Int,
    val loadStartMillis: Long,
    val context: Context,
    val adUnitId: String,
    val sspName: String,
    val adTag: String,
    val onLoaded: () -> Unit,
    val ad: AdUnitInfo,
    val sspInfo: Bid,
    val listener: CrackleAdListener?,
    val fallbackEnabled: Boolean,
    val isPreload: Boolean
) : CrackleAdListener {

    /**
     * Called when an app open ad is clicked by the user.
     * Reports the click to [AdUnitRegistry] and forwards the event to the [listener].
     */
    override fun onAdClicked() {
        // The click is reported even when no listener is attached; the null tag means no ad tag is
        // recorded for clicks.
        AdUnitRegistry.setClick(context, sspName, null)
        listener?.onAdClicked()
    }

    /**
     * Called when an app open ad is dismissed by the user.
     * Loads a new app open ad if [AdCacheManager] allows it and forwards the event to the [listener].
     */
    override fun onAdDismissed() {
        // After a dismissal a replacement ad is loaded only while the cache manager still allows
        // more ads for this unit, keeping the cache from growing without bound.
        if (AdCacheManager.canLoadMoreAds(ad)) {
            AppOpenAdLoader.loadAdWithDefaults(
                context,
                ad,
                adUnitId,
                listener,
                price
            )
        }
        // The wrapped listener is notified after the reload has been started.
        listener?.onAdDismissed()
    }

    /**
     * Called when an app open ad is displayed on the screen.
     * Records the impression with [FrequencyCapper] and forwards the event to the [listener].
     */
    override fun onAdDisplayed() {
        // The impression is recorded before forwarding, so frequency capping counts it even if the
        // listener is null.
        FrequencyCapper.recordImpression(ad)
        listener?.onAdDisplayed()
    }

    /**
     * Called when an SSP fails to load an app open ad.
     * 1. If `fallbackEnabled` is true and `sspInfo` is valid for another SSP, it tries to load from that SSP.
     * 2. Otherwise it loads the next iteration, tries the SSP from `sspInfo` on the last iteration,
     * or calls [CrackleAppOpenAd.helper.retryOrFail].
     * 3. For other ad types it updates the error counters in [AdRequestErrorCounter].
     * @param adsError The [AdsError] detailing the reason for the load failure.
     */
    override fun onAdFailedToLoad(adsError: AdsError) {
        // Type 1 units run the sequential iteration and fallback path; every other type counts
        // failures per ad unit instead.
        if (ad.type == 1) {
            // Falling back only makes sense to a different SSP holding a valid bid; retrying the
            // SSP that just failed is excluded.
            if (fallbackEnabled && sspInfo.isValid() && sspInfo.sspName != sspName) {
                // The SSP map is shared, so the lookup is done under its lock.
                val ssp = synchronized(AdCacheManager.sspMap) {
                    AdCacheManager.sspMap[sspInfo.sspName]
                }

                // If the bid names an SSP not in the map, nothing further is loaded and only the
                // failure stats below are recorded.
                if (ssp != null) {
                    CrackleAppOpenAd.helper.loadSsp(
                        ssp,
                        context,
                        ad,
                        adUnitId,
                        listener,
                        price,
                        true,
                        onLoaded,
                        attempt,
                        maxAttempts,
                        sspInfo.price,
                        sspInfo,
                        isPreload,
                        adTag,
                        priority
                    )
                }
            } else {
                // With maxAttempts 3, attempts 0 and 1 move on to the next iteration with the SSP
                // index reset to 0; attempt 2 falls through to the bid or the final retry.
                if (attempt < maxAttempts - 1) {
                    CrackleAppOpenAd.helper.loadAd(
                        context,
                        ad,
                        adUnitId,
                        listener,
                        price,
                        fallbackEnabled,
                        onLoaded,
                        0,
                        attempt + 1,
                        sspInfo,
                        isPreload,
                        AdErrors.internalError,
                        priority
                    )
                } else if (sspInfo.isValid() && sspInfo.sspName != sspName) {
                    // On the last iteration the bid's SSP, if valid and different, gets one more
                    // chance before giving up.
                    val ssp = synchronized(AdCacheManager.sspMap) {
                        AdCacheManager.sspMap[sspInfo.sspName]
                    }

                    if (ssp != null) {
                        CrackleAppOpenAd.helper.loadSsp(
                            ssp,
                            context,
                            ad,
                            adUnitId,
                            listener,
                            price,
                            fallbackEnabled,
                            onLoaded,
                            attempt,
                            maxAttempts,
                            sspInfo.price,
                            sspInfo,
                            isPreload,
                            adTag,
                            priority
                        )
                    } else {
                        AppOpenAdLoader.onFailedToLoad(
                            adsError,
                            context,
                            ad,
                            adUnitId,
                            listener,
                            price,
                            fallbackEnabled,
                            priority
                        )
                    }
                } else {
                    // Reached when iterations are exhausted and no usable bid SSP remains.
                    AppOpenAdLoader.onFailedToLoad(
                        adsError,
                        context,
                        ad,
                        adUnitId,
                        listener,
                        price,
                        fallbackEnabled,
                        priority
                    )
                }
            }
        } else {
            // The count is kept per ad unit id, so different SSPs failing for the same unit add up
            // together.
            AdRequestErrorCounter.incrementErrorCount(adUnitId)

            // Giving up happens once failures reach the smaller of maxAttempts and the type value;
            // with maxAttempts 5 and type 3 that is after 3 failures. The equality test fires
            // once, and the reset below lets the count start over.
            if (AdRequestErrorCounter.getErrorCount(adUnitId) == min(maxAttempts, ad.type)) {
                AdRequestErrorCounter.resetErrorCount(adUnitId)

                AppOpenAdLoader.onFailedToLoad(
                    adsError,
                    context,
                    ad,
                    adUnitId,
                    listener,
                    price,
                    fallbackEnabled,
                    priority
                )
            }
        }

        // The failure is recorded for every path, including those that went on to start another
        // load.
        AdUnitRegistry.setFailedToLoad(
            loadStartMillis,
            ad.adUnitId,
            sspName
        )
    }

    /**
     * Called when an app open ad failed to be displayed.
     * Loads a new app open ad if [AdCacheManager] allows it and forwards the event to the [listener].
     */
    override fun onAdFailedToShow(adsError: AdsError) {
        // A show failure triggers the same guarded reload as a dismissal.
        if (AdCacheManager.canLoadMoreAds(ad)) {
            AppOpenAdLoader.loadAdWithDefaults(
                context,
                ad,
                adUnitId,
                listener,
                price
            )
        }
        // The listener hears of the show failure after the reload starts.
        listener?.onAdFailedToShow(adsError)
    }

    /**
     * Called when an app open ad successfully loads from an SSP.
     * It resets the error counter for non-type-1 ads, caches the bid via [BidHelper],
     * invokes [onLoaded] if [fallbackEnabled], and records the load in [AdUnitRegistry].
     */
    override fun onAdLoaded() {
        // Only non-type-1 units keep an error count, so only they are reset on success.
        if (ad.type != 1) {
            AdRequestErrorCounter.resetErrorCount(adUnitId)
        }
        // The bid is cached with the name of the SSP that actually filled, which may differ from
        // the SSP named in the bid.
        sspInfo.cacheBid(sspName)

        if (fallbackEnabled) {
            // onLoaded is only called on the fallback path.
            onLoaded()
        }

        AdUnitRegistry.setLoaded(
            loadStartMillis,
            ad.adUnitId,
            fallbackEnabled,
            sspName
        )
    }
}
