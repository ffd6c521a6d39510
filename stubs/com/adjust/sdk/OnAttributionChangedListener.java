/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served here): a listener of the tracker.
 */
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
