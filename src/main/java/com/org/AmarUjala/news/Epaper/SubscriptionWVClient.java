/*
 * Decides, for each navigation in the subscription WebView, whether the page loads as-is, is
 * reloaded with an Android client marker, or opens in a Custom Tab. Both shouldOverrideUrlLoading
 * overloads feed the same private method. The context must implement IePaperListener. paymentMode
 * carries state between navigations so outside links reached from the payment page stay inside the
 * WebView.
 */
package com.org.AmarUjala.news.Epaper;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.AUUtils;
import com.org.AmarUjala.news.Controller;

public class SubscriptionWVClient extends WebViewClient {

    private Context context;
    private IePaperListener ePaperListener;
    private AUUtils auUtils = null;

    /**
     * Set while the last app URL was the payment page; it lets later outside URLs load in the
     * WebView instead of a Custom Tab.
     */
    private boolean paymentMode = false;

    public SubscriptionWVClient(Context context) {
        super();
        this.context = context;
        // Throws ClassCastException if the context does not implement IePaperListener.
        this.ePaperListener = (IePaperListener) context;
        auUtils = AUUtils.getInstance();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (url != null) {
            return overrideUrlLoading(view, url.toString());
        }
        // A request without a URL is consumed, so nothing loads.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        return overrideUrlLoading(view, urlString);
    }

    private boolean overrideUrlLoading(WebView view, String urlString) {
        // Offline, every navigation is consumed and only a toast appears.
        if (auUtils.isNetworkAvailable(context)) {
            if (urlString != null && urlString.startsWith(API.defaultPath)||
                    urlString.startsWith(API.httpUrl)||urlString.startsWith(API.ssoUrl)|| urlString.startsWith(API.ePaperUrl)
                    ||urlString.startsWith(API.privateAssetUrl)) {

                // The payment page loads unchanged and turns paymentMode on; any other app URL
                // turns it off.
                if(urlString.startsWith(API.paymentUrl)){
                    paymentMode = true;
                    return false;
                }else{
                    paymentMode = false;
                }

                // The profile-data page and private asset URLs load unchanged (false).
                if (urlString.contains("https://www.paper.example/user/profile-data") || urlString.contains("http://www.paper.example/user/profile-data")) {
                    return false;
                }else if (urlString.startsWith(API.privateAssetUrl)) {
                    return false;
                }
                else {
                    // Other app pages are reloaded with the Android marker, joined with & when a
                    // query already exists, else ?. For example, ".../plans" becomes
                    // ".../plans?client=android" plus API.androidSuffixTTS. Returning true then
                    // stops the original load.
                    if (!urlString.contains("client=android")) {
                        if (urlString.contains("?")) {
                            view.loadUrl(urlString + "&client=android"+ API.androidSuffixTTS);
                        } else {
                            view.loadUrl(urlString + "?client=android"+ API.androidSuffixTTS);
                        }
                    } else {
                        view.loadUrl(urlString);
                    }

                    // path after the host name, capped at 100 characters for analytics
                    int endIndex = urlString.indexOf("paper.example") + 13;
                    String pagePath = urlString.substring(endIndex);
                    if (pagePath.length() > 100) {
                        pagePath = pagePath.substring(0, 100);
                    }
                    Controller.instance.logAnalyticsEvent("EpaperVisited","ePaper_Webview",pagePath);

                }

            } else if(paymentMode){
                return false;
            }
            else {
                // Any other outside URL opens in a Custom Tab and is consumed here.
                new CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(urlString));
            }
        } else {
            Toast.makeText(context, "NO INTERNET", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

}
