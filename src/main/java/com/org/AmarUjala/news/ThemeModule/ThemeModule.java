/*
 * Bridges a JavaScript call to the app-wide AppCompat night mode: setDarkMode forces dark or
 * light, and it does nothing when no activity is attached.
 */
package com.org.AmarUjala.news.ThemeModule;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ThemeModule extends ReactContextBaseJavaModule {

    public ThemeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks this module up by this exact string.
        return "ThemeModule";
    }

    @ReactMethod
    public void setDarkMode(boolean isDarkMode) {
        Activity activity = getCurrentActivity();
        if (activity == null) return;

        // Changing the default night mode can recreate started activities, so the change is posted
        // to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDarkMode) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        });
    }
}
