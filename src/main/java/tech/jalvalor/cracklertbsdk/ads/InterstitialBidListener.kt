package tech.jalvalor.cracklertbsdk.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.bidmanager.error.BidNetworkError
import tech.jalvalor.cracklertbsdk.bidmanager.listener.BidErrorListener
import tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse
import tech.jalvalor.cracklertbsdk.data.AdDataInterstitial
import tech.jalvalor.cracklertbsdk.vast.VastParser

/**
 * Turns the interstitial's bid into a ready ad: the winning markup is parsed as VAST; a failed bid
 * or markup without media is a load failure.
 */
internal class InterstitialBidListener(private val ad: CrackleRtbInterstitialAd) : BidErrorListener {
    override fun onBidFailed(error: BidNetworkError) {
        // Every network error is reported as the same code -1 failure.
        ad.listener?.onAdLoadFailed(AdError(-1, "Bid failed : Network Error"))
    }

    override fun onBidSucceeded(response: BidResponse) {
        CoroutineScope(Dispatchers.IO).launch {
            val vastData = VastParser(5, response.adm).loadWithTimeout()
            // A null parse result, a missing linear part or an empty media list all count as no
            // media.
            if (vastData?.linear?.mediaFiles.isNullOrEmpty()) {
                ad.listener?.onAdLoadFailed(AdError(401, "No media file"))
                return@launch
            }
            // Fields are set before ready and the callback, so a listener calling show sees a
            // complete ad.
            ad.bidResponse = response
            ad.vastData = vastData
            // Load time in epoch seconds, used to judge freshness.
            ad.loadTimeSeconds = System.currentTimeMillis() / 1000
            ad.ready = true
            ad.listener?.onAdLoadSucceeded(AdDataInterstitial(response.price, response.cur))
        }
    }
}
