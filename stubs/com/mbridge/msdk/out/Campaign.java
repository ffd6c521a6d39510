/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.out;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** The plain test campaign: a title, a text and solid colour art, no video and no remote images. */
public class Campaign {
    private final Drawable art = new ColorDrawable(0xFFCCCCCC);

    public String getAppName() { return "Test ad"; }

    public String getAppDesc() { return "Mintegral test ad"; }

    public String getAdCall() { return "Open"; }

    public double getRating() { return 4.0; }

    public String getIconUrl() { return ""; }

    public String getImageUrl() { return ""; }

    public Drawable getIconDrawable() { return art; }

    public Drawable getBigDrawable() { return art; }

    public int getVideoLength() { return 0; }
}
