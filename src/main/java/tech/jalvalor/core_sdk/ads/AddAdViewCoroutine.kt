/*
 * Swaps a cached ad into a CrackleRelativeAdView. It clears the container, takes the first view
 * group from the cached ad's list, detaches it from any old parent, centers the container and adds
 * the ad, or adds an empty frame if no ad view is usable. Failures are reported rather than
 * thrown, and the refresh schedule and load callback run whether or not the swap succeeded.
 */
package tech.jalvalor.core_sdk.ads

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFailureLogger
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.launchInViewGroup

internal fun CrackleRelativeAdView.addAdView(cacheAd: CachedAd) {
    try {
        removeAllViews()
        // Only a list whose first item is a ViewGroup yields an ad; any other shape falls through
        // to the placeholder.
        val ad = (cacheAd.ad as? List<*>)?.firstOrNull() as? ViewGroup
        val adView: View = if (ad != null) {
            // A view may have only one parent, so addView would throw if the ad were still
            // attached elsewhere.
            ad.parent?.let { (it as? ViewGroup)?.removeView(ad) }
            if (AdCacheManager.appSettings.verbose) {
                // SSP ids 3, 14 and 10 are excluded here; any other id is passed on when verbose
                // is on.
                val adSsp = when (cacheAd.ssp) {
                    "3", "14", "10" -> null
                    else -> cacheAd.ssp
                }
                adSsp?.let { launchInViewGroup(context, it) }
            }

            // Existing RelativeLayout params are kept; otherwise wrap-content params are created.
            val layoutParams = layoutParams as? RelativeLayout.LayoutParams
            val updatedParams = layoutParams ?: RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            this@addAdView.layoutParams = updatedParams
            ad
        } else {
            // No usable ad view: add an empty placeholder
            FrameLayout(context)
        }
        addView(adView)

    } catch (t: Throwable) {
        // Only the first ten stack lines are sent, joined with newlines.
        val fullStackTraceString = StackTraceFormatter.firstStackTraceLines(t, 10)
        AdFailureLogger.reportAdFailure(
            fullStackTraceString.joinToString("\n"),
            "ADD_AD_VIEW_EXCEPTION"
        )
    }
    // This runs outside the try, so the next refresh is scheduled even after a failed swap.
    scheduleRefresh()
    // With a non-empty tag, the load is reported only while the retry flag is set. Clearing the
    // flag stops the next refresh from reporting again unless the flag is set anew.
    if (retryEnabled.get() || AdManager.tag.isEmpty()) adListener?.onAdLoaded()
    retryEnabled.set(false)
}
