/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served here): the attribution tracker's entry point. It keeps, in memory, the config it was started with, whether the app is in the foreground and the event tokens it was given; it sends nothing.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static final List<String> trackedEventTokens = new ArrayList<>();

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        // A null event throws NullPointerException here, whereas Adjust logs it as missing and
        // goes on.
        trackedEventTokens.add(event.getEventToken());
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
