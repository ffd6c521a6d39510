package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

class AppOpenAdErrorHandler(
    private val context: Context,
    private val adUnit: AdUnitInfo,
    private val adUnitId: String,
    private val listener: CrackleAdListener?,
    private val price: Double,
    private val isBidding: Boolean,
    private val onFailure: () -> Unit,
    private val attempt: Int,
    private val maxAttempts: Int,
    private val config: Bid,
    private val index: Int
) : (AdsError) -> Unit {
    override fun invoke(adsError: AdsError) {
        // Ignores nothing from the error: it is forwarded to loadAd together with the fixed
        // flag true, so the app-open load moves on to the next SSP with the original attempt,
        // limits, bid config and index unchanged.
        CrackleAppOpenAd.helper.loadAd(
            context,
            adUnit,
            adUnitId,
            listener,
            price,
            isBidding,
            onFailure,
            attempt,
            maxAttempts,
            config,
            true,
            adsError,
            index
        )
    }
}
