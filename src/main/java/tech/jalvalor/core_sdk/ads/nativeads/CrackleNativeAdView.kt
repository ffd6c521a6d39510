/*
 * Renders a native ad into this FrameLayout. It asks the network handler stored under the ad's
 * name in AdCacheManager.sspMap to build the view with the given binder. If the name is not
 * registered, the layout stays empty, and exceptions are reported instead of thrown.
 */
package tech.jalvalor.core_sdk.ads.nativeads

import android.content.Context
import android.widget.FrameLayout
import tech.jalvalor.core_sdk.firstStackTraceLines
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFailureLogger
import tech.jalvalor.core_sdk.core.launchInViewGroup

class CrackleNativeAdView: FrameLayout {
    constructor(context: Context,ad: CrackleNativeAd, crackleNativeAdViewBinder: CrackleNativeAdViewBinder): super(context){
        try {
            val network = synchronized(AdCacheManager.sspMap) {
                AdCacheManager.sspMap[ad.name]
            } ?: return

            val nativeAds = network.showNativeAd(context, ad, crackleNativeAdViewBinder)
            // In verbose mode, launchInViewGroup runs on the rendered view for every network name
            // except the three listed.
            if (AdCacheManager.appSettings.verbose) {
                if (ad.name != "3" && ad.name != "14" && ad.name != "10" ) {
                    nativeAds?.launchInViewGroup(context, ad.name)
                }
            }
            this.removeAllViews()
            this.addView(nativeAds)
        }catch (e: Throwable){
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "CRACKLE_NATIVE_RENDERING_EXCEPTION"
            )
        }
    }

}
