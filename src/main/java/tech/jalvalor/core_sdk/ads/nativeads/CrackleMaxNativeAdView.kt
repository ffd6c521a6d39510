/*
 * Wraps a MAX native ad in a FrameLayout. The constructor looks up the network handler stored
 * under the ad's name in AdCacheManager.sspMap and adds the view that handler builds from the
 * given main, container, media and clickable views. If the name is not registered, the layout
 * stays empty, and exceptions are logged instead of thrown.
 */
package tech.jalvalor.core_sdk.ads.nativeads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tech.jalvalor.core_sdk.firstStackTraceLines
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFailureLogger

class CrackleMaxNativeAdView: FrameLayout {
    constructor(context: Context,ad: CrackleNativeAd, mainView: View?, container: ViewGroup, mediaView: View?, clickableViews : List<View>): super(context){
        try {
            val network = synchronized(AdCacheManager.sspMap) { AdCacheManager.sspMap[ad.name] } ?: return
            val nativeAds = network.showMaxNativeAd(context, ad, mainView, container, mediaView, clickableViews)
            this.removeAllViews()
            this.addView(nativeAds)
        }catch (e: Throwable){
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "MAX_NATIVE_RENDERING_EXCEPTION"
            )
        }
    }

}
