/*
 * Captures one interstitial request's arguments so that an error callback can start
 * CrackleInterstitialAd.load again with them.
 */
package tech.jalvalor.core_sdk.ads

import android.content.Context
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.Bid
import tech.jalvalor.core_sdk.listener.CrackleAdListener

/**
 * Lambda that loads an interstitial ad again after a failure,
 * passing on the error from the error callback.
 */
class InterstitialFailureLambda(
    private val context: Context,
    private val adUnitInfo: AdUnitInfo,
    private val adRequestId: String,
    private val adListener: CrackleAdListener?,
    private val bidPrice: Double,
    private val isFirstRequest: Boolean,
    private val onAdLoaded: () -> Unit,
    private val retryCount: Int,
    private val requestCount: Int,
    private val inAppBid: Bid,
    private val index: Int
) : (AdsError) -> Unit {

    /**
     * The incoming error is passed on unchanged as the load's error argument.
     */
    override fun invoke(error: AdsError) {
        // Arguments are positional and must follow load's parameter order; the literal true is
        // passed on every retry made through this lambda.
        CrackleInterstitialAd.load(
            context,
            adUnitInfo,
            adRequestId,
            adListener,
            bidPrice,
            isFirstRequest,
            onAdLoaded,
            retryCount,
            requestCount,
            inAppBid,
            true,
            error,
            index
        )
    }
}
