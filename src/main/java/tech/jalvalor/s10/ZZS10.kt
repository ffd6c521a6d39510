package tech.jalvalor.s10

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbBannerView
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialAd
import tech.jalvalor.cracklertbsdk.data.AdData
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbBannerViewListener

internal class ZZS10 {
    /**
     * Caches a loaded interstitial, reports its scaled price, then signals the load; the ad is
     * cached before the listener is told it loaded.
     */
    class InterstitialLoadSucceededCoroutine(
        private val interstitialAdData: AdDataInterstitial,
        private val context: Context,
        private val adapter: ZZS10,
        private val rtbInterstitial: CrackleRtbInterstitialAd,
        private val refreshTime: Int,
        private val adUnitCode: String,
        private val updateCpm: ((Double) -> Unit),
        private val listener: CrackleAdListener
    ) {
        fun run() {
            val cpm = interstitialAdData.cpm
            // Interstitials carry no size, so width and height are zero.
            val crackleAd = CrackleAd(cpm, 0, 0)
            AdManager.cacheAd(
                context.applicationContext,
                adapter.name,
                AdFormat.InterstitialFormat,
                rtbInterstitial,
                // a non-positive refresh time falls back to the interstitial default
                if (refreshTime > 0) refreshTime else 230,
                adUnitCode,
                crackleAd
            )
            // The reported cpm is divided by 1000 before being passed on, e.g. a cpm of 2500.0 is
            // reported as 2.5.
            updateCpm(cpm / 1000.0)
            listener.onAdLoaded()
        }
    }

    class InterstitialLoadFailedCoroutine(
        private val listener: CrackleAdListener,
        private val error: tech.jalvalor.cracklertbsdk.AdError
    ) {
        fun run() {
            // Converts the RTB error into the core SDK error type, keeping its code and message.
            listener.onAdFailedToLoad(with(error) { AdsError(code, message) })
        }
    }

    class BannerLoadCoroutine(
        private val context: Context,
        private val adUnitCode: String?,
        private val adFormats: List<AdFormat>,
        private val floorPrice: Double,
        private val listener: CrackleAdViewAdListener,
        private val adapter: ZZS10,
        private val onAdImpression: (() -> Unit),
        private val refreshTime: Int,
        private val adUnitCodeForBidManager: String,
        private val updateCpm: ((Double) -> Unit)
    ) {
        fun run() {
            try {
                val bannerView = CrackleRtbBannerView(context).apply {
                    // the default banner unit is made unique per app package
                    setAdUnit(if (adUnitCode == "DefaultBanner") "DefaultBanner_${context.packageName}" else adUnitCode)

                    // Every requested format contributes its sizes, so the view may be offered
                    // several sizes at once; an empty format list yields no sizes.
                    val sizes = adFormats.map { adapter.getAdSizes(it) }.flatten()
                    setAdSizes(sizes)
                    setFloorPrice(this@BannerLoadCoroutine.floorPrice)
                    setListener(
                        BannerAdListener(
                            this@BannerLoadCoroutine.listener, onAdImpression,
                            this,
                            context, adapter,
                            adFormats, refreshTime,
                            adUnitCodeForBidManager, updateCpm
                        )
                    )
                    loadAndShowAd()
                }
            } catch (exception: Throwable) {
                // Any failure while building or starting the banner, including one thrown by a
                // listener callback during loadAndShowAd, is reported as the adapter's generic
                // internal error rather than propagated.
                listener.onAdFailedToLoad(adapter.internalErrorMsg)
            }
        }

        class BannerAdListener(
            private val listener: CrackleAdViewAdListener,
            private val onAdImpression: (() -> Unit),
            private val bannerView: CrackleRtbBannerView,
            private val context: Context,
            private val adapter: ZZS10,
            private val adFormats: List<AdFormat>,
            private val refreshTime: Int,
            private val adUnitCodeForBidManager: String,
            private val updateCpm: ((Double) -> Unit),
        ) : CrackleRtbBannerViewListener {
            override fun onAdLoadSucceeded(adData: AdData, ad: String) {
                // Runs on the main thread because it detaches and re-caches a View; the
                // process-wide scope outlives any single screen, so the block still runs after the
                // requesting UI is gone.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    (bannerView.parent as? ViewGroup)?.removeAllViews()

                    val width = adData.width
                    val height = adData.height
                    val cpm = adData.cpm
                    val crackleAd = CrackleAd(cpm, width, height)
                    // Only the first requested format is recorded, so adFormats must not be empty
                    // here or the index throws; the cached ad carries the size actually served,
                    // not the requested sizes.
                    AdManager.cacheAd(
                        context.applicationContext,
                        adapter.name,
                        adFormats[0],
                        listOf<View>(bannerView),
                        // a non-positive refresh time falls back to the banner default
                        if (refreshTime > 0) refreshTime else 55,
                        adUnitCodeForBidManager,
                        crackleAd
                    )
                    // Same scaling as the interstitial path: a cpm of 1200.0 is passed on as 1.2.
                    updateCpm(cpm / 1000.0)
                    listener.onAdLoaded()

                }
            }

            override fun onAdLoadFailed(error: tech.jalvalor.cracklertbsdk.AdError) {
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    // The failed view is destroyed before the failure is reported, so it is never
                    // cached or reused.
                    bannerView.destroy()
                    listener.onAdFailedToLoad(with(error) { AdsError(code, message) })
                }
            }

            override fun onAdDisplayed() {
            }

            override fun onAdFailedToDisplay() {
            }

            override fun onAdClicked() {
                listener.onAdClicked()
            }

            /**
             * The impression callback is moved onto the main thread, so it runs asynchronously
             * after the RTB SDK reports the impression.
             */
            override fun onAdImpression() {
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    onAdImpression.invoke()
                }
            }

        }
    }
}
