/*
 * Stand-in for the Taboola Android SDK's web unit (held in this code under com.cyratra.android; the
 * SDK is not served here): the WebView and listener it was built for.
 */
package com.cyratra.android.tblweb;

import android.webkit.WebView;

import com.cyratra.android.listeners.TBLWebListener;

public class TBLWebUnit {
    private final WebView webView;
    private final TBLWebListener listener;

    TBLWebUnit(WebView webView, TBLWebListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    public WebView getWebView() {
        return webView;
    }

    public TBLWebListener getListener() {
        return listener;
    }
}
