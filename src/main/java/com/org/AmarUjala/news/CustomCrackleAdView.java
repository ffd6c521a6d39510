package com.org.AmarUjala.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import tech.jalvalor.core_sdk.AdSize;
import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.ads.CrackleAdView;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;

/**
 * Plain View that owns a CrackleAdView without adding it as a child, so the banner is not drawn by
 * this view.
 */
public class CustomCrackleAdView extends View {

    private CrackleAdView crackleAdView;

    public CustomCrackleAdView(Context context) {
        super(context);
        // Every constructor delegates to init, so an ad load begins whenever an instance is
        // created.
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
        // The listener callbacks are empty, so load results are neither reported nor acted on
        // here.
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

        crackleAdView.setAdSizes(AdSize.BANNER.INSTANCE);

        crackleAdView.loadAd();
    }

    /**
     * Exposes the inner ad view to callers that want to place it themselves.
     */
    public CrackleAdView getCrackleAdView() {
        return crackleAdView;
    }
}
