/*
 * Hosts a banner ad in a FrameLayout that wraps one BannerWebView. The app sets ad unit, sizes,
 * floor price and listener, then loadAd or loadAndShowAd checks that state and runs
 * BannerBidCoroutine on the IO dispatcher. loadAndShowAd renders the returned BidResponse, while
 * showAd renders one supplied as a JSON string. Rendering from this class is posted to the main
 * looper and goes through renderBanner, which sizes the view from the creative's dimensions and
 * attaches the WebView; destroy releases the WebView's session and detaches it.
 */
package tech.jalvalor.cracklertbsdk.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.AdSize
import tech.jalvalor.cracklertbsdk.CrackleRtbSdk
import tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse
import tech.jalvalor.cracklertbsdk.core.data.network.service.ApiService
import tech.jalvalor.cracklertbsdk.core.domain.banner.webview.BannerWebView
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkManager
import tech.jalvalor.cracklertbsdk.core.domain.utils.BidStateHolder
import tech.jalvalor.cracklertbsdk.core.domain.utils.ErrorCodes
import tech.jalvalor.cracklertbsdk.listeners.CrackleRtbBannerViewListener
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unused")
class CrackleRtbBannerView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Created in init, so it exists before any render or destroy; renderBanner swaps in a new one
     * when the current one is still attached.
     */
    private lateinit var bannerWebView: BannerWebView
    internal val loadInProgress = AtomicBoolean(false)
    internal val clicked = AtomicBoolean(false)
    /**
     * setAdSizes appends, so repeated calls accumulate sizes, duplicates included; an empty list
     * makes requestAd fail with adSizesMissing.
     */
    internal val adSizes = ArrayList<AdSize>()
    internal var adUnit = ""
    internal var listener: CrackleRtbBannerViewListener? = null
    internal var floorPrice = 0.0

    init {
        createBannerWebView()
    }

    private fun createBannerWebView() {
        bannerWebView = BannerWebView(context, null, 0)
    }

    fun destroy() {
        bannerWebView.releaseSession()
        removeAllViews()
    }

    fun loadAd() {
        // The success callback does nothing, so a bid fetched through this path is not rendered.
        requestAd { }
    }

    fun loadAndShowAd() {
        requestAd { response -> renderOnMainThread(response) }
    }

    /**
     * ad must be a BidResponse in the JSON form ApiService.json decodes; a decode failure is only
     * logged and the listener is not told.
     */
    fun showAd(ad: String) {
        try {
            val bidResponse = ApiService.json.decodeFromString(BidResponse.serializer(), ad)
            renderOnMainThread(bidResponse)
        } catch (throwable: Throwable) {
            SdkManager.logError(
                throwable.message.toString(),
                throwable.toString(),
                "RENDERING_CACHE_BANNER_EXCEPTION"
            )
        }
    }

    private fun requestAd(onSuccess: (bidResponse: BidResponse) -> Unit) {
        // Checks run in this order and stop at the first failure; each is reported through the
        // listener, and if no listener is set the failure is silent.
        if (!CrackleRtbSdk.initialized.get()) {
            listener?.onAdLoadFailed(ErrorCodes.sdkNotInitialized)
            return
        }
        if (adUnit.isEmpty()) {
            listener?.onAdLoadFailed(ErrorCodes.adUnitMissing)
            return
        }
        if (adSizes.isEmpty()) {
            listener?.onAdLoadFailed(ErrorCodes.adSizesMissing)
            return
        }

        // Runs in the process-wide lifecycle scope rather than one tied to this view, so detaching
        // or destroying the view does not cancel the request.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            BannerBidCoroutine(this@CrackleRtbBannerView, onSuccess).run()
        }
    }

    companion object {

        internal fun renderBanner(view: CrackleRtbBannerView, bidData: BidResponse) {
            try {
                // Adding a WebView that already has a parent throws, so a second render on the
                // same view releases the shown WebView and renders into a fresh one.
                if (view.bannerWebView.parent != null) {
                    view.bannerWebView.releaseSession()
                    view.removeView(view.bannerWebView)
                    view.createBannerWebView()
                }
                view.bannerWebView.setListener(BannerWebViewListener(view, bidData))
                view.bannerWebView.setAdData(bidData.adm)

                BidStateHolder.packageName
                // Converts the creative size from dp to pixels, rounding to nearest: a 320 by 50
                // creative at density 2.625 gives 840.5 and 131.75, truncated to 840 and 131.
                val adWidth =
                    (bidData.creativeWidth * view.context.resources.displayMetrics.density + 0.5f).toInt()
                val adHeight =
                    (bidData.creativeHeight * view.context.resources.displayMetrics.density + 0.5f).toInt()

                // Replaces whatever layout params the parent set with the fixed pixel size,
                // centred.
                view.layoutParams = FrameLayout.LayoutParams(adWidth, adHeight, Gravity.CENTER)
                view.addView(view.bannerWebView)
            } catch (throwable: Throwable) {
                SdkManager.logError(
                    throwable.message.toString(),
                    throwable.toString(),
                    "RENDERING_BANNER_EXCEPTION"
                )
                // Any failure while building or attaching the WebView is logged and reported as a
                // display failure rather than a load failure.
                view.listener?.onAdFailedToDisplay()
            }
        }

        @JvmField
        val defaultFlags = 0
    }

    fun setAdSizes(sizes: List<AdSize>) {
        adSizes.addAll(sizes)
    }

    fun setAdUnit(adUnitId: String) {
        adUnit = adUnitId
    }

    fun setFloorPrice(floorPrice: Double) {
        this.floorPrice = floorPrice
    }

    fun setListener(crackleRtbBannerViewListener: CrackleRtbBannerViewListener) {
        listener = crackleRtbBannerViewListener
    }

    private fun renderOnMainThread(response: BidResponse) {
        // requestAd's work is launched on the IO dispatcher and views may only be changed on the
        // main thread, so rendering is posted to the main looper.
        Handler(Looper.getMainLooper()).post {
            renderBanner(this, response)
        }
    }
}
