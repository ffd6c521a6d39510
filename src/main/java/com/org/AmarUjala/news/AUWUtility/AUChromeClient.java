package com.org.AmarUjala.news.AUWUtility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.org.AmarUjala.news.HomeActivity;

/**
 * Chrome client of the article web view: pages that open a window (window.open, target=_blank)
 * get a popup web view in the container with a close button; file inputs open the system chooser
 * with request code 100, whose result the activity hands to HomeActivity.mUploadMessage; progress
 * goes to the activity when it listens for it.
 */
public class AUChromeClient extends WebChromeClient {

    /**
     * Whatever receives activity results must match this code to pass the chosen files on to
     * HomeActivity.mUploadMessage.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 100;

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout container;
    private final ImageView ivClose;
    private final RelativeLayout rlWebview;
    private WebView popupWebView;

    public AUChromeClient(Activity activity, WebView webView, FrameLayout container, ImageView ivClose, RelativeLayout rlWebview) {
        this.activity = activity;
        this.webView = webView;
        this.container = container;
        this.ivClose = ivClose;
        this.rlWebview = rlWebview;
        if (ivClose != null) {
            ivClose.setOnClickListener(v -> closePopup());
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Only one popup exists at a time; any earlier one is removed and destroyed first.
        closePopup();
        popupWebView = new AUWebView(activity);
        popupWebView.getSettings().setJavaScriptEnabled(true);
        popupWebView.getSettings().setDomStorageEnabled(true);
        // The popup shares this client. A window opened from inside the popup therefore replaces
        // the popup rather than stacking on it.
        popupWebView.setWebChromeClient(this);
        // Popups get no progress dialog, so their onPageFinished has nothing to cancel.
        popupWebView.setWebViewClient(new AUWebViewClient(activity, container, popupWebView, null));
        container.addView(popupWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (ivClose != null) ivClose.setVisibility(View.VISIBLE);
        if (rlWebview != null) rlWebview.setVisibility(View.VISIBLE);
        // The new view must be set on the WebViewTransport and the message sent; otherwise the
        // page's window.open gets no window. Returning true reports that a window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popupWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        closePopup();
    }

    /**
     * This is reached from the close button, onCloseWindow and onCreateWindow. With no popup open
     * it only hides the close button.
     */
    private void closePopup() {
        if (popupWebView != null) {
            container.removeView(popupWebView);
            popupWebView.destroy();
            popupWebView = null;
        }
        if (ivClose != null) ivClose.setVisibility(View.GONE);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Only one chooser callback is held. An earlier one is answered with null so its page does
        // not wait forever.
        if (HomeActivity.mUploadMessage != null) {
            HomeActivity.mUploadMessage.onReceiveValue(null);
        }
        HomeActivity.mUploadMessage = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No app can pick files. The callback is dropped, and false tells WebView this client
            // will not call it.
            HomeActivity.mUploadMessage = null;
            return false;
        }
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress (0 to 100) reaches only activities that implement IWebViewListener.
        if (activity instanceof IWebViewListener) {
            ((IWebViewListener) activity).onProgressChanged(newProgress);
        }
    }
}
