/*
 * Exposes CustomCrackleAdView to React Native as a native view registered under the name in
 * REACT_CLASS; React calls createViewInstance once for each mounted view, and every returned view
 * starts its own banner load while it is being constructed.
 */
package com.org.AmarUjala.news;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class CrackleAdModule  extends SimpleViewManager<CustomCrackleAdView> {

    /**
     * JavaScript must mount the view with exactly this string.
     */
    public static final String REACT_CLASS = "CrackleAdView";
    private ReactApplicationContext reactContext;

    public CrackleAdModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected CustomCrackleAdView createViewInstance(ThemedReactContext reactContext) {
        Log.d("CrackleAdModule", "CrackleAdView instance created");
        return new CustomCrackleAdView(reactContext);
    }
}
