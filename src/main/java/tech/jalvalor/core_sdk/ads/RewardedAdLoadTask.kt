package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * An implementation of `() -> Unit` that re-initiates the ad loading process
 * for a rewarded ad by calling `CrackleRewardedAd.adLoader.loadAd` with the
 * stored parameters.
 *
 * @property context The application context.
 * @property ad The [AdUnitInfo] object representing the ad unit configuration.
 * @property adUnitId The specific ad unit ID for which the ad is being loaded.
 * @property listener The [CrackleAdListener] to receive general ad lifecycle events.
 * @property rewardListener The [CrackleUserRewardListener] for reward-related events.
 * @property price The eCPM floor price for this rewarded ad.
 * @property onLoaded A callback passed on to the load request.
 * @property maxAttempts The value passed as the last argument of the load request.
 */
class RewardedAdLoadTask(
    val context: Context,
    val ad: AdUnitInfo,
    val adUnitId: String,
    val listener: CrackleAdListener?,
    val rewardListener: CrackleUserRewardListener?,
    val price: Double,
    val onLoaded: () -> Unit,
    val maxAttempts: Int
) : () -> Unit {

    /**
     * Calls `CrackleRewardedAd.adLoader.loadFromSsps` with the stored parameters
     * to restart the loading process for the rewarded ad.
     */
    override fun invoke() {
        // Default values are used for parameters that track retry state.
        CrackleRewardedAd.adLoader.loadFromSsps(
            context,
            ad,
            adUnitId,
            listener,
            rewardListener,
            price,
            false,
            onLoaded,
            0,
            0,
            Bid(), // Start with a fresh bid info object
            false, // This is treated as an initial attempt in its context
            AdErrors.internalError, // Start with a generic error state
            maxAttempts
        )
    }
}
