/*
 * Receives the load outcome of one interstitial request. A ready ad is priced, cached under its
 * key with its markup, and announced; a failure goes to the adapter's interstitial load-failure
 * handler. Both callbacks move onto the main thread through the process lifecycle scope, so the
 * cache and the listener run there whatever thread the SDK calls from. The show-stage callbacks do
 * nothing here.
 */
package tech.jalvalor.ads2

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.s2.notifyInterstitialLoadFailed

internal class InterstitialLoadListener(
    private val context: Context,
    private val adapter: IronSourceAdapter,
    private val key: String,
    private val timeout: Int,
    private val adMarkup: String,
    private val onReady: () -> Unit,
    private val onRevenue: (Double) -> Unit,
    private val listener: CrackleAdListener,
) : LevelPlayInterstitialListener {

    override fun onAdReady(info: AdInfo?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // Revenue is per impression and is scaled to a per-thousand price, so 0.0025 becomes
            // 2.5; a null info counts as zero.
            val ecpm = (info?.revenue ?: 0.0) * 1000.0
            val adInfo = CrackleAd(ecpm, 0, 0)
            // A timeout of zero or below falls back to 230.
            AdManager.cacheAd(
                context.applicationContext,
                adapter.name,
                AdFormat.I,
                key,
                if (timeout <= 0) 230 else timeout,
                adMarkup,
                adInfo,
            )
            // The cache entry and the ready callback are both in place before the listener hears
            // of the load.
            IronSourceAdapter.pendingCallbacks[key] = onReady
            onRevenue(info?.revenue ?: 0.0)
            listener.onAdLoaded()
        }
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            adapter.notifyInterstitialLoadFailed(listener, error)
        }
    }

    override fun onAdOpened(info: AdInfo?) {}

    override fun onAdShowSucceeded(info: AdInfo?) {}

    override fun onAdShowFailed(error: IronSourceError?, info: AdInfo?) {}

    override fun onAdClicked(info: AdInfo?) {}

    override fun onAdClosed(info: AdInfo?) {}
}
