/*
 * Handles the outcome of one banner request. A failure destroys the spot and passes the SDK error
 * to the listener. A success binds the ad into a new centered FrameLayout and measures the bound
 * content in dp to build the CrackleAd. It then caches the view and spot together under the given
 * format and reports the load.
 */
package tech.jalvalor.inneractive

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.s6.FyberSsp

class BannerRequestListener(
    private val context: Context,
    private val controller: InneractiveAdViewUnitController,
    private val price: Double,
    private val ssp: FyberSsp,
    private val format: AdFormat,
    private val spot: InneractiveAdSpot,
    private val size: Int,
    private val placement: String,
    private val listener: CrackleAdViewAdListener,
) : InneractiveAdSpot.RequestListener {

    override fun onInneractiveFailedAdRequest(
        inneractiveAdSpot: InneractiveAdSpot,
        inneractiveErrorCode: InneractiveErrorCode
    ) {
        spot.destroy()
        listener.onAdFailedToLoad(
            AdsError(
                inneractiveErrorCode.ordinal,
                inneractiveErrorCode.name
            )
        )
    }

    override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
        val viewContainer = FrameLayout(context)
        viewContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // The view is bound before it is measured, so adContentWidth and adContentHeight are read
        // once the ad is attached to the container.
        controller.bindView(viewContainer)
        val adWidthDp = ssp.pxToDp(context, controller.adContentWidth)
        val adHeightDp = ssp.pxToDp(context, controller.adContentHeight)
        // toInt truncates the dp values, so 320.6 becomes 320.
        val ad = CrackleAd(
            price,
            adWidthDp.toInt(), adHeightDp.toInt()
        )
        // The cached entry is listOf(view, spot), with the spot last. A size of zero or less falls
        // back to 55.
        AdManager.cacheAd(
            context.applicationContext,
            ssp.name, format, listOf(viewContainer, spot), if (size > 0) size else 55, placement, ad
        )
        listener.onAdLoaded()
    }
}
