/*
 * Stand-in for AndroidX WebKit's WebViewFeature (androidx.webkit 1.5+; only 1.4.0 is served here,
 * and it lacks ALGORITHMIC_DARKENING). Only the members the app calls: a feature counts as
 * supported when the platform WebSettings offers it on this SDK level.
 */
package androidx.webkit;

import android.os.Build;

public class WebViewFeature {

    public static final String FORCE_DARK = "FORCE_DARK";
    public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        switch (feature) {
            case FORCE_DARK:
                // Only the SDK level is consulted here. AndroidX also asks the installed WebView
                // package.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
            case ALGORITHMIC_DARKENING:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
            default:
                return false;
        }
    }
}
