/*
 * Shows one policy or contact page in a WebView: the URL is picked from the "pageType" intent
 * extra and loaded when the network is up, and otherwise a bundled offline asset page is loaded,
 * dark or light by the stored dark-mode flag. The nested PolicyWebViewClient handles every link
 * tap itself. A URL containing "https" opens in an external viewer, except the exact
 * cookies-policy URL, which signs the user out and restarts at SplashActivity; any other URL
 * reloads the chosen page. Between page start and page finish the client hides the WebView behind
 * a progress bar, and the WebChromeClient sends new-window requests to an external viewer.
 */
package com.org.AmarUjala.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.AUUtils;
import com.org.AmarUjala.news.Session.ImageSession;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.Session.NotificationSession;

public class PolicyAndTermConditionActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private WebView webview;
    private ProgressBar simpleProgressBar;
    private Context context;
    /**
     * Sampled once in onCreate; the link handler checks the network again on each tap instead of
     * reading this.
     */
    private boolean isNetAvailable = false;
    private RelativeLayout rlShowSnackBar;
    /**
     * Stays empty when the extra is missing or unrecognised; the link handler reloads this same
     * URL for links it does not hand out.
     */
    private String pageUrl="";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_term_condition);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        webview = findViewById(R.id.webview);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        rlShowSnackBar = findViewById(R.id.rl_notify_msg);
        context = PolicyAndTermConditionActivity.this;

        // Each known page type maps to one API URL, and any other value falls to the default
        // branch.
        if (getIntent() != null && getIntent().getStringExtra("pageType")!=null){
            String pageType = getIntent().getStringExtra("pageType");
            switch (pageType){
                case "privacyPolicy" :
                    pageUrl = API.privacyPolicy;
                    break;
                case "termCondition" :
                    pageUrl = API.termAndConditions;
                    break;
                case "contactUs" :
                    pageUrl = API.contactUs;
                    break;
                case "cookiesPolicy" :
                    pageUrl = API.cookiesPolicy;
                    break;
                default:
                    pageUrl = "";
                    break;
            }
        }

        if (context != null) {
            isNetAvailable = AUUtils.getInstance().isNetworkAvailable(context);
            WebSettings webSettings = webview.getSettings();
            // Window opening and multiple-window support are turned on so that window.open and
            // target-blank links reach onCreateWindow below rather than loading in place.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setUseWideViewPort(false);
            webSettings.setLoadWithOverviewMode(false);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            PolicyAndTermConditionActivity.PolicyWebViewClient webViewClient = new PolicyAndTermConditionActivity.PolicyWebViewClient(context);
            webview.setWebViewClient(webViewClient);

            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
                    // The hit-test extra holds the URL of the tapped link or image; when the tap
                    // was on neither it is null and the request is declined.
                    String url = view.getHitTestResult().getExtra();
                    if (url == null) {
                        return false;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // False creates no new WebView window; the URL has already been opened by the
                    // external viewer.
                    return false;
                }

            });
            if (isNetAvailable) {
                webview.loadUrl(pageUrl);
            } else {
                NotificationSession session = new NotificationSession(context);
                String offlinePage = "";
                // The offline asset follows the same dark-mode flag used elsewhere in
                // NotificationSession, so the fallback matches the app theme.
                if (session.getDarkModeStatus()) {
                    offlinePage = "file:///android_asset/index-dark.html?url=";
                } else {
                    offlinePage = "file:///android_asset/index.html?url=";
                }
                webview.loadUrl(offlinePage);
            }
        }else {
            AUUtils.getInstance().showSnakbar(rlShowSnackBar, getResources().getString(R.string.went_wrong));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private class PolicyWebViewClient extends WebViewClient {
        private Context mContext;

        public PolicyWebViewClient(Context context) {
            mContext = context;
        }

        /**
         * Returns true on every path, so the WebView never follows a link itself and every tap
         * goes through these branches.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (mContext != null) {
                // Connectivity is rechecked here because the flag read in onCreate can be stale by
                // the time a link is tapped.
                if (AUUtils.getInstance().isNetworkAvailable(mContext)) {
                    NotificationSession notificationSession = new NotificationSession(mContext);
                    if (url.contains("https") && url.contains("http")) {
                        // Only an exact match with the cookies-policy URL triggers the sign-out:
                        // notification, login and image session data are cleared before the
                        // cookies.
                        if (url.equals(API.cookiesPolicy)){
                            LoginSession loginSession = new LoginSession(mContext);
                            ImageSession imageSession = new ImageSession(mContext);
                            notificationSession.clearData();
                            loginSession.logoutUser();
                            imageSession.imageDelete();
                            //clear all cookies
                            CookieManager.getInstance().removeAllCookies(null);
                            // Flush writes the cookie removal to persistent storage so it survives
                            // the restart below.
                            CookieManager.getInstance().flush();

                            Intent intent = new Intent(mContext, SplashActivity.class);
                            // NEW_TASK with CLEAR_TASK drops the whole back stack, so the app
                            // restarts at the splash screen with no earlier activity left; finish
                            // also closes this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }else {
                            // Both branches open the URL externally; when the one-time privacy
                            // flag is false the intent also gets CLEAR_TOP and NEW_TASK.
                            if (notificationSession.getOneTimePrivacy()) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // A URL without "https" is not followed; the view returns to the page
                        // chosen in onCreate.
                        view.loadUrl(pageUrl);
                    }
                } else {
                    AUUtils.getInstance().showSnakbar(rlShowSnackBar, getResources().getString(R.string.no_internet_hindi));
                }
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The WebView stays hidden until onPageFinished swaps both views back.
            simpleProgressBar.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            simpleProgressBar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }

    }
}
