/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/** A full-screen test ad: it shows nothing real; show fires show, complete and close. */
public class MBBidNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean loaded;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * The mute setting is ignored in this stub; the SDK plays the video muted or not by it.
     */
    public void playVideoMute(int mute) {
    }

    public void loadFromBid(String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ids.getUnitId() == null || ids.getUnitId().isEmpty()) {
                listener.onResourceLoadFail(ids, "unit id is empty");
                return;
            }
            loaded = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public void showFromBid() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!loaded) {
                listener.onShowFail(ids, "no ad loaded");
                return;
            }
            loaded = false;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true, "", "0"));
        });
    }

    public void clearVideoCache() {
        loaded = false;
    }
}
