/*
 * Keeps process-wide mutable state in static atomic holders, so threads can read and update it
 * without locks. All five are created once at class load. The two references start empty and the
 * three integers start at zero.
 */
package tech.jalvalor.cracklertbsdk.core.domain.utils;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public abstract class BidStateHolder {
    public static final AtomicReference currentToken;
    public static final AtomicInteger sequenceCounter;
    public static final AtomicInteger retryCounter;
    public static final AtomicReference<String> packageName;
    public static final AtomicInteger geoTimestamp;

    static {
        currentToken = new AtomicReference<>("");
        sequenceCounter = new AtomicInteger(0);
        retryCounter = new AtomicInteger(0);
        packageName = new AtomicReference<>("");
        geoTimestamp = new AtomicInteger(0);
    }
}
