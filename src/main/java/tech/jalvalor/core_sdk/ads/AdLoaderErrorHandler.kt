/*
 * Captures every setting of one load request so that, when an AdsError arrives, it can re-enter
 * CrackleAdLoader.loaderRegistry.loadAds with the same attempt counters, stored bid and format
 * code. The error becomes the call's error argument, next to a fixed true flag.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

/** Forwards a load error to [CrackleAdLoader.loadAds] together with the stored bid. */
internal class AdLoaderErrorHandler(
    private val context: Context,
    private val adConfig: AdUnitInfo,
    private val adUnitId: String,
    private val listener: CrackleAdViewAdListener?,
    private val bidPrice: Double,
    private val isBidding: Boolean,
    private val onLoadedCallback: () -> Unit,
    private val onFailedCallback: () -> Unit,
    private val attempt: Int,
    private val maxAttempts: Int,
    private val adInfo: Bid,
    private val formatCode: Int
) : Function1<AdsError, Unit> {
    override fun invoke(adsError: AdsError) {
        // Arguments follow loadAds' parameter order: the stored bid sits in the slot before true,
        // and the incoming error sits after it.
        CrackleAdLoader.loaderRegistry.loadAds(
            context, adConfig, adUnitId, listener, bidPrice, isBidding,
            onLoadedCallback, onFailedCallback, attempt, maxAttempts,
            adInfo, true, adsError, formatCode
        )
    }
}
