/*
 * Starts loading a Mintegral native ad from a placement string. NativeLoadListener converts and
 * caches the first returned campaign. The same handler is passed into that listener, which
 * releases it on a load error.
 */
package tech.jalvalor.s5

import android.content.Context
import com.mbridge.msdk.out.MBNativeHandler
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal fun loadNativeAd(
    placement: String,
    context: Context,
    listener: CrackleAdViewAdListener,
    ssp: MintegralWaterfallSsp,
    price: Double,
    adFormat: AdFormat,
    timeout: Int,
    adUnitId: String,
    onPriceLoaded: (Double) -> Unit,
    onImpression: () -> Unit
) {
    runCatching {
        // The placement holds two ids separated by '~'
        val placementList = placement.split("~")
        // Exactly two '~'-separated ids are required, e.g. "a~b". Anything else, or any exception
        // while building or loading, skips the early return.
        if (placementList.size == 2) {
            val properties = MBNativeHandler.getNativeProperties(placementList[0], placementList[1])
            val handler = MBNativeHandler(properties, context)
            handler.setAdListener(
                NativeLoadListener(
                    listener = listener,
                    handler = handler,
                    price = price,
                    context = context,
                    ssp = ssp,
                    adFormat = adFormat,
                    timeout = timeout,
                    adUnitId = adUnitId,
                    onPriceLoaded = onPriceLoaded,
                    onImpression = onImpression
                )
            )
            handler.load()
            return
        }
    }
    // Only the listener is notified on this path; no Constants flag is touched.
    listener.onAdFailedToLoad(ssp.createInternalError())
}
