/*
 * Handles the load outcome of one rewarded request. On success the ad is priced, cached under its
 * key in the rewarded format with its markup, its ready callback is stored in the adapter's shared
 * map, and the listener is told. On failure the shared rewarded loading flag is cleared before the
 * converted error goes out. Both paths run on the main thread via the process lifecycle scope.
 */
package tech.jalvalor.ads2

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class RewardedLoadListener(
    private val context: Context,
    private val adapter: IronSourceAdapter,
    private val key: String,
    private val timeout: Int,
    private val adMarkup: String,
    private val onReady: () -> Unit,
    private val onRevenue: (Double) -> Unit,
    private val listener: CrackleAdListener,
) : LevelPlayRewardedVideoManualListener {

    override fun onAdReady(info: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // A null info gives revenue 0.0 and an ecpm of 0; revenue 0.004 gives 4.0.
            val ecpm = (info?.revenue ?: 0.0) * 1000.0
            val adInfo = CrackleAd(ecpm, 0, 0)
            // Timeouts of zero or below are replaced by 230 before caching.
            AdManager.cacheAd(
                context.applicationContext,
                adapter.name,
                AdFormat.R,
                key,
                if (timeout <= 0) 230 else timeout,
                adMarkup,
                adInfo,
            )
            IronSourceAdapter.pendingCallbacks[key] = onReady
            onRevenue(info?.revenue ?: 0.0)
            // Revenue is reported before the loaded event, in that order.
            listener.onAdLoaded()
        }
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // The flag is reset before the listener sees the failure, so listener code already
            // observes it as false.
            IronSourceAdapter.rewardedLoading.set(false)
            listener.onAdFailedToLoad(adapter.toAdsError(error))
        }
    }

    /**
     * Show-stage events are ignored; only load success and failure are acted on.
     */
    override fun onAdOpened(info: AdInfo) {}

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {}

    override fun onAdClicked(placement: Placement?, info: AdInfo?) {}

    override fun onAdRewarded(placement: Placement?, info: AdInfo?) {}

    override fun onAdClosed(info: AdInfo?) {}
}
