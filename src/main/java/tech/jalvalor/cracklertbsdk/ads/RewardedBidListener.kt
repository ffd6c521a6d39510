/*
 * Turns the result of a rewarded bid request into load callbacks on the ad. A failed bid reports
 * code -1. A successful bid parses its adm as VAST on the IO dispatcher. Only when media files
 * exist does it store the response, VAST data and load time, then report the price and currency.
 */
package tech.jalvalor.cracklertbsdk.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.bidmanager.error.BidNetworkError
import tech.jalvalor.cracklertbsdk.bidmanager.listener.BidErrorListener
import tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse
import tech.jalvalor.cracklertbsdk.data.AdDataRewarded
import tech.jalvalor.cracklertbsdk.vast.VastParser

internal class RewardedBidListener(private val ad: CrackleRtbRewardedAd) : BidErrorListener {
    override fun onBidFailed(error: BidNetworkError) {
        ad.listener?.onAdLoadFailed(
            AdError(
                -1,
                "Bid failed : Network Error"
            )
        )
    }

    override fun onBidSucceeded(response: BidResponse) {
        CoroutineScope(Dispatchers.IO).launch {
            val vastData = VastParser(30, response.adm).loadWithTimeout()
            // A null parse result or a missing linear also fails here, because the safe-call chain
            // then yields null.
            if (vastData?.linear?.mediaFiles.isNullOrEmpty()) {
                ad.listener?.onAdLoadFailed(AdError(401, "No media file"))
                return@launch
            }
            ad.bidResponse = response
            ad.vastData = vastData
            ad.loadTimeSeconds = System.currentTimeMillis() / 1000
            ad.loaded = true
            ad.listener?.onAdLoadSucceeded(AdDataRewarded(response.price, response.cur))
        }
    }
}
