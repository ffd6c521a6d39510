/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Loads one plain test campaign; a registered view logs the impression and reports its clicks. */
public class MBNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;
    private boolean impressionLogged;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        deliver();
    }

    public void release() {
        listener = null;
    }

    public void registerView(View view, Campaign campaign) {
        List<View> views = new ArrayList<>();
        views.add(view);
        registerView(view, views, campaign);
    }

    public void registerView(View view, List<View> clickableViews, Campaign campaign) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick(campaign);
            });
        }
        // The SDK logs one impression per ad, however many of its views are registered.
        if (listener != null && !impressionLogged) {
            impressionLogged = true;
            listener.onLoggingImpression(1);
        }
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            Object unitId = properties.get("unit_id");
            if (unitId == null || unitId.toString().isEmpty()) {
                listener.onAdLoadError("unit id is empty");
                return;
            }
            List<Campaign> campaigns = new ArrayList<>();
            campaigns.add(new Campaign());
            listener.onAdLoaded(campaigns, 2);
        });
    }
}
