/*
 * Turns an error into a new relative ad view request through CrackleRelativeAdView.adLoader. The
 * request bid is fixed at construction and each incoming AdsError becomes the err argument.
 * RelativeAdViewResultCallback does the reverse, fixing the error and taking the bid.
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
 * Loads the relative ad view again with the captured arguments and the error it receives.
 */
internal class RelativeAdViewErrorCallback(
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
    private val request: Bid,
    private val retryCount: Int,
) : (AdsError) -> Unit {
    /**
     * Each error received starts one more requestAds call built from the same captured values.
     */
    override fun invoke(err: AdsError) {
        // The same isLoading instance is passed, so any change requestAds makes to it is seen by
        // whoever holds that flag; the fixed true comes right after the bid.
        CrackleRelativeAdView.adLoader.requestAds(
            context, list, adUnit, placementId, listener, price, isBidding,
            isLoading, onSuccess, onFailure, width, height, request, true, err, retryCount
        )
    }
}
