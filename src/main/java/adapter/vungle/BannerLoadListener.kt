/*
 * Receives callbacks for one VungleBannerView: on load it wraps the view in a centred, pixel-sized
 * RelativeLayout, caches that wrapper in AdManager with the price and dp size, then reports the
 * price and the load. Load failures are mapped through VungleSsp, impressions go to onImpression
 * and clicks to the listener; start, end, play failure and leaving the app are ignored.
 */
package adapter.vungle

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.vungle.ads.BannerAdListener
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView
import com.vungle.ads.VungleError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class BannerLoadListener(
    private val listener: CrackleAdViewAdListener,
    private val mapper: VungleSsp,
    private val onImpression: () -> Unit,
    private val price: Double,
    private val adSize: VungleAdSize,
    private val context: Context,
    private val format: AdFormat,
    private val timeout: Int,
    private val adId: String,
    private val onPrice: (Double) -> Unit,
    private val bannerView: VungleBannerView
) : BannerAdListener {

    override fun onAdLoaded(baseAd: BaseAd) {
        // A zero or negative timeout is replaced by 230 when caching.
        AdManager.cacheAd(
            context.applicationContext,
            "11",
            format,
            listOf<View>(
                RelativeLayout(context.applicationContext).apply {
                    val density = this@BannerLoadListener.context.resources.displayMetrics.density
                    // Dp becomes pixels by adding 0.5 before truncating: a 50 dp height at density
                    // 2.625 gives 131.25 + 0.5 = 131.75, so 131 px.
                    layoutParams = FrameLayout.LayoutParams(
                        (adSize.width.toFloat() * density + 0.5f).toInt(),
                        (adSize.height * density + 0.5f).toInt()
                    ).apply { gravity = Gravity.CENTER }
                    removeAllViews()
                    addView(bannerView)
                }
            ),
            timeout.takeIf { it > 0 } ?: 230,
            adId,
            CrackleAd(
                price,
                adSize.width,
                adSize.height
            )
        )
        // Caching comes first, so the ad is already stored when the price and load are reported;
        // the price is divided by 1000, so 2500.0 is reported as 2.5.
        onPrice.invoke(price / 1000.0)
        listener.onAdLoaded()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        listener.onAdFailedToLoad(with(mapper) { adError.toAdsError() })
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {}

    override fun onAdStart(baseAd: BaseAd) {}

    override fun onAdImpression(baseAd: BaseAd) {
        onImpression.invoke()
    }

    override fun onAdEnd(baseAd: BaseAd) {}

    override fun onAdClicked(baseAd: BaseAd) {
        listener.onAdClicked()
    }

    override fun onAdLeftApplication(baseAd: BaseAd) {}
}
