/*
 * Receives IronSource LevelPlay banner events for one banner layout and forwards them to a
 * CrackleAdViewAdListener. On load it detaches the layout from any parent, turns revenue into a
 * price, caches the layout through AdManager and stores onLoaded in
 * IronSourceAdapter.pendingCallbacks under placement, so the impression listener from
 * initIronSource runs it on the next impression for that placement. Load and failure handling are
 * posted to the main thread through the process lifecycle scope.
 */
package tech.jalvalor.s2

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.ads2.IronSourceAdapter
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

class LoadBannerListener(
    private val layout: IronSourceBannerLayout,
    private val size: ISBannerSize,
    private val activity: Activity,
    private val adapter: IronSourceAdapter,
    private val adFormat: AdFormat,
    private val timeout: Int,
    private val adUnitId: String,
    private val placement: String,
    private val onLoaded: () -> Unit,
    private val onRevenue: (revenue: Double) -> Unit,
    private val listener: CrackleAdViewAdListener
) : LevelPlayBannerListener {

    override fun onAdLoaded(adInfo: AdInfo) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // A view can have only one parent, so the layout must be detached before it is cached;
            // note removeAllViews clears every child of that parent, not just the layout.
            if (layout.parent != null) {
                (layout.parent as? ViewGroup)?.removeAllViews()
            }
            // Revenue is reported per impression; the ad price is per thousand
            val price = adInfo.revenue?.times(1000) ?: 0.0
            // For revenue 0.002 the price is 2.0; a null revenue gives 0.0.
            val crackleAd = CrackleAd(price, size.width, size.height)
            // A timeout of zero or less falls back to 55, so -1 becomes 55 while 30 stays 30.
            AdManager.cacheAd(
                activity.applicationContext,
                adapter.name,
                adFormat,
                listOf(layout),
                if (timeout <= 0) 55 else timeout,
                adUnitId,
                crackleAd
            )
            // Overwrites any callback already stored for this placement; it runs later, on an
            // impression, not now.
            IronSourceAdapter.pendingCallbacks[placement] = onLoaded
            // onRevenue receives the raw per-impression revenue, not the price scaled by 1000.
            onRevenue(adInfo.revenue ?: 0.0)
            // The listener is told only after the ad is cached and the callback stored.
            listener.onAdLoaded()
        }
    }

    override fun onAdLoadFailed(ironSourceError: IronSourceError) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // The layout is destroyed before the failure is reported, so it cannot be reused
            // afterwards.
            adapter.destroyBanner(layout)
            listener.onAdFailedToLoad(adapter.toAdsError(ironSourceError))
        }
    }

    /**
     * Invoked when an ad is clicked
     *
     * @param adInfo the ad information
     */
    override fun onAdClicked(adInfo: AdInfo) {
        // Unlike load and failure, the click is forwarded on whatever thread the SDK calls from.
        listener.onAdClicked()
    }

    /**
     * Screen presentation and dismissal events are ignored and never reach the listener.
     */
    override fun onAdScreenDismissed(adInfo: AdInfo) {}

    override fun onAdScreenPresented(adInfo: AdInfo) {}

    /**
     * Invoked when the user leaves the application following an ad click
     *
     * @param adInfo the ad information
     */
    override fun onAdLeftApplication(adInfo: AdInfo) {}

}
