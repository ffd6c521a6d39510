/*
 * Wraps the arguments for one ad-view load in a no-argument function object so it can be started
 * later. Invoking it forwards the stored values to CrackleAdView.helper.loadAds.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.ssp.SSP

/**
 * Deferred ad load that forwards to [CrackleAdView.loadAd] with a fresh
 * load state and an empty bid.
 */
internal class AdViewLoaderLambda(
    private val context: Context,
    private val sspList: List<AdFormat>,
    private val adUnitInfo: AdUnitInfo,
    private val adRequestId: String,
    private val adViewAdListener: CrackleAdViewAdListener?,
    private val price: Double,
    private val onAdLoaded: () -> Unit,
    private val onAdFailed: () -> Unit,
    private val selectedCount: Int
) : () -> Unit
{
    override fun invoke()
    {
        // The AtomicBoolean and Bid are created fresh on every run. The other arguments are fixed:
        // false flags, two zero counters and AdErrors.internalError as the starting error.
        CrackleAdView.helper.loadAds(
            context,
            sspList,
            adUnitInfo,
            adRequestId,
            adViewAdListener,
            price,
            false,
            AtomicBoolean(false),
            onAdLoaded,
            onAdFailed,
            0,
            0,
            Bid(),
            false,
            AdErrors.internalError,
            selectedCount
        )
    }
}
