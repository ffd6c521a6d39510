/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which is not served by the
 * registries this project uses. It keeps the tokens of the events the app tracks, in memory, so
 * they can be checked; it sends nothing.
 */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static final List<String> trackedEventTokens = new ArrayList<>();

    public static synchronized void trackEvent(AdjustEvent event) {
        trackedEventTokens.add(event.getEventToken());
    }

    public static synchronized List<String> getTrackedEventTokens() {
        return new ArrayList<>(trackedEventTokens);
    }
}
