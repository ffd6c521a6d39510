/*
 * Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads is not served): the banner that
 * AdLoader hands out is an empty grey frame of the requested size; once on screen it reports its
 * impression to the loader's AdListener.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class AdManagerAdView extends FrameLayout {
    private final String adUnitId;
    private final AdSize adSize;
    private final AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionReported;

    public AdManagerAdView(Context context, String adUnitId, AdSize adSize, AdListener adListener) {
        super(context);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        this.adListener = adListener;
        setBackgroundColor(Color.LTGRAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!impressionReported && adListener != null) {
            impressionReported = true;
            adListener.onAdImpression();
        }
    }

    public AdSize getAdSize() {
        return adSize;
    }

    /**
     * Here the response id is the ad unit id; in the SDK the server issues one per response.
     */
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
