package com.org.AmarUjala.news;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.org.AmarUjala.news.AUWUtility.IWebViewListener;

/**
 * The "MyJSClient" bridge of the article pages: each call from the page's script goes to the
 * hosting activity's IWebViewListener, on the UI thread.
 */
public class JavaScriptReceiver {

    private final Activity activity;

    public JavaScriptReceiver(Activity activity) {
        this.activity = activity;
    }

    /**
     * Bridge calls arrive on a web view thread, so they are run on the UI thread. An activity that
     * does not implement IWebViewListener drops every call silently.
     */
    private void post(Runnable call) {
        if (activity instanceof IWebViewListener) {
            activity.runOnUiThread(call);
        }
    }

    /**
     * Reached only inside post, after the instanceof check has passed.
     */
    private IWebViewListener listener() {
        return (IWebViewListener) activity;
    }

    @JavascriptInterface
    public void onLoginOpen(String url, String urltitle) {
        post(() -> listener().onLoginOpen(url, urltitle));
    }

    @JavascriptInterface
    public void onTTSData(String data) {
        post(() -> listener().onTTSData(data));
    }

    @JavascriptInterface
    public void onStoryVisited(String data) {
        post(() -> listener().onStoryVisited(data));
    }

    @JavascriptInterface
    public void onCrashHandled(String data) {
        post(() -> listener().onCrashHandled(data));
    }

    @JavascriptInterface
    public void onPopupStatus(String data) {
        post(() -> listener().onPopupStatus(data));
    }

    @JavascriptInterface
    public void onBottomSheeetfotter() {
        post(() -> listener().onBottomSheeetfotter());
    }

    @JavascriptInterface
    public void onBottomSheeetfotterVisible() {
        post(() -> listener().onBottomSheeetfotterVisible());
    }

    @JavascriptInterface
    public void onBottomSheeetCongsDialogVisible(int visible) {
        post(() -> listener().onBottomSheeetCongsDialogVisible(visible));
    }

    @JavascriptInterface
    public void changeArticleFont(String font) {
        post(() -> listener().changeArticleFont(font));
    }
}
