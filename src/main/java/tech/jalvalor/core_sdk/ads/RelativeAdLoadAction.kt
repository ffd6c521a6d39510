/*
 * Binds a relative ad view, placement id and ad unit so requestAd can run later as a callback.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdUnitInfo

private class RelativeAdLoadAction(
    private val adView: CrackleRelativeAdView,
    private val request: AdUnitInfo,
    private val placementId: String,
) : () -> Unit {
    override fun invoke() {
        adView.requestAd(placementId, request)
    }
}
