/*
 * Starts a new interstitial load from the captured arguments. Bidding is off, width and height are
 * zero, the bid is empty and the error is AdErrors.internalError.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Loads an interstitial ad again, reporting an internal error.
 */
internal class InterstitialLoadCallback(
    private val context: Context,
    private val adUnit: AdUnitInfo,
    private val placementId: String,
    private val listener: CrackleAdListener?,
    private val price: Double,
    private val onFailure: () -> Unit,
    private val retryCount: Int,
) : () -> Unit {
    /**
     * Nothing is returned; the outcome of the new load reaches the caller only through listener
     * and onFailure.
     */
    override fun invoke() {
        // retryCount is passed through unchanged, so any change to it has to happen when this
        // callback is built.
        CrackleInterstitialAd.load(
            context,
            adUnit,
            placementId,
            listener,
            price,
            false,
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
