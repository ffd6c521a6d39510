/*
 * Adapts CrackleRelativeAdView.scheduleRefresh into a no-argument function that can be passed as a
 * callback.
 */
package tech.jalvalor.core_sdk.ads

private class RelativeAdViewRefreshAction(
    private val adView: CrackleRelativeAdView,
) : () -> Unit {
    override fun invoke() {
        adView.scheduleRefresh()
    }
}
