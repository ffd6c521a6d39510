/*
 * Builds a banner view for a bid response, gives it a BannerLoadListener carrying the price, cache
 * and callback arguments, and starts loading from the bid. The load result arrives later through
 * that listener. This function itself reports only the failures it meets before loading starts.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralBiddingSsp
import android.content.Context
import com.mbridge.msdk.out.MBBannerView
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

// Loads a bidding banner; `ids` holds two ids separated by "~".
internal fun loadBannerCoroutine(
    ids: String,
    bid: Any?,
    context: Context,
    mintegral: MintegralBiddingSsp,
    adFormat: AdFormat,
    listener: CrackleAdViewAdListener,
    price: Double,
    cacheTime: Int,
    adUnitId: String,
    onLoaded: (price: Double) -> Unit,
    onImpression: () -> Unit,
) {
    try {
        val idList = ids.split("~")
        // Both checks must pass. "a~b" splits into two parts, but "a" or "a~b~c" do not, and a bid
        // that is not a String also skips loading.
        if (idList.size == 2 && bid is String) {
            val bannerView = MBBannerView(context)
            val size = mintegral.toBannerSize(adFormat)
            bannerView.apply {
                setRefreshTime(0)
                // The size is derived from the ad format, and the first and second id parts go to
                // init in that order.
                init(size, idList[0], idList[1])
                setBannerAdListener(
                    BannerLoadListener(
                        bannerView = bannerView,
                        listener = listener,
                        context = context,
                        price = price,
                        size = size,
                        mintegral = mintegral,
                        adFormat = adFormat,
                        cacheTime = cacheTime,
                        adUnitId = adUnitId,
                        onLoaded = onLoaded,
                        onImpression = onImpression,
                    )
                )
                loadFromBid(bid)
            }
            // Returning here keeps a load that has started from also reaching the failure call
            // below.
            return
        }
    } catch (e: Throwable) {
        // Any failure ends in the internal error below.
    }
    listener.onAdFailedToLoad(mintegral.internalError())
}
