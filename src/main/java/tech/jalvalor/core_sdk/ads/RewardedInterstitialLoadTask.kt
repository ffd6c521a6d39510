package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * An implementation of `() -> Unit` that starts loading a rewarded ad by calling
 * `CrackleRewardedAd.adLoader.loadAd` with the stored parameters.
 *
 * @property context The application context.
 * @property ad The [AdUnitInfo] object representing the ad unit configuration.
 * @property adUnitId The specific ad unit ID for which the ad is being loaded.
 * @property listener The [CrackleAdListener] to receive general ad lifecycle events.
 * @property rewardListener The [CrackleUserRewardListener] for reward-related events.
 * @property price The eCPM floor price for the ad.
 * @property isBidding A boolean indicating if this load task is part of header bidding.
 * @property onLoaded A callback passed on to the load request.
 * @property maxAttempts The value passed as the last argument of the load request.
 */
class RewardedInterstitialLoadTask(
    val context: Context,
    val ad: AdUnitInfo,
    val adUnitId: String,
    val listener: CrackleAdListener?,
    val rewardListener: CrackleUserRewardListener?,
    val price: Double,
    val isBidding: Boolean,
    val onLoaded: () -> Unit,
    val maxAttempts: Int
) : () -> Unit {

    /**
     * Calls `CrackleRewardedAd.adLoader.loadAd` from a fresh state.
     */
    override fun invoke() {
        // Every invocation starts from scratch: the two counters are 0, the Bid is empty, the
        // retry flag is false and the error is the generic internal one, so no state carries over
        // from an earlier load. The task's name notwithstanding, it loads through the rewarded
        // loader.
        CrackleRewardedAd.adLoader.loadFromSsps(
            context,
            ad,
            adUnitId,
            listener,
            rewardListener,
            price,
            isBidding,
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
