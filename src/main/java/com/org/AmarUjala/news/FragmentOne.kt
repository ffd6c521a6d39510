/*
 * Inflates a layout that holds a WebView and shows one fixed article in it. A default
 * WebViewClient keeps page navigation inside the view, and JavaScript and zoom are switched on for
 * the page.
 */
package com.org.AmarUjala.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.org.AmarUjala.news.AUWUtility.AUWebView

class FragmentOne : Fragment() {

    private lateinit var webView: WebView
    private lateinit var webview1: AUWebView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view= inflater.inflate(R.layout.activity_fragment_demo,container,false)
        webView=view.findViewById(R.id.webView)
        // Without a client, tapped links would open in an external browser app rather than in this
        // view.
        webView.setWebViewClient(WebViewClient())

       webview1=AUWebView(activity)
        var myUrl:String = "https://www.newsportal.example/india-news/story-of-bajrang-dal-formed-for-the-security-of-rath-yatra-got-banned-after-babri-incident-know-about-it-2023-05-03?src=aamnesaamne&position=1&client=android&tts=true";
        webView.loadUrl(myUrl);
        webView.settings.javaScriptEnabled=true
        webView.settings.setSupportZoom(true)
        return view
    }

}
