/*
 * Handles load callbacks for an interstitial started by AppOpenLoadTask: on success it caches the
 * InterstitialAd in AdManager as AdFormat.AO with the price and a 0 by 0 size, then reports the
 * price and the load; on failure it maps the VungleError through VungleSsp. Every other callback
 * is ignored.
 */
package adapter.vungle

import android.content.Context
import com.vungle.ads.BaseAd
import com.vungle.ads.InterstitialAd
import com.vungle.ads.InterstitialAdListener
import com.vungle.ads.VungleError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class InterstitialLoadListener(
    private val adListener: CrackleAdListener,
    private val mapper: VungleSsp,
    private val price: Double,
    private val context: Context,
    private val ad: InterstitialAd,
    private val timeout: Int,
    private val adId: String,
    private val onPrice: ((Double) -> Unit)
) : InterstitialAdListener {

    override fun onAdLoaded(baseAd: BaseAd) {
        // A zero or negative timeout is replaced by 230 when caching.
        AdManager.cacheAd(
            context.applicationContext,
            "11",
            with(mapper) {
                AdFormat.AO
            },
            ad,
            timeout.takeIf { it > 0 } ?: 230,
            adId,
            CrackleAd(
                price,
                0,
                0
            )
        )
        // The ad is cached before the listener hears onAdLoaded, and the price is divided by 1000,
        // so 2500.0 becomes 2.5.
        onPrice.invoke(price / 1000.0)
        adListener.onAdLoaded()
    }

    override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
        adListener.onAdFailedToLoad(with(mapper) { adError.toAdsError() })
    }

    override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {}

    override fun onAdStart(baseAd: BaseAd) {}

    override fun onAdImpression(baseAd: BaseAd) {}

    override fun onAdEnd(baseAd: BaseAd) {}

    override fun onAdClicked(baseAd: BaseAd) {}

    override fun onAdLeftApplication(baseAd: BaseAd) {}
}
