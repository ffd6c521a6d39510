/*
 * Tears down a cached banner, which is either a container whose first child is the ad view or the
 * ad view itself. Anything that is not a view group is ignored.
 */
package tech.jalvalor.ads3

import android.view.ViewGroup
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Destroys a banner container and the ad view it holds; failures are ignored.
 */
internal fun destroyBannerAd(adObject: Any?) {
    runCatching {
        if (adObject !is ViewGroup) {
            return@runCatching
        }
        // Only the first child is checked. An empty container returns null here, so neither child
        // check matches.
        val content = adObject.getChildAt(0)
        if (content is AdManagerAdView) {
            content.destroy()
        }
        if (content is NativeAdView) {
            content.destroy()
        }
        if (adObject is AdManagerAdView) {
            adObject.destroy()
        }
        if (adObject is NativeAdView) {
            adObject.destroy()
        }
    }
}
