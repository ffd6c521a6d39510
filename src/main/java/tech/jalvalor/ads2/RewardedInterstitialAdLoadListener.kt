/*
 * Handles load results for a LevelPlay rewarded ad that is cached as AdFormat.RI, and otherwise
 * works as RewardedAdLoadListener does. A success caches the ad, stores onClosed by auction id and
 * reports revenue, and only then calls onAdLoaded. A failure goes straight to onAdFailedToLoad.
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

internal class RewardedInterstitialAdLoadListener(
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
        // Revenue is multiplied by 1000 for the CrackleAd, so 0.0015 becomes 1.5.
        val ad = CrackleAd(adInfo.revenue * 1000, 0, 0)
        // A priority of zero or below falls back to 230: priority 0 is cached at 230, while
        // priority 12 stays 12.
        AdManager.cacheAd(
            context.applicationContext,
            adapter.name,
            AdFormat.RI,
            rewardedAd,
            if (priority > 0) priority else 230, adUnitId, ad
        )
        // onClosed is stored in LevelPlaySsp.callbacks under the auction id, because this
        // listener's onAdClosed is empty.
        LevelPlaySsp.callbacks[adInfo.auctionId] = onClosed
        // onRevenue receives the unscaled revenue, and it runs before the Crackle listener hears
        // onAdLoaded.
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
