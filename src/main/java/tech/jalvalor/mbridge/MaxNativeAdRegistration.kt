/*
 * Registers a native ad's container and clickable views with the SDK, but only when the wrapped ad
 * is a Campaign and its loader is an MBNativeHandler.
 */
package tech.jalvalor.mbridge

import android.view.View
import android.view.ViewGroup
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd

suspend fun maxNativeAdRegistration(
    nativeAd: CrackleNativeAd,
    applyManageNativeAdVisibility: ViewGroup,
    clickableViews: List<View>
) {
    // runCatching swallows any exception from registerView and drops the result, so callers never
    // see a failure.
    runCatching {
        val ad = nativeAd.ad
        val loader = nativeAd.nativeAd
        if (ad is Campaign && loader is MBNativeHandler) {
            loader.registerView(applyManageNativeAdVisibility, clickableViews, ad)
        }
    }
}
