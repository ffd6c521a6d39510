/*
 * Serves a native banner view to React Native: each mounted view is a FrameLayout, created empty,
 * into which a CrackleAdView is placed once the SDK reports a loaded ad. createViewInstance stores
 * the context and the container in fields that loadAd reads at once, so loadAd must run inside
 * that call, before another instance replaces them. Load outcomes go to JavaScript as device
 * events. The adViews map ties each container to its ad, so commands and view drops act on the
 * right ad.
 */
package com.org.AmarUjala.news;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import tech.jalvalor.core_sdk.AdSize;
import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.ads.CrackleAdView;
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener;

public class CrackleAdViewManager extends SimpleViewManager<FrameLayout> {

    public static final String REACT_CLASS = "CrackleAdView";
    /**
     * Points to the ad made by the latest loadAd call; destroyAdView acts on this one only.
     */
    private CrackleAdView adView;
    /**
     * Overwritten by every createViewInstance call; the listeners of every ad read it at event
     * time, so all events go through the latest context.
     */
    private ThemedReactContext mReactContext;
    private FrameLayout container;
    /**
     * Keyed by the container instance; onDropViewInstance removes the entry, so the map holds only
     * ads of views still mounted.
     */
    private final Map<FrameLayout, CrackleAdView> adViews = new HashMap<>();

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        // The container is built from the application context rather than the themed React context
        // passed in.
        Context context = reactContext.getApplicationContext();  // Get application context
        container = new FrameLayout(context);
        System.out.println("CrackleAdViewAdListener createViewInstance");
        // Load the ad after creating the view instance
        loadAd();

        return container;
    }




    /**
     * Each mounted view gets its own adView; the manager's adView field points to the most
     * recently created one.
     */
    private void loadAd() {

        final FrameLayout container = this.container;
        Context context = container.getContext();
        final CrackleAdView adView = new CrackleAdView(context);
        this.adView = adView;
        adViews.put(container, adView);
        adView.setAdSizes(AdSize.BANNER.INSTANCE);
        adView.setListener(new CrackleAdViewAdListener() {
            @Override
            public void onAdLoaded() {
                System.out.println("CrackleAdViewAdListener onAdLoaded");
                // post queues the view change on the container's UI message queue instead of
                // touching the view hierarchy inside the SDK callback.
                container.post(() -> {
                    // Check if adView already has a parent
                    if (adView.getParent() != null) {
                        System.out.println("AdView already has a parent, removing from previous parent.");
                        ((FrameLayout) adView.getParent()).removeView(adView);
                    }
                    container.invalidate();
                    // Clearing first keeps at most one ad view in the container, even if
                    // onAdLoaded fires again.
                    container.removeAllViews();
                    container.addView(adView);
                });
                // The event is sent at once, not after the posted attach has run, so JavaScript
                // may hear of the load before the ad is on screen.
                sendEvent(mReactContext, "onCrackleAdLoaded", null);
            }

            @Override
            public void onAdFailedToLoad(AdsError adsError) {
                System.out.println("CrackleAdViewAdListener onAdFailedToLoad");
                // The details in adsError are not passed on; JavaScript always receives the fixed
                // payload Error.
                sendEvent(mReactContext, "onCrackleAdFailed", "Error");

            }

            @Override
            public void onAdClicked() {
                System.out.println("CrackleAdViewAdListener onAdClicked");
            }
        });
        System.out.println("CrackleAdViewAdListener  Line 100");
        // The load starts only after the size and listener are set, so this load's callbacks reach
        // the listener above.
        adView.loadAd();
    }

    @ReactMethod
    public void destroyAdView() {
        System.out.println("CrackleAdViewAdListener Destroyed");
        if (adView != null) {
            System.out.println("CrackleAdViewAdListener Destroyed 1");
            adView.destroy();
        }
    }


    @Override
    public void receiveCommand(FrameLayout root, String commandId, ReadableArray args) {
        // The command destroys only the adView of the view it was sent to.
        if ("destroyAdView".equals(commandId) && adViews.get(root) != null) adViews.get(root).destroy();
    }

    /**
     * The third argument becomes the whole event payload; it is null for load events and a plain
     * string for failures.
     */
    private void sendEvent(ReactContext reactContext, String eventName, String errorMessage) {
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, errorMessage);
    }

    @Override
    public void onDropViewInstance(FrameLayout view) {
        super.onDropViewInstance(view);
        System.out.println("CrackleAdView onDropViewInstance called - Cleaning up ad.");
        // Dropping a view destroys only the adView that belongs to it.
        CrackleAdView droppedAdView = adViews.remove(view);
        if (droppedAdView != null) {
            droppedAdView.destroy();
        }
    }
}
