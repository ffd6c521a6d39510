/*
 * Adapts CrackleAdView.scheduleRefresh into a no-argument function that can be passed as a
 * callback.
 */
package tech.jalvalor.core_sdk.ads

private class AdViewRefreshAction(
    private val adView: CrackleAdView,
) : () -> Unit {
    override fun invoke() {
        adView.scheduleRefresh()
    }
}
