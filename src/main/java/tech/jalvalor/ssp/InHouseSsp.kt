/*
 * Adapts an in-house ad source to the SSP interface. Banner and unified loads build the creative
 * locally: either an image fetched from a URL, or HTML rendered in a WebView that is polled until
 * expected markers appear. onAdSucceeded then wraps it in a sized FrameLayout with a
 * PreDrawListener and caches it through AdManager. Interstitial and rewarded loads fetch markup,
 * load it into an RTB direct ad, and cache the list [ad, adUnitId, type], which the show methods
 * unpack and wire to the matching show listener. Every load expects extras to be a list of at
 * least six entries, whose entry 3 selects the creative type.
 */
package tech.jalvalor.ssp

import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdErrors
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.BidListener
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener
import tech.jalvalor.core_sdk.network.ApiClient
import tech.jalvalor.core_sdk.network.DataState
import tech.jalvalor.core_sdk.ssp.SSP
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialDirect
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbRewardedDirect

/**
 * Has no fields. The load and show methods for the formats flagged false here have empty bodies,
 * and the native show methods return an empty FrameLayout.
 */
class InHouseSsp : SSP {
    /**
     * Constant source name handed to AdManager.cacheAd for every ad this adapter caches.
     */
    override val name: String
        get() = "13"

    override val isInterstitialSupported: Boolean
        get() = true

    override val isRewardedSupported: Boolean
        get() = true

    override val isNativeAdSupported: Boolean
        get() = false
    override val isDefaultAdUnitExists: Boolean
        get() = false

    override val isAppOpenSupported: Boolean
        get() = false

    override val isRewardedInterstitialSupported: Boolean
        get() = false

    override val isBidSupported: Boolean
        get() = false

    override val isCachingSupported: Boolean
        get() = false

    override fun canSetFloorPrice(): Boolean {
        return false
    }

    override fun init(
        context: Context,
        appKey: String,
        crackleInitializationInfo: InitConfig,
        onInitialized: () -> Unit
    ) {
        // Nothing to start: the creatives come from the in-house server, so the adapter is ready
        // at once (the callback registers it with AdManager).
        onInitialized()
    }

    /**
     * Accepts every format; getAdSize maps any format it does not list to 320x50 dp.
     */
    override fun isBannerAdSupported(adFormat: AdFormat): Boolean {
        return true
    }

    /**
     * Teardown is posted to the main thread through the process lifecycle scope, so it happens
     * after this call returns. Only the container's first child is inspected: a WebView is
     * destroyed and then all views are removed, an ImageView just has the views removed, and
     * anything else leaves the container as it is. Any exception is swallowed.
     */
    override fun destroyBannerAd(instance: Any?) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (instance is ViewGroup) {
                    val adView = instance.getChildAt(0)
                    if (adView is WebView) {
                        adView.destroy()
                        instance.removeAllViews()
                    }
                    if (adView is ImageView) {
                        instance.removeAllViews()
                    }
                }
            } catch (ignored: Throwable) {

            }
        }
    }

    override fun destroyNativeAd(ad: CrackleNativeAd) {
        // NOT SUPPORTED
    }

    override fun getBid(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        dPricePoint: Double,
        isPriceTesting: Boolean,
        bidTimeout: String,
        crackleInAppListener: BidListener
    ) {
        // NOT SUPPORTED
    }

    override fun registerWebView(webView: WebView) {

    }

    override fun loadAppOpenAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: Any,
        appId: String,
        bundle: Bundle,
        timeout: Int,
        adKey: String
    ) {
        // NOT SUPPORTED
    }

    /**
     * Shared banner path for loadBannerAd and loadUnifiedAd once a single format is chosen.
     * adUnitId holds the creative itself: an image URL for type "0", HTML body markup for type
     * "1". extras is read as [0] tracking pixel URLs fired once visible, [1] pixel URLs fired on
     * click, [2] click-through link, [3] creative type, [4] base URL for the HTML, [5] markers the
     * rendered page must contain. Entries 0, 1 and 5 are "~~~"-separated strings.
     */
    private fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: Any,
        onImpression: () -> Unit,
        timeout: Int,
        adKey: String
    ) {
        // Entries up to index 5 are read later, so a non-list or shorter extras fails here, before
        // any coroutine is started.
        if (extras !is List<*> || extras.size < 6) {
            crackleAdViewAdListener.onAdFailedToLoad(getInternalErrorMsg())
            return
        }
        // extras[3] selects the creative: "0" is an image URL, "1" is HTML markup
        if (extras[3] == "0") {
            // Fetch and decode run on the IO dispatcher and only setImageBitmap switches to Main.
            // After withContext the coroutine is back on IO, where onAdSucceeded and the listener
            // calls run.
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val imageView = ImageView(context)
                    // Proceed to render the ad by fetching the bitmap
                    val bitmap =
                        BitmapFactory.decodeStream(URL(adUnitId).openStream())

                    // decodeStream returns null for data it cannot decode as an image; that is
                    // reported as a failed load instead of caching an empty view.
                    if (bitmap == null) {
                        crackleAdViewAdListener.onAdFailedToLoad(
                            getInternalErrorMsg()
                        )
                    } else {
                        withContext(Dispatchers.Main) {
                            imageView.setImageBitmap(bitmap)
                        }
                        onAdSucceeded(
                            context,
                            imageView,
                            adFormat,
                            crackleAdViewAdListener,
                            onLoaded,
                            onRevenue,
                            pricePoint,
                            extras,
                            onImpression,
                            timeout,
                            adKey
                        )
                    }
                } catch (throwable: Throwable) {
                    // Covers a malformed URL, network errors and view failures alike; all map to
                    // the same internal error.
                    crackleAdViewAdListener.onAdFailedToLoad(
                        getInternalErrorMsg()
                    )
                }
            }
        } else if (extras[3] == "1") {
            // The WebView is created, loaded and polled on the main thread, as WebView requires.
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                val webView: WebView
                try {
                    webView = initializeWebView(context)
                    val adMarkupArr = extras as List<*>
                    // An empty extras[4] becomes a null base URL, leaving the WebView on its
                    // default; the page body is adUnitId wrapped by buildHtmlDocument.
                    webView.loadDataWithBaseURL(
                        (adMarkupArr[4] as String).takeIf { it.isNotEmpty() },
                        buildHtmlDocument(adUnitId),
                        "text/html",
                        "UTF-8",
                        null
                    )
                    // First wait before checkWebViewContent, which then adds 500 ms per retry.
                    delay(500)
                } catch (throwable: Throwable) {
                    crackleAdViewAdListener.onAdFailedToLoad(
                        getInternalErrorMsg()
                    )
                    // Returning here is also what lets webView be read below: past this block the
                    // compiler knows it was assigned.
                    return@launch
                }

                try {
                    // Only errors thrown while starting the first evaluation reach this catch; the
                    // marker check runs later in the JavaScript callback, which reports its own
                    // outcome.
                    checkWebViewContent(
                        context,
                        webView,
                        adFormat,
                        crackleAdViewAdListener,
                        onLoaded,
                        onRevenue,
                        pricePoint,
                        extras as List<*>,
                        onImpression,
                        timeout,
                        adKey
                    )
                } catch (throwable: Throwable) {
                    webView.destroy()
                    crackleAdViewAdListener.onAdFailedToLoad(
                        getInternalErrorMsg()
                    )
                }
            }
        } else {
            // Any other type, including the full-screen type "2", fails the banner load with the
            // same error.
            crackleAdViewAdListener.onAdFailedToLoad(AdsError(-1, "Internal Error"))
        }
    }

    /**
     * With useBanner2 the format is forced to B; otherwise adFormat[0] is used, so the list must
     * not be empty.
     */
    override fun loadBannerAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: Any,
        appId: String,
        onImpression: () -> Unit,
        bundle: Bundle,
        timeout: Int,
        useBanner2: Boolean,
        adKey: String
    ) {
        loadBannerAd(
            context,
            adUnitId,
            if (useBanner2) AdFormat.B() else adFormat[0],
            crackleAdViewAdListener,
            onLoaded,
            onRevenue,
            pricePoint,
            extras,
            onImpression,
            timeout,
            adKey
        )
    }

    /**
     * Accepts only type "2": adUnitId is a URL whose GET response body is the full interstitial
     * markup. Success caches a direct interstitial through AdManager, and showInterstitialAd later
     * receives that cached list.
     */
    override fun loadInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: Any,
        appId: String,
        bundle: Bundle,
        timeout: Int,
        adKey: String
    ) {
        if (extras !is List<*> || extras.size < 6) {
            crackleAdListener.onAdFailedToLoad(getInternalErrorMsg())
            return
        }
        if (extras[3] == "2") {
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                var adMarkup: String?
                try {
                    val dataState =
                        ApiClient.request(adUnitId, "GET", null, null, null)
                    // Expects the result to be a DataState holding a String or null; any other
                    // shape throws ClassCastException and fails the load.
                    adMarkup = (dataState as DataState).data as String?
                } catch (throwable: Throwable) {
                    crackleAdListener.onAdFailedToLoad(
                        getInternalErrorMsg()
                    )
                    return@launch
                }
                try {
                    if (adMarkup != null) {
                        // Markup must be longer than 500 characters: a 500-character body fails as
                        // no ad, while a 501-character body is loaded.
                        if (adMarkup.length > 500) {
                            // Full-screen ads pass 0 for width and height, whereas banners in
                            // onAdSucceeded pass their dp size.
                            val crackleAd =
                                CrackleAd(
                                    pricePoint,
                                    0,
                                    0
                                )
                            // Cached as [direct ad, adUnitId, type]; the show method checks the
                            // class at index 0 and that index 2 is "2". A non-positive timeout
                            // becomes 230, against 55 for banners.
                            AdManager.cacheAd(
                                context.applicationContext,
                                name,
                                AdFormat.I,
                                listOf(
                                    CrackleRtbInterstitialDirect().apply { load(adMarkup) },
                                    adUnitId,
                                    (extras as List<*>)[3]
                                ),
                                timeout.takeIf { it > 0 } ?: 230,
                                adKey,
                                crackleAd
                            )
                            // Revenue is reported as pricePoint divided by 1000 (e.g. 2.5 gives
                            // 0.0025), and before onAdLoaded.
                            onRevenue(pricePoint / 1000.toDouble())
                            crackleAdListener.onAdLoaded()
                        } else {
                            crackleAdListener.onAdFailedToLoad(
                                getInternalErrorMsg()
                            )
                        }
                    } else {
                        crackleAdListener.onAdFailedToLoad(
                            getInternalErrorMsg()
                        )
                    }
                } catch (throwable: Throwable) {
                    crackleAdListener.onAdFailedToLoad(
                        getInternalErrorMsg()
                    )
                }
            }
        } else {
            crackleAdListener.onAdFailedToLoad(AdsError(-1, "Internal Error"))
        }

    }

    /**
     * Same flow as loadInterstitialAd, with a rewarded direct ad cached under AdFormat.R; the
     * reward listener is supplied again at show time.
     */
    override fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: Any,
        appId: String,
        bundle: Bundle,
        timeout: Int,
        adKey: String
    ) {
        if (extras !is List<*> || extras.size < 6) {
            crackleAdListener.onAdFailedToLoad(getInternalErrorMsg())
            return
        }
        if (extras[3] == "2") {
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
                var adMarkup: String?
                try {
                    val dataState =
                        ApiClient.request(adUnitId, "GET", null, null, null)
                    adMarkup = (dataState as DataState).data as String?
                } catch (throwable: Throwable) {
                    crackleAdListener.onAdFailedToLoad(
                        getInternalErrorMsg()
                    )
                    return@launch
                }
                try {
                    if (adMarkup != null) {
                        if (adMarkup.length > 500) {
                            val crackleAd =
                                CrackleAd(
                                    pricePoint,
                                    0,
                                    0
                                )
                            // showRewardedAd reads this list by the same indexes as the
                            // interstitial path.
                            AdManager.cacheAd(
                                context.applicationContext,
                                name,
                                AdFormat.R,
                                listOf(
                                    CrackleRtbRewardedDirect().apply { load(adMarkup) },
                                    adUnitId,
                                    (extras as List<*>)[3]
                                ),
                                timeout.takeIf { it > 0 } ?: 230,
                                adKey,
                                crackleAd
                            )
                            onRevenue(pricePoint / 1000.toDouble())
                            crackleAdListener.onAdLoaded()
                        } else {
                            crackleAdListener.onAdFailedToLoad(
                                getInternalErrorMsg()
                            )
                        }
                    } else {
                        crackleAdListener.onAdFailedToLoad(
                            getInternalErrorMsg()
                        )
                    }
                } catch (throwable: Throwable) {
                    crackleAdListener.onAdFailedToLoad(
                        getInternalErrorMsg()
                    )
                }
            }
        } else {
            crackleAdListener.onAdFailedToLoad(AdsError(-1, "Internal Error"))
        }

    }

    override fun loadRewardedInterstitialAd(
        context: Context,
        adUnitId: String,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: Any,
        appId: String,
        bundle: Bundle,
        timeout: Int,
        adKey: String
    ) {
        // NOT SUPPORTED
    }

    override fun loadNativeAd(
        context: Context,
        adUnitId: String,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: Any,
        appId: String,
        bundle: Bundle,
        timeout: Int,
        adKey: String
    ) {
        // NOT SUPPORTED
    }

    /**
     * Routes to the shared banner path like loadBannerAd; isBanner1 forces the U format, otherwise
     * adFormat must be non-empty.
     */
    override fun loadUnifiedAd(
        context: Context,
        adUnitId: String,
        adFormat: List<AdFormat>,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: Any,
        appId: String,
        onImpression: () -> Unit,
        bundle: Bundle,
        timeout: Int,
        isBanner1: Boolean,
        adKey: String,
        adMarkup: String
    ) {
        loadBannerAd(
            context,
            adUnitId,
            if (isBanner1) AdFormat.U() else adFormat[0],
            crackleAdViewAdListener,
            onLoaded,
            onRevenue,
            pricePoint,
            extras,
            onImpression,
            timeout,
            adKey
        )
    }

    override fun showAppOpenAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onImpression: () -> Unit, onRevenue: (Double) -> Unit
    ) {
        // NOT SUPPORTED
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onImpression: () -> Unit, onRevenue: (Double) -> Unit
    ) {
        // NOT SUPPORTED
    }

    /**
     * ad must be the list cached by loadInterstitialAd. Each check (at least three entries, type
     * "2" at index 2, direct interstitial at index 0) has its own failure branch, and any
     * exception from setListener or show is also reported through onAdFailedToShow.
     */
    override fun showInterstitialAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        onImpression: () -> Unit, onRevenue: (Double) -> Unit
    ) {
        try {
            if (ad is List<*> && ad.size >= 3) {
                if (ad[2] == "2") {
                    if (ad[0] is CrackleRtbInterstitialDirect) {
                        val crackleInterstitial = ad[0] as CrackleRtbInterstitialDirect
                        // The listener is set before show so that display, click, dismiss and
                        // impression events from the direct ad reach the SDK listener.
                        crackleInterstitial.setListener(
                            InterstitialShowListener(
                                crackleAdListener,
                                this,
                                onImpression
                            )
                        )
                        crackleInterstitial.show(activity)
                    } else {
                        crackleAdListener.onAdFailedToShow(AdsError(-1, "Internal Error"))
                    }
                } else {
                    crackleAdListener.onAdFailedToShow(AdsError(-1, "Internal Error"))
                }
            } else {
                crackleAdListener.onAdFailedToShow(AdsError(-1, "Internal Error"))
            }
        } catch (throwable: Throwable) {
            crackleAdListener.onAdFailedToShow(AdsError(-1, "Internal Error"))
        }
    }

    /**
     * Mirrors showInterstitialAd for the list cached by loadRewardedAd; the reward listener goes
     * into RewardedShowListener, which forwards reward events from the direct ad.
     */
    override fun showRewardedAd(
        activity: Activity,
        ad: Any,
        crackleAdListener: CrackleAdListener,
        crackleUserRewardListener: CrackleUserRewardListener,
        onImpression: () -> Unit, onRevenue: (Double) -> Unit
    ) {
        try {
            if (ad is List<*> && ad.size >= 3) {
                if (ad[2] == "2") {
                    if (ad[0] is CrackleRtbRewardedDirect) {
                        val crackleRtbRewardedDirect =
                            ad[0] as CrackleRtbRewardedDirect
                        crackleRtbRewardedDirect.setListener(
                            RewardedShowListener(
                                crackleAdListener,
                                this,
                                onImpression,
                                crackleUserRewardListener
                            )
                        )
                        crackleRtbRewardedDirect.show(activity)
                    } else {
                        crackleAdListener.onAdFailedToShow(AdsError(-1, "Internal Error"))
                    }
                } else {
                    crackleAdListener.onAdFailedToShow(AdsError(-1, "Internal Error"))
                }
            } else {
                crackleAdListener.onAdFailedToShow(AdsError(-1, "Internal Error"))
            }
        } catch (throwable: Throwable) {
            crackleAdListener.onAdFailedToShow(AdsError(-1, "Internal Error"))
        }
    }

    override fun showNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        binder: CrackleNativeAdViewBinder
    ): ViewGroup {
        // Returns an empty container, as this adapter flags native ads as unsupported.
        return FrameLayout(context)
    }

    override fun showMaxNativeAd(
        context: Context,
        ad: CrackleNativeAd,
        mainView: View,
        container: ViewGroup,
        mediaView: View,
        clickableViews: List<View>
    ): ViewGroup {
        return FrameLayout(context)
    }

    /**
     * Converts dp to whole pixels, adding 0.5 to round to nearest: 50 dp at density 2.75 is 137.5,
     * plus 0.5 gives 138 px.
     */
    private fun dpToPx(context: Context, dps: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dps * density + 0.5f).toInt()
    }

    // Width and height in dp for each banner format
    private fun getAdSize(adFormat: AdFormat): Pair<Int, Int> {
        val defaultWidth = 320
        val defaultHeight = 50
        // B, U, LB and LU are matched by type, and RB, RU, LeB and LeU by equality; any other
        // format falls through to 320x50 dp.
        return when {
            adFormat is AdFormat.B || adFormat is AdFormat.U -> {
                defaultWidth to defaultHeight
            }

            adFormat is AdFormat.LB || adFormat is AdFormat.LU -> {
                defaultWidth to 100
            }

            adFormat == AdFormat.RB || adFormat == AdFormat.RU -> {
                300 to 250
            }

            adFormat == AdFormat.LeB || adFormat == AdFormat.LeU -> {
                728 to 90
            }

            else -> defaultWidth to defaultHeight
        }
    }

    /**
     * Configures the ad WebView with JavaScript and DOM storage on and the HTTP cache off, so each
     * load goes to the network. Links are handed to WebViewLinkClient, and zoom, scrolling and
     * overscroll are off so the creative stays fixed in its sized frame.
     */
    private fun initializeWebView(context: Context): WebView {
        return WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewClient = WebViewLinkClient(context)
            webChromeClient = WebChromeClient()
            settings.allowContentAccess = false
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            overScrollMode = WebView.OVER_SCROLL_NEVER
            setLayerType(WebView.LAYER_TYPE_HARDWARE, null)
        }
    }

    /**
     * Success path for both banner kinds. It sizes the container from getAdSize, converted to
     * pixels and centred, attaches a PreDrawListener, and caches the container with a fallback
     * timeout of 55. It then reports revenue and calls onAdLoaded.
     */
    private fun onAdSucceeded(
        context: Context,
        contentView: View,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: List<*>,
        onImpression: () -> Unit,
        timeout: Int,
        adKey: String
    ) {
        val viewGroup: FrameLayout
        val (width, height) = getAdSize(adFormat)
        viewGroup = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                dpToPx(context, width.toFloat()),
                dpToPx(context, height.toFloat()),
                Gravity.CENTER
            )
            removeAllViews()
            addView(contentView)
        }
        // onAdLoaded fires at the end of this method, but onLoaded, the tracking pixels and the
        // click handler wait until the listener first sees the content on screen.
        val listener = PreDrawListener(
            contentView, viewGroup, onLoaded, extras, this, context, onImpression
        )
        viewGroup.viewTreeObserver?.addOnPreDrawListener(listener)
        val crackleAd = CrackleAd(pricePoint, width, height)
        AdManager.cacheAd(
            context.applicationContext,
            name,
            adFormat,
            listOf(viewGroup),
            timeout.takeIf { it > 0 } ?: 55,
            adKey,
            crackleAd
        )
        onRevenue(pricePoint / 1000.toDouble())
        crackleAdViewAdListener.onAdLoaded()
    }

    // Polls the rendered page until every "~~~"-separated marker from extras[5] is present,
    // retrying every 500 ms and giving up with no fill after the 8th attempt
    private fun checkWebViewContent(
        context: Context,
        webView: WebView,
        adFormat: AdFormat,
        crackleAdViewAdListener: CrackleAdViewAdListener,
        onLoaded: () -> Unit,
        onRevenue: (Double) -> Unit,
        pricePoint: Double,
        extras: List<*>,
        onImpression: () -> Unit,
        timeout: Int,
        adKey: String,
        retryAttempt: Int = 1
    ) {
        // Trace: the first check runs 500 ms after loading. Each miss on checks 1 to 8 schedules
        // another check 500 ms later, and a miss on check 9 destroys the WebView and reports
        // noFill, about 4.5 s after loading plus script time.
        webView.evaluateJavascript(
            "(function() { return document.documentElement.outerHTML; })();"
        ) { html: String? ->
            val content = html ?: ""
            var shouldRetry = false
            // A single missing marker is enough to retry.
            for (word in (extras[5] as String).split("~~~")) {
                if (!content.contains(word)) {
                    shouldRetry = true
                    break
                }
            }
            if (shouldRetry) {
                if (retryAttempt > 8) {
                    webView.destroy()
                    crackleAdViewAdListener.onAdFailedToLoad(AdErrors.noFill)
                    return@evaluateJavascript
                }
                // The retry runs in a new coroutine, so the recursion does not grow the stack, and
                // the same WebView keeps loading in the meantime.
                ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                    delay(500)
                    checkWebViewContent(
                        context,
                        webView,
                        adFormat,
                        crackleAdViewAdListener,
                        onLoaded,
                        onRevenue,
                        pricePoint,
                        extras,
                        onImpression,
                        timeout,
                        adKey,
                        retryAttempt + 1
                    )
                }
            } else {
                // The WebView itself becomes the banner content.
                onAdSucceeded(
                    context,
                    webView,
                    adFormat,
                    crackleAdViewAdListener,
                    onLoaded,
                    onRevenue,
                    pricePoint,
                    extras,
                    onImpression,
                    timeout,
                    adKey
                )
            }
        }
    }

    /**
     * Puts the markup after a head that zeroes margin and padding, so the creative sits flush in
     * its frame; the markup is inserted as is and supplies its own body. trimIndent runs after
     * interpolation, so multi-line markup with less indentation lowers how much is stripped from
     * every line.
     */
    private fun buildHtmlDocument(response: String): String {
        return """
            <!DOCTYPE html>
            <html>
                <head>
                    <style>
                        html, body {
                            margin: 0;
                            padding: 0;
                        }
                    </style>
                </head>
              $response
            </html>
        """.trimIndent()
    }

    /**
     * Fire-and-forget GET on IO; the response is discarded, and a failure is neither retried nor
     * reported.
     */
    internal fun firePings(url: String) {
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                ApiClient.request(url, "GET", null, null, null)
            } catch (throwable: Throwable) {
                // Ping failures are ignored
            }
        }
    }

    /**
     * Returns a new AdsError with code -1 on each call; the show listeners use it too.
     */
    internal fun getInternalErrorMsg(): AdsError {
        return AdsError(-1, "Internal Error")
    }

    companion object {
        /**
         * Shared instance, created once with the companion object.
         */
        internal val instance = InHouseSsp()
    }
}
