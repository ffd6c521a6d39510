/*
 * Stand-in for the Taboola Android SDK's entry point (held in this code under com.cyratra.android;
 * the SDK is not served by the registries this project uses). It keeps the publisher the app
 * initialises it with and hands out a web page that records its units; it fetches no content.
 */
package com.cyratra.android;

import com.cyratra.android.tblweb.TBLWebPage;

public class Taboola {
    private static volatile TBLPublisherInfo publisherInfo;

    public static void init(TBLPublisherInfo info) {
        publisherInfo = info;
    }

    public static TBLPublisherInfo getPublisherInfo() {
        return publisherInfo;
    }

    public static TBLWebPage getWebPage() {
        return new TBLWebPage();
    }
}
