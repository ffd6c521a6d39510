/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.nativex.view;

import android.content.Context;
import android.widget.FrameLayout;
import com.mbridge.msdk.out.Campaign;

/** The media view of a native ad: shows the campaign's big drawable. */
public class MBMediaView extends FrameLayout {
    public MBMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(Campaign campaign) {
        setBackground(campaign.getBigDrawable());
    }
}
