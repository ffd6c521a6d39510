/*
 * Defers a unified ad load through the shared CrackleAdLoader registry, using settings captured at
 * construction, until something calls it as a no-argument function.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class CrackleAdLoaderLoadAction(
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
        // Each call starts a fresh chain: two zeros, an empty Bid(), false and
        // AdErrors.internalError as the starting error, with retryCount the only attempt state
        // carried in. The same AtomicBoolean instance is passed, so whatever the loader does to
        // loadingFlag is visible to the creator of this action.
        CrackleAdLoader.loaderRegistry.loadUnifiedAds(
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
