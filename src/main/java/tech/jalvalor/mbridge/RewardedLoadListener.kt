/*
 * Sits between a reward video handler and an outer CrackleAdListener, and is itself a
 * CrackleAdListener. A load caches the handler as format R, reports the price and then passes the
 * load on, in that order. A failure resets the shared isRewardedAdCalled flag before clearing the
 * cache, and forwards the same error unchanged.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralBiddingSsp
import android.content.Context
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Handles load results for a [MBBidRewardVideoHandler]:
 * [onAdLoaded] caches the handler, [onAdFailedToLoad] clears its video
 * cache and forwards the error. The other callbacks do nothing.
 */
internal class RewardedLoadListener(
    private val handler: MBBidRewardVideoHandler,
    private val listener: CrackleAdListener,
    private val price: Double,
    private val context: Context,
    private val mintegral: MintegralBiddingSsp,
    private val cacheTime: Int,
    private val adUnitId: String,
    private val onLoaded: (price: Double) -> Unit,
) : CrackleAdListener {
    override fun onAdLoaded() {
        // The expiry falls back to 230 minutes when cacheTime is 0 or below.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = mintegral.name,
            adType = AdFormat.R,
            ad = handler,
            expirationMinutes = if (cacheTime <= 0) 230 else cacheTime,
            adUnit = adUnitId,
            ad2 = CrackleAd(
                price = price,
                width = 0,
                height = 0
            ),
        )

        // The price arrives divided by 1000, so 3000.0 becomes 3.0.
        onLoaded(price / 1000)

        listener.onAdLoaded()
    }

    override fun onAdFailedToLoad(adsError: AdsError) {
        Constants.isRewardedAdCalled.set(false)

        handler.clearVideoCache()

        listener.onAdFailedToLoad(adsError)
    }

    /**
     * Display, show-failure, click and dismiss events stop here and never reach the outer
     * listener.
     */
    override fun onAdDisplayed() = Unit

    override fun onAdFailedToShow(adsError: AdsError) = Unit

    override fun onAdClicked() = Unit

    override fun onAdDismissed() = Unit
}
