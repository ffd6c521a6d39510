package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitInfo

/**
 * Lambda that requests an ad on the view for the given ad unit and request id.
 */
class AdViewRefreshLambda(
    private val view: CrackleAdView,
    private val adUnitInfo: AdUnitInfo,
    private val adRequestId: String
) : () -> Unit {

    /**
     * This reuses the same request id, so the new ad request keeps the identity of the request
     * that scheduled it.
     */
    override fun invoke() {
        // The ad unit info is passed through unchanged.
        view.requestAd(adRequestId, adUnitInfo)
    }
}
