/*
 * Stand-in for the iZooto SDK's landing-URL callback (com.izooto, not served here).
 */
package com.izooto;

public interface NotificationWebViewListener {
    void onWebView(String landingUrl);
}
