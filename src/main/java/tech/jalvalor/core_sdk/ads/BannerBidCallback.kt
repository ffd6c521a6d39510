package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 * Result of the banner bid fetch in AdViewLoader: loading resumes with the winning bid, as a
 * bidding pass (AdViewRetryCallback is the matching error path).
 */
internal class BannerBidCallback(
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
    val adsError: AdsError,
    val failureCount: Int
) : (Bid) -> Unit {
    /**
     * Loading resumes with the same state and the received bid. The true argument marks this pass
     * as bidding, and the retry and failure counts carry over unchanged.
     */
    override fun invoke(bid: Bid) {
        CrackleAdView.helper.loadAds(
            context, adFormat, adUnitInfo, adRequestId, listener, bidFloor, notifyListener,
            isFirstAdRequest, onAdLoaded, onAdFailedToLoad, retryCount, adIndex, bid, true,
            adsError, failureCount
        )
    }
}
