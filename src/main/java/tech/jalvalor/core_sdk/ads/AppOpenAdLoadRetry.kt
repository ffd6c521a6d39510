package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * An implementation of `() -> Unit` used to load an app open ad again.
 *
 * It re-invokes `CrackleAppOpenAd.helper.loadAd` with the stored parameters,
 * starting from a fresh state (indices reset, empty [Bid], internal error).
 *
 * @property context The application context.
 * @property ad The [AdUnitInfo] object representing the ad unit configuration.
 * @property adUnitId The specific ad unit ID for which the ad is being loaded.
 * @property listener The [CrackleAdListener] to receive general ad lifecycle events.
 * @property price The eCPM floor price for the ad.
 * @property onLoaded A callback passed on to the load request.
 * @property maxAttempts The value passed as the last argument of the load request.
 */
class AppOpenAdLoadRetry(
    val context: Context,
    val ad: AdUnitInfo,
    val adUnitId: String,
    val listener: CrackleAdListener?,
    val price: Double,
    val onLoaded: () -> Unit,
    val maxAttempts: Int
) : () -> Unit {

    /**
     * Calls `CrackleAppOpenAd.helper.loadAd` with the stored parameters.
     */
    override fun invoke() {
        // Default values are used for parameters that track retry state, as this is a fresh attempt.
        CrackleAppOpenAd.helper.loadAd(
            context,
            ad,
            adUnitId,
            listener,
            price,
            false,
            onLoaded,
            0,
            0,
            Bid(),
            false,
            AdErrors.internalError,
            maxAttempts
        )
    }
}
