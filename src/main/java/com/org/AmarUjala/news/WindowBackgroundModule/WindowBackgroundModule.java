/*
 * Lets JavaScript repaint the current activity window's background: setWindowBackground parses a
 * colour string and, on the UI thread, replaces the window's background with a solid
 * ColorDrawable. With no activity or an unparseable string, nothing changes.
 */
package com.org.AmarUjala.news.WindowBackgroundModule;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = WindowBackgroundModule.NAME)
public class WindowBackgroundModule extends ReactContextBaseJavaModule {
    /**
     * The ReactModule annotation and getName both use this constant, so the two names always
     * match.
     */
    public static final String NAME = "WindowBackground";

    public WindowBackgroundModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void setWindowBackground(String colorHex) {
        Activity activity = getCurrentActivity();
        if (activity != null) activity.runOnUiThread(() -> {
            Window window = activity.getWindow();
            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour's name and throws on
            // anything else, including null or an empty string: such a call leaves the background.
            int color;
            try {
                color = Color.parseColor(colorHex);
            } catch (RuntimeException e) {
                return;
            }
            // The old drawable is cleared before the new one is set. For example, "#FF0000" parses
            // to opaque red and becomes a red ColorDrawable.
            window.setBackgroundDrawable(null);
            window.setBackgroundDrawable(
                new ColorDrawable(color)
            );
        });
    }
}
