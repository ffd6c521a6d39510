/*
 * This is the success-side counterpart of AdViewErrorHandler. It stores an AdsError up front and,
 * when a Bid arrives, calls CrackleAdLoader.loaderRegistry.loadUnifiedAds with that bid and every
 * other captured request value. The isLoading AtomicBoolean is shared by reference with the
 * requester.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/** Passes a received [Bid] to [CrackleAdView.loadUnifiedAds] together with the stored error. */
internal class AdViewResultHandler(
    private val context: Context,
    private val ssps: List<AdFormat>,
    private val adConfig: AdUnitInfo,
    private val adUnitId: String,
    private val listener: CrackleAdViewAdListener?,
    private val bidPrice: Double,
    private val isBidding: Boolean,
    private val isLoading: AtomicBoolean,
    private val onLoadedCallback: () -> Unit,
    private val onFailedCallback: () -> Unit,
    private val attempt: Int,
    private val maxAttempts: Int,
    private val error: AdsError,
    private val formatCode: Int
) : Function1<Bid, Unit> {
    override fun invoke(bid: Bid) {
        // The argument order matches the error handler's call, so both routes reach loadUnifiedAds
        // the same way and differ only in whether the bid or the error is the fresh value.
        CrackleAdLoader.loaderRegistry.loadUnifiedAds(
            context, ssps, adConfig, adUnitId, listener, bidPrice,
            isBidding, isLoading, onLoadedCallback, onFailedCallback,
            attempt, maxAttempts, bid, true, error, formatCode
        )
    }
}
