/*
 * Stand-in for AndroidX WebKit's WebSettingsCompat (see WebViewFeature beside it). Only the
 * members the app calls, passed on to the platform WebSettings.
 */
package androidx.webkit;

import android.webkit.WebSettings;

public class WebSettingsCompat {

    public static final int FORCE_DARK_ON = 2;

    private WebSettingsCompat() {
    }

    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        // This calls the platform method directly. AndroidX first checks the feature and throws
        // UnsupportedOperationException where it is missing.
        settings.setForceDark(forceDarkMode);
    }

    public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        settings.setAlgorithmicDarkeningAllowed(allow);
    }
}
