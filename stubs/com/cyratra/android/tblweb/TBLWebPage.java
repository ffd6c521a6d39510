/*
 * Stand-in for the Taboola Android SDK's web page (held in this code under com.cyratra.android; the
 * SDK is not served here). build ties a unit to the app's WebView and listener; nothing is loaded.
 */
package com.cyratra.android.tblweb;

import android.webkit.WebView;

import com.cyratra.android.listeners.TBLWebListener;

import java.util.ArrayList;
import java.util.List;

public class TBLWebPage {
    private final List<TBLWebUnit> units = new ArrayList<>();

    public TBLWebUnit build(WebView webView, TBLWebListener listener) {
        TBLWebUnit unit = new TBLWebUnit(webView, listener);
        units.add(unit);
        return unit;
    }

    public List<TBLWebUnit> getUnits() {
        return new ArrayList<>(units);
    }
}
