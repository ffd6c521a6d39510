/*
 * Starts one banner load: the AdFormat is mapped to a VungleAdSize, a VungleBannerView is built
 * for the placement and given a BannerLoadListener that holds the view, size and callbacks, and
 * then load() is called. Results arrive only through that listener.
 */
package adapter.vungle

import android.content.Context
import com.vungle.ads.VungleBannerView
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class BannerLoadTask(
    private val mapper: VungleSsp,
    private val format: AdFormat,
    private val context: Context,
    private val placementId: String,
    private val listener: CrackleAdViewAdListener,
    private val onImpression: () -> Unit,
    private val price: Double,
    private val timeout: Int,
    private val adId: String,
    private val onPrice: (Double) -> Unit
) {
    fun run() {
        try {
            val adSize = mapper.toVungleAdSize(format)
            val bannerView = VungleBannerView(context, placementId, adSize)
            bannerView.adListener = BannerLoadListener(
                listener,
                mapper,
                onImpression,
                price,
                adSize,
                context,
                format,
                timeout,
                adId,
                onPrice,
                bannerView
            )
            bannerView.load()
        } catch (e: Throwable) {
            // Any throw before or during load() is reported as failure with a null error mapped by
            // VungleSsp.
            listener.onAdFailedToLoad(with(mapper) { null.toAdsError() })
        }
    }
}
