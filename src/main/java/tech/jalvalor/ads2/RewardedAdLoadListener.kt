/*
 * Handles load results for a LevelPlay rewarded ad. A failure goes straight to onAdFailedToLoad. A
 * success caches the ad in AdManager, stores onClosed under the auction id and reports revenue,
 * and only then calls onAdLoaded. Show-time callbacks stay empty here, since
 * RewardedAdShowListener handles them.
 */
package tech.jalvalor.ads2

import android.content.Context
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import tech.jalvalor.s2.LevelPlaySsp
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class RewardedAdLoadListener(
    private val listener: CrackleAdListener,
    private val adapter: LevelPlaySsp,
    private val context: Context,
    private val rewardedAd: LevelPlayRewardedAd,
    private val priority: Int,
    private val adUnitId: String,
    private val onClosed: () -> Unit,
    private val onRevenue: (Double) -> Unit
) : LevelPlayRewardedAdListener {

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        listener.onAdFailedToLoad(adapter.toAdsError(error))
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // Revenue is multiplied by 1000 for the CrackleAd, so 0.002 becomes 2.0.
        val ad = CrackleAd(adInfo.revenue * 1000, 0, 0)
        // A priority of zero or below falls back to 230, so -1 is cached as 230 while 5 stays 5.
        AdManager.cacheAd(
            context.applicationContext,
            adapter.name,
            AdFormat.R,
            rewardedAd,
            if (priority > 0) priority else 230, adUnitId, ad
        )
        // onClosed is kept in the shared LevelPlaySsp.callbacks under the auction id, because this
        // listener's own onAdClosed does nothing.
        LevelPlaySsp.callbacks[adInfo.auctionId] = onClosed
        // onRevenue gets the raw revenue, before the 1000 scaling.
        onRevenue(adInfo.revenue)
        listener.onAdLoaded()
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        // no-op
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        // no-op
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        // no-op
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        // no-op
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // no-op
    }

    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        // no-op
    }
}
