package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * An implementation of `() -> Unit` that re-initiates the ad loading process
 * for an app open ad by calling `CrackleAppOpenAd.helper.loadAd` again with
 * the stored parameters.
 *
 * @property context The application context.
 * @property ad The [AdUnitInfo] object representing the ad unit configuration.
 * @property adUnitId The specific ad unit ID for which the ad is being loaded.
 * @property listener The [CrackleAdListener] to receive general ad lifecycle events.
 * @property price The eCPM floor price for this app open ad.
 * @property isBidding A boolean passed on to the load request.
 * @property onLoaded A callback passed on to the load request.
 * @property maxAttempts The value passed as the last argument of the load request.
 */
class AppOpenAdLoadTask(
    val context: Context,
    val ad: AdUnitInfo,
    val adUnitId: String,
    val listener: CrackleAdListener?,
    val price: Double,
    val isBidding: Boolean,
    val onLoaded: () -> Unit,
    val maxAttempts: Int
) : () -> Unit {

    /**
     * Calls `CrackleAppOpenAd.helper.loadAd` with the stored properties.
     */
    override fun invoke() {
        // Re-initiate the ad loading process.
        CrackleAppOpenAd.helper.loadAd(
            context,
            ad,
            adUnitId,
            listener,
            price,
            isBidding,
            onLoaded,
            0, // Reset for a fresh attempt.
            0, // Reset for a fresh attempt.
            // A blank Bid object for a fresh attempt.
            Bid(),
            false, // This is treated as an initial attempt in its own right.
            AdErrors.internalError, // Start with a generic error state.
            maxAttempts
        )
    }
}
