/*
 * Holds every argument of a banner-view waterfall load except the bid, so it can be passed
 * wherever a (Bid) -> Unit callback is expected. When a bid arrives, it resumes the load through
 * CrackleAdLoader.loadAd with that bid.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

class AdViewLoadAction2(
    private val context: Context,
    private val items: List<CrackleAdRequest.RequestItem>,
    private val adUnit: AdUnitInfo,
    private val placementId: String,
    private val listener: CrackleAdViewAdListener?,
    private val minPrice: Double,
    private val isPreload: Boolean,
    private val isLoading: AtomicBoolean,
    private val onFailure: () -> Unit,
    private val onFallback: () -> Unit,
    private val currentIndex: Int,
    private val waterfallSize: Int,
    private val requestId: AdsError,
    private val forceLoad: Int,
) : (Bid) -> Unit {
    
    override fun invoke(bid: Bid) {
        // Forwards the stored arguments in their original order. The received bid and a fixed true
        // go between waterfallSize and requestId, so the only new input on each call is the bid.
        CrackleAdLoader.Companion.loadAd(
            context,
            items,
            adUnit,
            placementId,
            listener,
            minPrice,
            isPreload,
            isLoading,
            onFailure,
            onFallback,
            currentIndex,
            waterfallSize,
            bid,
            true,
            requestId,
            forceLoad,
        )
    }
}
