/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.HashMap;
import java.util.Map;

/** Init succeeds on the main thread when an app id is given. */
public class MBridgeSDK {
    private boolean doNotTrack;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        String appId = configuration.get("appId");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) listener.onInitFail("app id is empty");
            else listener.onInitSuccess();
        });
    }

    /**
     * Only stored here; the SDK limits its data collection by it.
     */
    public void setDoNotTrackStatus(Context context, boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
