/*
 * Drives a rewarded ad's WebView. When a page finishes, it starts the video script. If the
 * finished URL equals readyUrl, it also unpauses the countdown. It then builds an OMID ad session
 * from the owner's configuration and context, and stores the session, ad events and media events
 * on the owner, where the rewarded reporters read the media events later. It also signals loaded.
 * Main-frame network failures report error 900 and finish the owner, and a crashed renderer
 * destroys the view.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.iab.omid.library.crackletech.adsession.AdEvents
import com.iab.omid.library.crackletech.adsession.AdSession
import com.iab.omid.library.crackletech.adsession.media.MediaEvents
import com.iab.omid.library.crackletech.adsession.media.Position
import com.iab.omid.library.crackletech.adsession.media.VastProperties

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ShowRewardedWebViewClient(
    private val owner: ShowRewarded,
    private val readyUrl: String
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        try {
            // Missing VAST data or skip offset falls back to 30.0. The same value goes to the page
            // script and, as a float, to the OMID skippable properties.
            val skipOffset = owner.vastData?.linear?.skipOffset ?: 30.0
            owner.webView?.evaluateJavascript("beginVideo($skipOffset)", null)
            if (url == readyUrl) {
                owner.webView?.evaluateJavascript("countdownPaused = false;", null)
            }
            // Session setup is posted to the main dispatcher rather than run inline, and any
            // failure inside it is dropped silently.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (owner.adSession != null) {
                        owner.adSession = null
                    }
                    // Each finished page creates a new session. Registering the view, creating
                    // both event objects and starting all act on that newest session.
                    owner.adSession = AdSession.createAdSession(
                        owner.adSessionConfiguration,
                        owner.adSessionContext
                    )
                    owner.adSession?.registerAdView(owner.webView)
                    owner.adEvents = AdEvents.createAdEvents(owner.adSession)
                    owner.mediaEvents = MediaEvents.createMediaEvents(owner.adSession)
                    owner.adSession?.start()
                    // The session is started before loaded() is sent. The properties mark the
                    // media as skippable after skipOffset seconds, not autoplaying, and
                    // standalone.
                    val properties = VastProperties.createVastPropertiesForSkippableMedia(
                        skipOffset.toFloat(),
                        false,
                        Position.STANDALONE
                    )
                    owner.adEvents?.loaded(properties)
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        } finally {
            // Runs even when the script calls throw, so the base handler still sees the page
            // finish.
            super.onPageFinished(view, url)
        }
    }

    /**
     * Returning true tells WebView the renderer crash was handled, so the app process is not
     * killed. The dead view is destroyed because it can no longer render.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        view?.destroy()
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        try {
            // Only main-frame failures qualify, so a failing subresource such as an image never
            // closes the ad.
            if (error != null && request?.isForMainFrame == true) {
                when (error.errorCode) {
                    // Lookup, connect and timeout failures of the page itself report code 900 and
                    // close the ad; other errors go to the default handler.
                    WebViewClient.ERROR_HOST_LOOKUP,
                    WebViewClient.ERROR_CONNECT,
                    WebViewClient.ERROR_TIMEOUT -> {
                        ShowRewarded.listener?.onError(900)
                        owner.finish()
                        return
                    }
                }
            }
            super.onReceivedError(view, request, error)
        } catch (t: Throwable) {
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        // ignore
    }
}
