/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A banner that loads as a plain grey box; its impression is logged once it is loaded. */
public class MBBannerView extends FrameLayout {
    private BannerAdListener listener;
    private String placementId = "";
    private String unitId = "";

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    /**
     * This stub ignores the interval; the Mintegral banner reloads itself at it.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadFromBid("");
    }

    public void loadFromBid(String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            MBridgeIds ids = new MBridgeIds(placementId, unitId);
            if (unitId == null || unitId.isEmpty()) {
                listener.onLoadFailed(ids, "unit id is empty");
                return;
            }
            setBackgroundColor(Color.LTGRAY);
            listener.onLoadSuccessed(ids);
            listener.onLogImpression(ids);
        });
    }

    public void release() {
        listener = null;
        removeAllViews();
    }
}
