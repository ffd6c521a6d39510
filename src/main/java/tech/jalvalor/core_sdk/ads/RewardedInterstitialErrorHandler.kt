package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * An implementation of `(AdsError) -> Unit` for rewarded interstitial ads.
 *
 * When invoked with an ad error, this handler triggers a new load attempt by
 * calling `CrackleRewardedInterstitialAd.adLoader.loadAd`, marked as a retry
 * and passing the received error.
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
 * @property adInfo [Bid] information passed on to the load request.
 * @property priority The priority value passed on to the load request.
 */
class RewardedInterstitialErrorHandler(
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
    val adInfo: Bid,
    val priority: Int
) : (AdsError) -> Unit {

    /**
     * Triggers a new `loadAd` request through `CrackleRewardedInterstitialAd.adLoader`,
     * passing the error that triggered the retry and setting `isRetry` to true.
     *
     * @param it The [AdsError] from the previous failed load attempt.
     */
    override fun invoke(
        it: AdsError
    ) {
        // Trigger a new ad load attempt.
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
            adInfo,
            true, // Mark that this is a retry attempt.
            it,   // Pass the error from the failed attempt.
            priority
        )
    }
}
