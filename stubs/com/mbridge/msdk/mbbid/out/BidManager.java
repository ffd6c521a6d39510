/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.mbbid.out;

import android.os.Handler;
import android.os.Looper;
import java.util.UUID;

/** Answers every bid request for a unit with a test bid of 1.0 and a fresh token. */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (unitId == null || unitId.isEmpty()) listener.onFailed("unit id is empty");
            else listener.onSuccessed(new BidResponsed("1.0", UUID.randomUUID().toString()));
        });
    }
}
