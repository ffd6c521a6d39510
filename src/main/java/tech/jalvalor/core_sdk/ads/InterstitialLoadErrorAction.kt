/*
 * Callable that restarts an interstitial load for a unit and placement from the first waterfall
 * index, using the stored listener, price and preload settings.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class InterstitialLoadErrorAction(
    private val context: Context,
    private val adRequest: AdUnitInfo,
    private val placementId: String,
    private val listener: CrackleAdListener?,
    private val minPrice: Double,
    private val isPreload: Boolean,
    private val onFailure: () -> Unit,
    private val retryLimit: Int
) : () -> Unit {
    
    override fun invoke() {
        // The load starts at index 0 with an empty Bid and forceLoad false, so no earlier bid or
        // SSP choice carries into the restarted load.
        CrackleInterstitialAd.load(
            context,
            adRequest,
            placementId,
            listener,
            minPrice,
            isPreload,
            onFailure,
            0,
            0,
            Bid(),
            false,
            AdErrors.internalError,
            retryLimit
        )
    }
}
