/*
 * Stand-in for the Adjust SDK's AdjustEvent (com.adjust.sdk:adjust-android), which is not served
 * by the registries this project uses: an event token and nothing else.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }
}
