/*
 * Turns a bid into a load call on CrackleAdLoader's loader registry. Every load argument is
 * captured at construction, and each received Bid triggers one loadAds call that reuses them, so a
 * single instance can serve several bids.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/**
 * Passes the received bid, together with the captured load arguments, to [CrackleAdLoader]'s loader.
 */
@Suppress("LongParameterList")
internal class AdLoaderResultCallback(
    private val context: Context,
    private val adUnit: AdUnitInfo,
    private val placementId: String,
    private val listener: CrackleAdViewAdListener?,
    private val price: Double,
    private val isBidding: Boolean,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val width: Int,
    private val height: Int,
    private val err: AdsError,
    private val retryCount: Int,
) : (Bid) -> Unit {
    /**
     * Runs once per delivered bid and returns nothing; any result or failure reaches the caller
     * only through listener, onSuccess or onFailure.
     */
    override fun invoke(request: Bid) {
        // Captured values go in constructor order, except that the incoming bid and a fixed true
        // sit between height and err.
        CrackleAdLoader.loaderRegistry.loadAds(
            context,
            adUnit,
            placementId,
            listener,
            price,
            isBidding,
            onSuccess,
            onFailure,
            width,
            height,
            request,
            true,
            err,
            retryCount
        )
    }
}
