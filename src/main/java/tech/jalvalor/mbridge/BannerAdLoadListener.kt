/*
 * Receives MBBannerView events for a banner load and relays them to a CrackleAdViewAdListener. On
 * success it wraps the view in a centred FrameLayout sized from bannerSize, caches that layout in
 * AdManager with the given format and value, reports value / 1000 through onSeconds and signals
 * loaded. Clicks go to the listener, impressions go to the onImpression callback, and a failure
 * releases the view before reporting.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralWaterfallSsp
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

class BannerAdLoadListener(
    private val view: MBBannerView,
    private val listener: CrackleAdViewAdListener,
    private val context: Context,
    private val value: Double,
    private val bannerSize: BannerSize,
    private val ssp: MintegralWaterfallSsp,
    private val format: AdFormat,
    private val adHeight: Int,
    private val placement: String,
    private val onSeconds: (Double) -> Unit,
    private val onImpression: () -> Unit
) : BannerAdListener {
    override fun showFullScreen(mBridgeIds: MBridgeIds?) {}

    override fun closeFullScreen(mBridgeIds: MBridgeIds?) {}

    override fun onLeaveApp(mBridgeIds: MBridgeIds?) {}

    override fun onClick(mBridgeIds: MBridgeIds?) {
        listener.onAdClicked()
    }

    override fun onLogImpression(mBridgeIds: MBridgeIds?) {
        // Impressions go to the callback passed in by BannerAdLoader rather than to the listener.
        onImpression()
    }

    override fun onCloseBanner(mBridgeIds: MBridgeIds?) {}

    override fun onLoadSuccessed(mBridgeIds: MBridgeIds?) {
        // The bannerSize width and height are in dp and are converted to pixels by ssp.dpToPx
        // before the layout uses them.
        val frameLayout = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ssp.dpToPx(context, bannerSize.width),
                ssp.dpToPx(context, bannerSize.height),
                Gravity.CENTER
            )
            removeAllViews()
            addView(view)
        }
        // The cached entry is a one-item list holding the wrapper layout, and a non-positive
        // adHeight falls back to 55.
        AdManager.cacheAd(
            context.applicationContext,
            ssp.name,
            format,
            listOf(frameLayout),
            adHeight.takeIf { it > 0 } ?: 55,
            placement,
            CrackleAd(value, bannerSize.width, bannerSize.height)
        )
        onSeconds(value / 1000.0)
        listener.onAdLoaded()
    }

    override fun onLoadFailed(mBridgeIds: MBridgeIds?, message: String?) {
        // The view is released before the failure is reported; no error code is available here, so
        // 0 is used.
        view.release()
        listener.onAdFailedToLoad(AdsError(0, message.orEmpty()))
    }
}
