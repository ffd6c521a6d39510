package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * An implementation of `(Bid) -> Unit` that retries loading a rewarded
 * interstitial ad with the received [Bid] information.
 *
 * @property context The application context.
 * @property ad The [AdUnitInfo] object.
 * @property adUnitId The specific ad unit ID.
 * @property listener The [CrackleAdListener] for general ad events.
 * @property rewardListener The [CrackleUserRewardListener] for reward events.
 * @property price The floor price (eCPM) for the ad.
 * @property isBidding Indicates whether the ad request is for a header bidding setup.
 * @property onLoaded Callback passed on to the load request.
 * @property maxAttempts The maximum number of load attempts allowed.
 * @property attemptCount The current attempt number.
 * @property adError The [AdsError] passed on to the load request.
 * @property priority The priority value passed on to the load request.
 */
class RewardedAdErrorRetry(
    val context: Context,
    val ad: AdUnitInfo,
    val adUnitId: String,
    val listener: CrackleAdListener?,
    val rewardListener: CrackleUserRewardListener?,
    val price: Double,
    val isBidding: Boolean,
    val onLoaded: () -> Unit,
    val maxAttempts: Int,
    val attemptCount: Int,
    val adError: AdsError,
    val priority: Int
) : (Bid) -> Unit {

    /**
     * Triggers a new `loadAd` request through `CrackleRewardedInterstitialAd.adLoader`
     * with the received [Bid] and `isRetry` set to true.
     *
     * @param v The [Bid] information to load with.
     */
    override fun invoke(
        v: Bid
    ) {
        // Unlike the error-driven handler, the bid comes from the invocation and the error is the
        // stored one, so the retry loads against whichever bid arrived while keeping the original
        // failure reason.
        CrackleRewardedInterstitialAd.adLoader.loadFromSsps(
            context,
            ad,
            adUnitId,
            listener,
            rewardListener,
            price,
            isBidding,
            onLoaded,
            maxAttempts,
            attemptCount,
            v, // Pass the received bid info.
            true, // Mark that this is a retry attempt.
            adError, // Pass the stored error.
            priority
        )
    }
}
