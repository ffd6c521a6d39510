/*
 * Sends every navigation the ad WebView attempts to an external activity via ACTION_VIEW, instead
 * of loading it inside the banner.
 */
package tech.jalvalor.ssp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewLinkClient (private val context: Context) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val destUrlString = request?.url.toString()
        if (destUrlString.isNotEmpty()) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(destUrlString)
            )
            // NEW_TASK lets startActivity work from a non-Activity context, and returning true
            // stops the WebView from loading the URL itself.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }
        return false
    }
}
