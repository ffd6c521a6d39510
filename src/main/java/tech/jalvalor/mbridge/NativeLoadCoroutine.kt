/*
 * Builds native properties from the two parts of `ids` and creates an MBBidNativeHandler with
 * them. It registers a NativeLoadListener that holds that same handler, then starts bidLoad with
 * the bid string. Results arrive later through the listener. This function reports only failures
 * met before loading starts, and unlike the interstitial path it resets no shared flag.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralBiddingSsp
import android.content.Context
import com.mbridge.msdk.out.MBBidNativeHandler
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

// Loads a bidding native ad; `ids` holds two ids separated by "~".
internal fun loadNativeCoroutine(
    ids: String,
    bid: Any?,
    context: Context,
    listener: CrackleAdViewAdListener,
    mintegral: MintegralBiddingSsp,
    price: Double,
    adFormat: AdFormat,
    cacheTime: Int,
    adUnitId: String,
    onLoaded: (price: Double) -> Unit,
    onImpression: () -> Unit,
) {
    try {
        val idList = ids.split("~")
        // "a~b" passes, while "a" or "a~b~c" fail, as does a bid that is not a String.
        if (idList.size == 2 && bid is String) {
            val nativeProperties =
                MBBidNativeHandler.getNativeProperties(idList[0], idList[1])

            val handler = MBBidNativeHandler(nativeProperties, context).apply {
                setAdListener(
                    NativeLoadListener(
                        listener = listener,
                        handler = this,
                        price = price,
                        context = context,
                        mintegral = mintegral,
                        adFormat = adFormat,
                        cacheTime = cacheTime,
                        adUnitId = adUnitId,
                        onLoaded = onLoaded,
                        onImpression = onImpression,
                    )
                )
            }
            handler.bidLoad(bid)
            // Returning keeps a load that has started from also reaching the failure call below.
            return
        }
    } catch (e: Throwable) {
        // Any failure ends in the internal error below.
    }
    listener.onAdFailedToLoad(mintegral.internalError())
}
