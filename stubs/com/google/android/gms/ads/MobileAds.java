/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served by
 * the registries this project uses. initialize records the call and reports, with no ad adapters,
 * that it is done; it loads no ads and reaches no server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean initialized;

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        // Called before initialize returns; the SDK calls it later, once set up.
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** The stand-in plays no sound, so the volume is not kept. */
    public static void setAppVolume(float volume) {
    }

    /** The stand-in serves no web ads, so a registered WebView needs nothing. */
    public static void registerWebView(WebView webView) {
    }
}
