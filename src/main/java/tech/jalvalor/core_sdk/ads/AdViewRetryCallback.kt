/*
 * Stores the full state of a banner request and acts as the callback CacheBidManager.fetchBids
 * runs with an AdsError. When called, it restarts loadAds with isBidding set to true, passing on
 * the candidate position and counters it captured. With isBidding true, loadAds skips the
 * bid-fetch branch, which stops fetches from repeating. It also lets bid-capable adapters pass the
 * format filter even when they cannot serve the first format.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class AdViewRetryCallback(
    val context: Context,
    val adFormat: List<AdFormat>,
    val adUnitInfo: AdUnitInfo,
    val adRequestId: String,
    val listener: CrackleAdViewAdListener?,
    val bidFloor: Double,
    val notifyListener: Boolean,
    val isFirstAdRequest: AtomicBoolean,
    val onAdLoaded: () -> Unit,
    val onAdFailedToLoad: () -> Unit,
    val retryCount: Int,
    val adIndex: Int,
    val crackleInAppBid: Bid,
    val failureCount: Int
) : (AdsError) -> Unit {
    /**
     * The received error becomes adsError for loadAds, so it is the error reported if this pass
     * fails too.
     */
    override fun invoke(adsError: AdsError) {
        CrackleAdView.helper.loadAds(
            context,
            adFormat,
            adUnitInfo,
            adRequestId,
            listener,
            bidFloor,
            notifyListener,
            isFirstAdRequest,
            onAdLoaded,
            onAdFailedToLoad,
            retryCount,
            adIndex,
            crackleInAppBid,
            true,
            adsError,
            failureCount
        )
    }
}
