/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served here): an event to track, named by its token.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;

    public AdjustEvent(String eventToken) {
        // Any token is kept, whereas Adjust rejects a missing or malformed token.
        this.eventToken = eventToken;
    }

    public String getEventToken() {
        return eventToken;
    }
}
