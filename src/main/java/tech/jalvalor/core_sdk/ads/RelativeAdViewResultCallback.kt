/*
 * Turns a bid into a new relative ad view request through CrackleRelativeAdView.adLoader. The
 * error is fixed at construction and each incoming Bid becomes the request argument. It is the
 * counterpart of RelativeAdViewErrorCallback, which fixes the bid and takes the error instead.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 * Loads the relative ad view again with the captured arguments and the bid it receives.
 */
@Suppress("LongParameterList")
internal class RelativeAdViewResultCallback(
    private val context: Context,
    private val list: List<AdFormat>,
    private val adUnit: AdUnitInfo,
    private val placementId: String,
    private val listener: CrackleAdViewAdListener?,
    private val price: Double,
    private val isBidding: Boolean,
    private val isLoading: AtomicBoolean,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val width: Int,
    private val height: Int,
    private val err: AdsError,
    private val retryCount: Int,
) : (Bid) -> Unit {
    /**
     * Each bid received starts one requestAds call, so delivering two bids makes two requests with
     * the same isLoading flag.
     */
    override fun invoke(request: Bid) {
        // The argument order matches the error callback exactly, with a literal true between the
        // bid and err, and retryCount passed through unchanged.
        CrackleRelativeAdView.adLoader.requestAds(
            context, list, adUnit, placementId, listener, price, isBidding,
            isLoading, onSuccess, onFailure, width, height, request, true, err, retryCount
        )
    }
}
