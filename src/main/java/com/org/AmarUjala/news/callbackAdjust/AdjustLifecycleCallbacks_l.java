package com.org.AmarUjala.news.callbackAdjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;

/**
 * Tells Adjust when any of the app's activities comes to the front or leaves it.
 */
public class AdjustLifecycleCallbacks_l implements Application.ActivityLifecycleCallbacks {

    /**
     * This fires for every activity of the app, so Adjust sees the app in front while any one is
     * resumed.
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    /**
     * Only resume and pause are reported; the remaining callbacks do nothing.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
