/*
 * Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads is not served): the banner that
 * AdLoader hands out is an empty grey frame of the requested size.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class AdManagerAdView extends FrameLayout {
    private final String adUnitId;
    private final AdSize adSize;
    private OnPaidEventListener onPaidEventListener;

    public AdManagerAdView(Context context, String adUnitId, AdSize adSize) {
        super(context);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        setBackgroundColor(Color.LTGRAY);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(adUnitId);
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    public void destroy() {
        removeAllViews();
    }
}
