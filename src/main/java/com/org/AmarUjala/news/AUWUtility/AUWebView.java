package com.org.AmarUjala.news.AUWUtility;

import android.content.Context;
import android.webkit.WebView;

/**
 * The app's WebView for article pages; WebViewActivity and the article fragments build it in code
 * and set it up themselves.
 */
public class AUWebView extends WebView {

    /**
     * Only the code constructor exists, so this view cannot be inflated from layout XML.
     */
    public AUWebView(Context context) {
        super(context);
    }
}
