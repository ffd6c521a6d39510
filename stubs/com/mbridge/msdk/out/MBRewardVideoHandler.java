/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.mbridge.msdk.video.bt.module.b.g;

/** A rewarded test ad: show fires show, then close with a completed view worth 1 "coin". */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private g listener;
    private boolean loaded;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(g listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK mutes or unmutes playback by this flag.
     */
    public void playVideoMute(int mute) {
    }

    private void loadFromBid(String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (ids.getUnitId() == null || ids.getUnitId().isEmpty()) {
                listener.onVideoLoadFail(ids, "unit id is empty");
                return;
            }
            loaded = true;
            listener.onVideoLoadSuccess(ids);
        });
    }

    public void load() {
        loadFromBid("");
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!loaded) {
                listener.onShowFail(ids, "no ad loaded");
                return;
            }
            loaded = false;
            listener.onAdShow(ids);
            listener.onAdClose(ids, new RewardInfo(true, "coin", "1"));
        });
    }

    public void clearVideoCache() {
        loaded = false;
    }
}
