/*
 * Wraps one AdView load request so that a later AdsError goes to
 * CrackleAdLoader.loaderRegistry.loadUnifiedAds with the request's SSP queue, counters, stored bid
 * and format code unchanged. The isLoading flag is the same AtomicBoolean object the requester
 * holds, so any change loadUnifiedAds makes to it is visible there too.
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

/** Forwards an AdView load error to [CrackleAdView.loadUnifiedAds] together with the stored bid. */
internal class AdViewErrorHandler(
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
    private val adInfo: Bid,
    private val formatCode: Int
) : Function1<AdsError, Unit> {
    override fun invoke(adsError: AdsError) {
        // The incoming error fills the error slot, and the bid slot keeps the Bid captured when
        // this handler was built.
        CrackleAdLoader.loaderRegistry.loadUnifiedAds(
            context, ssps, adConfig, adUnitId, listener, bidPrice,
            isBidding, isLoading, onLoadedCallback, onFailedCallback,
            attempt, maxAttempts, adInfo, true, adsError, formatCode
        )
    }
}
