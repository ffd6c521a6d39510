package tech.jalvalor.cracklertbsdk.vast

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerWebViewClient(private val interstitial: ShowInterstitial, private val startUrl: String?) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        try {
            // Falls back to a 5-second skip offset when the VAST data gives none.
            val skipOffset= interstitial.vastData?.linear?.skipOffset ?: 5.0
            interstitial.webView?.evaluateJavascript("beginVideo($skipOffset)", null)
            // resume the interstitial video countdown timer
            if (url == startUrl) {
                interstitial.webView?.evaluateJavascript("countdownPaused = false;", null)
            }
            //start the OMID tracking session in interstitial
            CoroutineScope(Dispatchers.Main).launch {
                StartInterstitialSessionLambda(interstitial, skipOffset).run()
            }
        } catch (_: Throwable){}
        super.onPageFinished(view, url)
    }

    /**
     * The legacy error callback is deliberately ignored; the request-based overload below handles
     * errors.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {}

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        //prevent crashing app when WebView renderer crashes
        view?.destroy()
        // Returning true tells the framework the crash was handled, so the app process is not
        // killed.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        try {
            //host lookup, connection or timeout failure
            if (error != null && request?.isForMainFrame == true && (error.errorCode == -2 || error.errorCode == -6 || error.errorCode == -8)) {
                // Reports error 900 to the listener and closes the ad instead of showing a broken
                // page; a failed subresource of the page does not.
                ShowInterstitial.listener?.onError(900)
                interstitial.finish()
            } else {
                super.onReceivedError(view, request, error)
            }
        } catch (_: Throwable) {
        }
    }
}
