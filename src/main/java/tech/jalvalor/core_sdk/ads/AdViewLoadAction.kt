/*
 * Wraps an ad-view load request in a no-argument action so that whoever holds it can start the
 * load later. On invoke it passes the captured context, unit config, id, listener, price,
 * callbacks and bid count to the shared loader registry. The boolean after the price is always
 * false, and the two integer arguments are always zero.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class AdViewLoadAction(
    val context: Context,
    val config: AdUnitInfo,
    val adUnitId: String,
    val listener: CrackleAdViewAdListener?,
    val price: Double,
    val onSuccess: () -> Unit,
    val onFailure: () -> Unit,
    val bids: Int
) : Function0<Unit> {
    override fun invoke() {
        // Loads with a default bid and an internal error as fallback
        CrackleAdLoader.loaderRegistry.loadAds(
            context,
            config,
            adUnitId,
            listener,
            price,
            false,
            onSuccess,
            onFailure,
            0,
            0,
            Bid(),
            false,
            AdErrors.internalError,
            bids
        )
    }
}
