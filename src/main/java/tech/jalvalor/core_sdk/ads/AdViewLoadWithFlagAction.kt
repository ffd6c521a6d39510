/*
 * Wraps an ad-view load request in a no-argument action that runs later through the shared loader
 * registry. All arguments are fixed when the action is built, so running it twice repeats the same
 * request.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class AdViewLoadWithFlagAction(
    val context: Context,
    val config: AdUnitInfo,
    val adUnitId: String,
    val listener: CrackleAdViewAdListener?,
    val price: Double,
    val flag: Boolean,
    val onSuccess: () -> Unit,
    val onFailure: () -> Unit,
    val bids: Int
) : Function0<Unit> {
    override fun invoke() {
        // Unlike AdViewLoadAction, this forwards the caller's flag. The two integers are still
        // zero, a fresh Bid() is used and AdErrors.internalError is passed.
        CrackleAdLoader.loaderRegistry.loadAds(
            context,
            config,
            adUnitId,
            listener,
            price,
            flag,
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
