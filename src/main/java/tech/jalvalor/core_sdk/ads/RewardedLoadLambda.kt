/*
 * Holds the arguments for a rewarded load and, when invoked, starts a fresh pass through the
 * CrackleRewardedInterstitialAd loader over the unit's SSPs.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

internal class RewardedLoadLambda(
    private val context: Context,
    private val request: AdUnitInfo,
    private val placementId: String,
    private val adListener: CrackleAdListener?,
    private val rewardListener: CrackleUserRewardListener?,
    private val bidFloor: Double,
    private val allowCache: Boolean,
    private val onComplete: () -> Unit,
    private val attempt: Int,
) : () -> Unit {
    override fun invoke() {
        // Both counters start at 0, an empty Bid is passed, the fallback flag is false and the
        // carried error starts as internalError. The stored attempt goes last, in the position
        // where RewardedAdListenerWrapper passes its priority.
        CrackleRewardedInterstitialAd.adLoader.loadFromSsps(
            context,
            request,
            placementId,
            adListener,
            rewardListener,
            bidFloor,
            allowCache,
            onComplete,
            0,
            0,
            Bid(),
            false,
            AdErrors.internalError,
            attempt
        )
    }
}
