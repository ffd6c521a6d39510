/*
 * A FrameLayout that, whichever of its three constructors runs, creates a CrackleAdView, adds it
 * as its child and starts a banner load at once. The ad listener ignores every callback, so load
 * results are not reported anywhere; getCrackleAdView gives callers the inner view.
 */
package com.org.AmarUjala.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tech.jalvalor.core_sdk.AdSize;
import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.ads.CrackleAdView;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;

/**
 * Holds a CrackleAdView as its child and starts its banner load.
 */
public class CustomCrackleAdView extends FrameLayout {

    private CrackleAdView crackleAdView;

    public CustomCrackleAdView(Context context) {
        super(context);
        init(context);
    }

    public CustomCrackleAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomCrackleAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        crackleAdView = new CrackleAdView(context);
        crackleAdView.setListener(new CrackleAdViewAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(AdsError adError) {
            }

            @Override
            public void onAdClicked() {
            }
        });

        // The size is set before loadAd, so the request goes out as a banner.
        crackleAdView.setAdSizes(AdSize.BANNER.INSTANCE);
        // The ad view is attached before loading, so it is already in place when content arrives.
        addView(crackleAdView);

        crackleAdView.loadAd();
    }

    public CrackleAdView getCrackleAdView() {
        return crackleAdView;
    }
}
