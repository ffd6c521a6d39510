/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.out;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** A splash (app-open) test ad: shown as a grey view in the given container, then dismissed. */
public class MBSplashHandler {
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean loaded;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        preLoadByToken("");
    }

    public void preLoadByToken(String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener == null) return;
            if (ids.getUnitId() == null || ids.getUnitId().isEmpty()) {
                loadListener.onLoadFailed(ids, "unit id is empty", 1);
                return;
            }
            loaded = true;
            loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void show(ViewGroup container) {
        show(container, "");
    }

    public void show(ViewGroup container, String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (showListener == null) return;
            if (!loaded) {
                showListener.onShowFailed(ids, "no ad loaded");
                return;
            }
            loaded = false;
            View splash = new View(container.getContext());
            splash.setBackgroundColor(Color.LTGRAY);
            container.addView(splash);
            // The SDK counts down with onAdTick before dismissing; this stub dismisses at once,
            // with no ticks.
            showListener.onShowSuccessed(ids);
            showListener.onDismiss(ids, 1);
        });
    }
}
