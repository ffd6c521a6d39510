/*
 * Connects a banner WebView's page-load and navigation events to OMID measurement, the MRAID
 * bridge, and the SDK's ad listener and trackers. On the first finished page load, it builds and
 * starts an OMID ad session and stores the session and its events on the BannerWebView. It then
 * sets the default ad state, signals MRAID ready and state change to the markup, and reports
 * display and impression. Navigations that a user gesture starts count as clicks: the listener is
 * told, the click tracker may be pinged, and the URL is handed to an external activity. Failures
 * in OMID setup or URL opening are logged through SdkManager, not thrown.
 */
package tech.jalvalor.cracklertbsdk.core.domain.banner.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.iab.omid.library.crackletech.adsession.AdEvents
import com.iab.omid.library.crackletech.adsession.AdSession
import com.iab.omid.library.crackletech.adsession.AdSessionConfiguration
import com.iab.omid.library.crackletech.adsession.AdSessionContext
import com.iab.omid.library.crackletech.adsession.CreativeType
import com.iab.omid.library.crackletech.adsession.ImpressionType
import com.iab.omid.library.crackletech.adsession.Owner
import com.iab.omid.library.crackletech.adsession.Partner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.ads.BannerWebViewListener
import tech.jalvalor.cracklertbsdk.core.domain.banner.BannerAdState
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkManager
import tech.jalvalor.cracklertbsdk.core.domain.manager.pingUrl

/**
 * Custom [WebViewClient] to handle page lifecycle events and integrate MRAID and OMID session handling.
 */
internal class BannerWebViewClient(
    private val bannerWebView: BannerWebView,
    private val context: Context
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // Only the first finished page sets up the session and reports the impression
        if (bannerWebView.adSession != null) return

        try {
            val partner = Partner.createPartner("crackletech", "1.5.2")
            // The impression counts once rendering begins, with the native side owning impression
            // events and no owner for media events.
            val adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.HTML_DISPLAY,
                ImpressionType.BEGIN_TO_RENDER,
                Owner.NATIVE,
                Owner.NONE,
                false
            )
            val adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, bannerWebView, "", null)

            // Storing the session on bannerWebView is what makes the null check above skip setup
            // on later page loads.
            bannerWebView.adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext)
            bannerWebView.adSession?.registerAdView(bannerWebView)
            bannerWebView.adSession?.start()

            // AdEvents is built from the session only after it has been registered with the view
            // and started, and loaded is signalled before the impression.
            bannerWebView.adEvents = AdEvents.createAdEvents(bannerWebView.adSession)
            bannerWebView.adEvents?.loaded()
            bannerWebView.adEvents?.impressionOccurred()
        } catch (throwable: Throwable) {
            // A setup failure is logged with dataLoaded's value, and the MRAID and listener steps
            // below still run.
            SdkManager.logError(bannerWebView.dataLoaded.get().toString(), throwable.toString(), "OMID_BANNER_EXCEPTION")
        }

        // The state is set first so that the state-change command below carries its string form,
        // for example newAdState=DEFAULT.
        bannerWebView.bannerAdState = BannerAdState.DEFAULT
        bannerWebView.mraidBridge.handleCommand("fireMraidReadyEvent")
        bannerWebView.mraidBridge.handleCommand("fireMraidStateChangeEvent?newAdState=${bannerWebView.bannerAdState}")

        (bannerWebView.listener as BannerWebViewListener?)?.apply {
            bannerView.listener?.onAdDisplayed()
            bannerView.listener?.onAdImpression()
            // The ping runs on IO in the process-wide lifecycle scope, so it is not tied to the
            // banner view's lifetime.
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) { pingUrl(bidResponse.impressionTracker) }
        }

    }

    /**
     * Only a navigation that the user's tap starts is a click; one that the markup starts on its
     * own, such as a redirect, loads in place.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        request.hasGesture() && shouldOverrideUrlLoading(view, request.url.toString())

    /**
     * Returning true on every path means the WebView never loads the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        (bannerWebView.listener as BannerWebViewListener?)?.apply {
            bannerView.listener?.onAdClicked()
            // getAndSet(true) returns the previous value, so only the first click on this
            // bannerView pings the click tracker, while onAdClicked fires on every click.
            if (bannerView.clicked.getAndSet(true).not()) ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) { pingUrl(bidResponse.clickTracker) }
        }

        try {
            Uri.parse(url)?.let { uri ->
                context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = uri
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                // The MRAID open command is sent only after startActivity returns without
                // throwing.
                bannerWebView.mraidBridge.handleCommand("open")
            }
        } catch (throwable: Throwable) {
            // By this point the click has already been reported to the listener, and the method
            // still returns true.
            SdkManager.logError(bannerWebView.dataLoaded.get().toString(), throwable.toString(), "CLICK_BANNER_EXCEPTION")
        }

        return true
    }
}
