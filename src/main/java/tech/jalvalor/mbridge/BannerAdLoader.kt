/*
 * Creates and loads a Mintegral banner from a key of the form "first~second". A valid key builds
 * an MBBannerView, sizes it from the ad format, turns auto refresh to 0, attaches a
 * BannerAdLoadListener and starts the load. A malformed key, or any exception during setup,
 * reports an internal error.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralWaterfallSsp
import android.content.Context
import com.mbridge.msdk.out.MBBannerView
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal class BannerAdLoader(
    private val key: String,
    private val context: Context,
    private val ssp: MintegralWaterfallSsp,
    private val format: AdFormat,
    private val listener: CrackleAdViewAdListener,
    private val value: Double,
    private val adHeight: Int,
    private val placement: String,
    private val onSeconds: (Double) -> Unit,
    private val onImpression: () -> Unit
) {
    operator fun invoke() {
        runCatching {
            val parts = key.split("~")
            // The key must have exactly two parts, such as "a~b"; "a" or "a~b~c" reaches the error
            // line.
            if (parts.size == 2) {
                val mBannerView = MBBannerView(context)
                // The format is mapped to a BannerSize by an extension on ssp, and the same size
                // goes to both init and the listener.
                val bannerSize = with(ssp) { format.toBannerSize() }
                mBannerView.setRefreshTime(0)
                mBannerView.init(bannerSize, parts[0], parts[1])
                mBannerView.setBannerAdListener(
                    BannerAdLoadListener(
                        mBannerView,
                        listener,
                        context,
                        value,
                        bannerSize,
                        ssp,
                        format,
                        adHeight,
                        placement,
                        onSeconds,
                        onImpression
                    )
                )
                mBannerView.load()
                return
            }
        }
        // Unlike the app-open path, no shared flag is reset before this error is reported.
        listener.onAdFailedToLoad(ssp.createInternalError())
    }
}
