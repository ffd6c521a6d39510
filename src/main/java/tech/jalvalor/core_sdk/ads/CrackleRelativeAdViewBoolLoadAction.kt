/*
 * Defers a load through CrackleRelativeAdView.adLoader.requestAds with settings captured at
 * construction, so it can be handed around as a no-argument function.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class CrackleRelativeAdViewBoolLoadAction(
    private val context: Context,
    private val adList: List<AdFormat>,
    private val adConfig: AdUnitInfo,
    private val adUnitId: String,
    private val listener: CrackleAdViewAdListener?,
    private val bidPrice: Double,
    private val allowCache: Boolean,
    private val loadingFlag: AtomicBoolean,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val retryCount: Int
) : () -> Unit {
    override fun invoke() {
        // Each call starts a fresh request: 0 and 0, an empty Bid(), false and
        // AdErrors.internalError, with retryCount passed through. The caller's allowCache and
        // loadingFlag are forwarded, and because the AtomicBoolean is the same instance, any
        // change the loader makes to it is seen by the creator.
        CrackleRelativeAdView.adLoader.requestAds(
            context,
            adList,
            adConfig,
            adUnitId,
            listener,
            bidPrice,
            allowCache,
            loadingFlag,
            onSuccess,
            onFailure,
            0,
            0,
            Bid(),
            false,
            AdErrors.internalError,
            retryCount
        )
    }
}
