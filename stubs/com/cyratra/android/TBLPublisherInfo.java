/*
 * Stand-in for the Taboola Android SDK's publisher settings (held in this code under
 * com.cyratra.android; the SDK is not served by the registries this project uses).
 */
package com.cyratra.android;

public class TBLPublisherInfo {
    private final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
