/*
 * A WebView that shows one banner ad's HTML, loading it only once the view is actually drawn on
 * screen, and reports MRAID viewability changes to the page. setAdData stores the markup. On the
 * first visible pre-draw, dataLoaded is claimed, mraid.js references are pointed at the bundled
 * asset, the OM SDK script is injected into the HTML, and the result is loaded. The same listener
 * and both visibility callbacks feed updateViewability, which sends an event through MraidBridge
 * only when the reported state changes. releaseSession detaches the listener, finishes the OM
 * session and destroys the view two seconds later.
 */
package tech.jalvalor.cracklertbsdk.core.domain.banner.webview

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import com.iab.omid.library.crackletech.ScriptInjector
import com.iab.omid.library.crackletech.adsession.AdEvents
import com.iab.omid.library.crackletech.adsession.AdSession
import tech.jalvalor.cracklertbsdk.core.domain.banner.BannerAdState
import tech.jalvalor.cracklertbsdk.core.domain.banner.mraid.MraidBridge
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Custom [WebView] implementation for banner ads with MRAID and OMID support.
 */
internal class BannerWebView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : WebView(context, attrs, defStyleAttr) {

    /**
     * Readable within the module but assigned only through setListener.
     */
    internal var listener: WebViewCallback? = null
        private set
    var adSession: AdSession? = null
    var adEvents: AdEvents? = null
    val mraidBridge = MraidBridge(this)

    /**
     * Holds the markup until the first visible draw; the stored value is replaced by its
     * mraid.js-rewritten form at load time.
     */
    private var adData = ""
    internal var bannerAdState = BannerAdState.LOADING

    /**
     * Set once by the pre-draw listener, so the markup loads a single time; until then
     * updateViewability returns at once.
     */
    val dataLoaded = AtomicBoolean(false)
    /**
     * Result of the view and window visibility callbacks; it starts true so a visible draw can
     * report before any callback arrives.
     */
    val viewable = AtomicBoolean(true)
    /**
     * Last state sent to the page; it starts false, so the first visible draw after loading sends
     * isVisibleState=true.
     */
    val mraidViewable = AtomicBoolean(false)
    private lateinit var preDrawListener: ViewTreeObserver.OnPreDrawListener

    init {
        try {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                allowContentAccess = false
                builtInZoomControls = false
                displayZoomControls = false
            }

            setScrollContainer(false)
            setVerticalScrollBarEnabled(false)
            setHorizontalScrollBarEnabled(false)
            setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY)
            overScrollMode = OVER_SCROLL_NEVER

            settings.setSupportZoom(false)

            setLayerType(LAYER_TYPE_HARDWARE, null)

            webViewClient = BannerWebViewClient(this, context)

            // Loads the ad markup with the OM SDK script the first time the view is drawn visibly
            preDrawListener = ViewTreeObserver.OnPreDrawListener {
                // The listener always returns true, so drawing is never cancelled; all of its work
                // is a side effect.
                true.also {
                    run {
                        val rect = Rect()
                        // Drawable means VISIBLE, alpha above zero and a non-empty on-screen
                        // rectangle; a view scrolled fully off screen fails getGlobalVisibleRect.
                        visibility == View.VISIBLE && alpha > 0 && getGlobalVisibleRect(rect) && rect.height() > 0 && rect.width() > 0
                    }.let { drawable ->
                        if (drawable && !dataLoaded.getAndSet(true)) try {
                            adData = adData
                                .replace("mraid.js", "file:///android_asset/mraid.js")

                            val omsdkContent = resources.assets.open("omsdk-v1_5_2.js").bufferedReader().use {
                                it.readText()
                            }.let { content ->
                                ScriptInjector.injectScriptContentIntoHtml(content, adData)
                            }

                            // Null base and history URLs; the combined HTML is loaded as UTF-8
                            // text/html.
                            loadDataWithBaseURL(null, omsdkContent, "text/html", "UTF-8", null)
                        } catch (throwable: Throwable) {
                            SdkManager.logError(adData, throwable.toString(), "SET_DATA_EXCEPTION")
                        }

                        // Runs on every pre-draw, so scrolling the loaded banner into or out of
                        // view sends change events.
                        updateViewability(drawable)
                    }
                }
            }
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        } catch (throwable: Throwable) {
            SdkManager.logError(dataLoaded.get().toString(), throwable.toString(), "WEBVIEW_INIT_EXCEPTION")
        }
    }

    internal fun setAdData(adData: String) {
        this.adData = adData
    }

    internal fun setListener(bannerWebViewListener: WebViewCallback) {
        listener = bannerWebViewListener
    }

    fun releaseSession() {
        try {
            // The isInitialized check covers the case where init threw before the listener was
            // assigned.
            if (this::preDrawListener.isInitialized) viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            adSession?.finish()
            adSession = null
            // The view stays usable until destroy runs on the main thread two seconds later.
            Handler(Looper.getMainLooper()).postDelayed({ destroy() }, 2000)
        } catch (throwable: Throwable) {
            SdkManager.logError(dataLoaded.get().toString(), throwable.toString(), "DESTROY_BANNER_EXCEPTION")
        }
    }

    fun updateViewability(newState: Boolean) {
        if (dataLoaded.get().not()) return

        // When viewable, newState is sent only if it differs from the last one. When not viewable,
        // a true state is reset once: viewable false with mraidViewable true sends one false
        // event, and repeated hidden callbacks send nothing.
        if (viewable.get()) {
            val viewableState = newState
            val changed = mraidViewable.get() != viewableState
            if (changed) {
                mraidViewable.set(viewableState)
                mraidBridge.handleCommand("fireMraidViewabilityChangeEvent?isVisibleState=$viewableState")
            }
        } else if (mraidViewable.get()) {
            mraidViewable.set(false)
            mraidBridge.handleCommand("fireMraidViewabilityChangeEvent?isVisibleState=false")
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Both the changed view and this view must be VISIBLE, so a parent going GONE sets
        // viewable to false.
        viewable.set(visibility == View.VISIBLE && this@BannerWebView.visibility == View.VISIBLE)
        updateViewability(viewable.get())
        super.onVisibilityChanged(changedView, visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        // Same rule for the window, which reports a non-VISIBLE value when the window is hidden.
        viewable.set(visibility == View.VISIBLE && this@BannerWebView.visibility == View.VISIBLE)
        updateViewability(viewable.get())
        super.onWindowVisibilityChanged(visibility)
    }
}
