/*
 * Sends one bid request for each launchBid call and reports the result through listener. The
 * runtime type of the impression chooses the request class, and both branches fill it with the
 * same arguments. The work runs in a fresh IO coroutine, so the listener is called on a background
 * thread. listener is read only when the request finishes, so whatever listener is set at that
 * moment is the one that gets the result.
 */
package tech.jalvalor.cracklertbsdk.bidmanager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.CrackleRtbSdk
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.InterstitialImpression
import tech.jalvalor.cracklertbsdk.bidmanager.data.impressions.RewardedImpression
import tech.jalvalor.cracklertbsdk.bidmanager.data.request.InterstitialBidRequest
import tech.jalvalor.cracklertbsdk.bidmanager.data.request.RewardedBidRequest
import tech.jalvalor.cracklertbsdk.bidmanager.error.BidNetworkError
import tech.jalvalor.cracklertbsdk.bidmanager.listener.BidErrorListener

/**
 * impression is typed Any. Only InterstitialImpression and RewardedImpression lead to a request;
 * for any other type, launchBid does nothing and the listener is never called.
 */
internal class BidDispatcher(private val impression: Any) {
    var listener: BidErrorListener? = null

    fun launchBid() {
        if (impression is InterstitialImpression) {
            // Each call builds a new CoroutineScope that nothing keeps or cancels, so the request
            // runs to the end even if the caller has gone away.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // CrackleRtbSdk.sdkStarted is read when the request is built, not when
                    // launchBid is called.
                    val interstitialBidRequest = InterstitialBidRequest(
                        device,
                        user,
                        impression,
                        app,
                        500,
                        "USD",
                        regulation,
                        CrackleRtbSdk.sdkStarted.get(),
                        "1.5.2"
                    )
                    listener?.onBidSucceeded(bidApi.fetchBid(interstitialBidRequest))
                } catch (e: Throwable) {
                    // Every Throwable becomes a BidNetworkError, including failures while building
                    // the request. If onBidSucceeded itself throws, onBidFailed is also called for
                    // the same bid.
                    listener?.onBidFailed(BidNetworkError())
                }
            }
        } else if (impression is RewardedImpression) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val rewardedBidRequest = RewardedBidRequest(
                        device,
                        user,
                        impression,
                        app,
                        500,
                        "USD",
                        regulation,
                        CrackleRtbSdk.sdkStarted.get(),
                        "1.5.2"
                    )
                    listener?.onBidSucceeded(bidApi.fetchBid(rewardedBidRequest))
                } catch (e: Throwable) {
                    listener?.onBidFailed(BidNetworkError())
                }
            }
        }
    }

    companion object {
        /**
         * Lives in the companion object, so one counter starting at 1 is shared by all
         * dispatchers.
         */
        internal var bidId = 1
    }
}
