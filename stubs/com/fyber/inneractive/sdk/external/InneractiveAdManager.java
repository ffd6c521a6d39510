/*
 * Stand-in for the Fyber Marketplace (DT Exchange) SDK, com.fyber.inneractive.sdk.external, which no
 * registry serves: the SDK entry point. initialize reports ready on the main thread; the mute setting is kept.
 * No network.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InneractiveAdManager {
    private static boolean muteVideo;

    public interface OnInitializedListener {
        void onInitialized();
    }

    public static void setMuteVideo(boolean mute) {
        muteVideo = mute;
    }

    public static void initialize(Context context, String appId, OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }
}
