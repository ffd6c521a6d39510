/*
 * Turns a banner's load result into caching and callbacks. On success, the banner view made by the
 * caller is sized and wrapped in a centered FrameLayout. That frame is cached through AdManager as
 * a one-element list with the price and size, and only then are onLoaded and the outer listener
 * called. On failure, the view is released and the message is forwarded. Clicks and impressions
 * are passed on, and the other banner events are ignored.
 */
package tech.jalvalor.mbridge

import tech.jalvalor.s5.MintegralBiddingSsp
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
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

/**
 * Listens for [MBBannerView] load, click and impression callbacks.
 * A loaded banner is placed in a centered frame and cached.
 */
internal class BannerLoadListener(
    private val bannerView: MBBannerView,
    private val listener: CrackleAdViewAdListener,
    private val context: Context,
    private val price: Double,
    private val size: BannerSize,
    private val mintegral: MintegralBiddingSsp,
    private val adFormat: AdFormat,
    private val cacheTime: Int,
    private val adUnitId: String,
    private val onLoaded: (price: Double) -> Unit,
    private val onImpression: () -> Unit,
) : BannerAdListener {

    override fun onLoadSuccessed(p0: MBridgeIds?) {
        val frameLayout = FrameLayout(context).apply {
            // The frame and the banner both get the BannerSize converted from dp to pixels by
            // mintegral.dpToPx, so they share the same pixel size.
            layoutParams = FrameLayout.LayoutParams(
                mintegral.dpToPx(context, size.width),
                mintegral.dpToPx(context, size.height),
                Gravity.CENTER,
            )
            removeAllViews()
        }

        bannerView.layoutParams = ViewGroup.LayoutParams(
            mintegral.dpToPx(context, size.width),
            mintegral.dpToPx(context, size.height),
        )
        frameLayout.addView(bannerView)

        // Caching comes before the callbacks, so the ad is already stored when the listener hears
        // it loaded. A cacheTime of 0 or below falls back to 55 minutes, while 30 stays 30.
        AdManager.cacheAd(
            context = context.applicationContext,
            ssp = mintegral.name,
            adType = adFormat,
            ad = listOf(frameLayout),
            expirationMinutes = if (cacheTime <= 0) 55 else cacheTime,
            adUnit = adUnitId,
            ad2 = CrackleAd(
                price = price,
                width = size.width,
                height = size.height,
            ),
        )

        // The reported price is divided by 1000, so 2500.0 becomes 2.5.
        onLoaded(price / 1000)

        listener.onAdLoaded()
    }

    override fun onLoadFailed(p0: MBridgeIds?, p1: String?) {
        bannerView.release()

        // The error code is always 0, and a null message becomes an empty one.
        listener.onAdFailedToLoad(
            AdsError(0, p1.orEmpty())
        )
    }

    override fun onLogImpression(p0: MBridgeIds?) {
        onImpression()
    }

    override fun onClick(p0: MBridgeIds?) {
        listener.onAdClicked()
    }

    override fun onLeaveApp(p0: MBridgeIds?) = Unit
    override fun showFullScreen(p0: MBridgeIds?) = Unit
    override fun closeFullScreen(p0: MBridgeIds?) = Unit
    override fun onCloseBanner(p0: MBridgeIds?) = Unit
}
