package com.org.AmarUjala.news.AUWUtility;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Web view client of the article web view: web pages stay in the view, other schemes (tel:,
 * mailto:, whatsapp:, intent:) go to the apps that handle them; the progress dialog closes when a
 * page has loaded, and the activity hears of each loaded URL when it listens for it.
 */
public class AUWebViewClient extends WebViewClient {

    private final Activity activity;
    private final FrameLayout container;
    private final WebView webView;
    private final Dialog progressDialog;

    public AUWebViewClient(Activity activity, FrameLayout container, WebView webView, Dialog progressDialog) {
        this.activity = activity;
        this.container = container;
        this.webView = webView;
        this.progressDialog = progressDialog;
    }

    /**
     * Newer WebView versions call this overload and older ones call the String overload. Both end
     * in handleUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url);
    }

    private boolean handleUrl(String url) {
        // Returning false keeps these loads inside the view.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("javascript:")
                || url.startsWith("file:")) {
            return false;
        }
        try {
            Intent intent = url.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // For intent: links, any explicit component and selector are cleared and BROWSABLE is
            // added. A page can then reach only activities that accept browsable links.
            if (url.startsWith("intent:")) {
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every page start is recorded, including those in popups, since popups use this class
        // too.
        Globals.webViewLastURL = url;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The dialog is left alone once the activity is finishing.
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.cancel();
        }
        if (activity instanceof IWebViewListener) {
            ((IWebViewListener) activity).onWebViewLoadUrl(url);
        }
    }
}
