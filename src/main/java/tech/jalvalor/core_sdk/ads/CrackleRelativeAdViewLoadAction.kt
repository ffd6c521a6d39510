/*
 * Defers a CrackleRelativeAdView.adLoader.requestAds call for a relative ad view, using only the
 * context, ad list, unit info, listener, bid price, callbacks and retryCount.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class CrackleRelativeAdViewLoadAction(
    private val context: Context,
    private val adList: List<AdFormat>,
    private val adConfig: AdUnitInfo,
    private val adUnitId: String,
    private val listener: CrackleAdViewAdListener?,
    private val bidPrice: Double,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val retryCount: Int
) : () -> Unit {
    override fun invoke() {
        // Unlike CrackleRelativeAdViewBoolLoadAction, this passes false in place of allowCache and
        // creates a new AtomicBoolean(false) on each call, so no loading flag is shared with the
        // caller. The remaining arguments start a fresh request with zeros, an empty Bid() and
        // AdErrors.internalError.
        CrackleRelativeAdView.adLoader.requestAds(
            context,
            adList,
            adConfig,
            adUnitId,
            listener,
            bidPrice,
            false,
            AtomicBoolean(false),
            onSuccess,
            onFailure,
            0,
            0,
            Bid(),
            false,
            AdErrors.internalError,
            retryCount
        )
    }
}
