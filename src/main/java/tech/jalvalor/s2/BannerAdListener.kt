/*
 * Handles load and click events for a LevelPlay banner view. On load, the view is detached from
 * any parent and cached in AdManager with its measured size and a revenue-based price. Its revenue
 * callback is keyed by auction id, the revenue is forwarded and the listener is told. On failure,
 * the view is destroyed before the error is reported.
 */
package tech.jalvalor.s2

import android.content.Context
import android.view.ViewGroup

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class BannerAdListener(
    private val ad: LevelPlayBannerAdView,
    private val adLoadListener: CrackleAdViewAdListener,
    private val adapter: LevelPlaySsp,
    private val context: Context,
    private val adFormat: AdFormat,
    private val cacheSize: Int,
    private val adUnitIdentifier: String,
    private val revenueCallback: () -> Unit,
    private val forwardRevenueCallback: (Double) -> Unit
) : LevelPlayBannerAdViewListener {
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        // Clears all of the parent's children so the cached view is no longer attached, which also
        // removes any sibling views.
        if (ad.parent != null) {
            (ad.parent as? ViewGroup)?.removeAllViews()
        }
        val crackleAd = CrackleAd(
            price = adInfo.revenue * 1000,
            width = ad.width,
            height = ad.height
        )
        // The view is cached inside a one-element list, and a cacheSize of zero or less means 55
        // minutes.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = adapter.name,
            adType = adFormat,
            ad = listOf(ad),
            expirationMinutes = cacheSize.takeIf { it > 0 } ?: 55,
            adUnit = adUnitIdentifier,
            ad2 = crackleAd
        )
        LevelPlaySsp.callbacks[adInfo.auctionId] = revenueCallback
        forwardRevenueCallback(adInfo.revenue)
        adLoadListener.onAdLoaded()
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        ad.destroy()
        adLoadListener.onAdFailedToLoad(
            adsError = adapter.toAdsError(error)
        )
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        adLoadListener.onAdClicked()
    }
}
