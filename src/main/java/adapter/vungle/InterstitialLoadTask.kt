/*
 * Loads a full-screen InterstitialAd for one placement and hands it to
 * InterstitialLoadListenerAlt, which caches it as AdFormat.I once it loads; each run() call builds
 * a fresh ad object.
 */
package adapter.vungle

import android.content.Context
import com.vungle.ads.InterstitialAd
import tech.jalvalor.core_sdk.listener.CrackleAdListener

internal class InterstitialLoadTask(
    private val context: Context,
    private val placementId: String,
    private val listener: CrackleAdListener,
    private val mapper: VungleSsp,
    private val price: Double,
    private val timeout: Int,
    private val adId: String,
    private val onPrice: (Double) -> Unit
) {
    fun run() {
        try {
            val interstitial = InterstitialAd(context.applicationContext, placementId)
            interstitial.adListener = InterstitialLoadListenerAlt(
                listener,
                mapper,
                price,
                context,
                interstitial,
                timeout,
                adId,
                onPrice
            )
            interstitial.load()
        } catch (e: Throwable) {
            // A throw from construction or load() has no VungleError to map, so failure is
            // reported with null passed through VungleSsp.
            listener.onAdFailedToLoad(with(mapper) { null.toAdsError() })
        }
    }
}
