package tech.jalvalor.cracklertbsdk.ads

import tech.jalvalor.cracklertbsdk.AdError
import tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse
import tech.jalvalor.cracklertbsdk.core.data.network.service.ApiService
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkManager
import tech.jalvalor.cracklertbsdk.data.AdData

/**
 * Asks the server for a banner bid; a bid is reported to the listener with its price, size and
 * expiry and handed to onSuccess, anything else is reported as a load failure.
 */
internal class BannerBidCoroutine(
    private val view: CrackleRtbBannerView,
    private val onSuccess: (bidResponse: BidResponse) -> Unit
) {
    suspend fun run() {
        val result = SdkManager.generateBidRequest(view.context, view.adUnit, view.floorPrice, 500, view.adSizes)
        val json = result.data
        // A null or empty body is no fill; the request's own error message is used when present.
        if (json.isNullOrEmpty()) {
            view.listener?.onAdLoadFailed(AdError(204, result.error ?: "No Fill"))
            return
        }
        try {
            // The body is parsed before any success callback, so a malformed response only ever
            // reports failure.
            val bidResponse = ApiService.json.decodeFromString(BidResponse.serializer(), json)
            view.listener?.onAdLoadSucceeded(
                AdData(bidResponse.price, bidResponse.creativeWidth, bidResponse.creativeHeight, bidResponse.expiryTime),
                json
            )
            // onSuccess runs after the listener; if either throws, the catch below reports a load
            // failure as well.
            onSuccess(bidResponse)
        } catch (throwable: Throwable) {
            // The parse error is logged against the ad unit before the generic no-fill failure.
            SdkManager.logError(view.adUnit, throwable.toString(), "PARSING_BID_RESPONSE_EXCEPTION")
            view.listener?.onAdLoadFailed(AdError(204, "No Fill"))
        }
    }
}
