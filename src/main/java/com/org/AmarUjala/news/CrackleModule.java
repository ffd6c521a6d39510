/*
 * Native module that lets JavaScript initialize the ad SDK and run a rewarded ad through
 * promise-returning methods. loadRewardedAd builds a new rewarded ad, replacing the one stored in
 * crackleRewardedAd, and settles its promise from the SDK load callbacks. showAd then displays
 * that stored ad only when the SDK reports it ready. Rewards arrive later as an onUserRewarded
 * device event rather than through a promise.
 */
package com.org.AmarUjala.news;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Objects;

import tech.jalvalor.core_sdk.AdsError;
import tech.jalvalor.core_sdk.CrackleReward;
import tech.jalvalor.core_sdk.CrackleSdk;
import tech.jalvalor.core_sdk.ads.CrackleAdView;
import tech.jalvalor.core_sdk.ads.CrackleRewardedAd;
import tech.jalvalor.core_sdk.listener.CrackleAdListener;
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener;

public class CrackleModule extends ReactContextBaseJavaModule  {


    private final ReactApplicationContext reactContext;
    private CrackleAdView adView;
    /**
     * Holds the ad from the latest loadRewardedAd call; while it is null, showAd rejects with
     * AD_NOT_READY.
     */
    private CrackleRewardedAd crackleRewardedAd;

    public CrackleModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "CrackleModule";
    }

    // Initialize the Crackle SDK
    @ReactMethod
    public void initializeCrackleSdk(Promise promise) {
        try {
            Context context = getReactApplicationContext().getApplicationContext();

            // Initialize the Crackle SDK
            CrackleSdk.INSTANCE.initialize(context, () -> {
                // Handle success
                promise.resolve("Crackle SDK initialized successfully");
            });


        } catch (Exception e) {
            promise.reject("Initialization failed", e);
        }
    }



    @ReactMethod
    public void loadRewardedAd(Promise promise) {
        try {
            // Initialize the CrackleRewardedAd instance
            crackleRewardedAd = new CrackleRewardedAd(getReactApplicationContext());

            // Set the CrackleAdListener
            crackleRewardedAd.setListener(new CrackleAdListener() {
                @Override
                public void onAdLoaded() {
                    // Ad loaded successfully
                    Log.d("CrackleModule", "onAdLoaded");
                    promise.resolve("Ad Loaded Successfully");
                }

                @Override
                public void onAdFailedToLoad(AdsError adsError) {
                    // Failed to load the ad
                    Log.e("CrackleModule", "Ad failed to load: " + adsError.getMessage());
                    // JavaScript sees the SDK error message under the code LOAD_FAILED.
                    promise.reject("LOAD_FAILED", adsError.getMessage());
                }

                @Override
                public void onAdFailedToShow(AdsError adsError) {
                    Log.e("CrackleModule", "Ad failed to show: " + adsError.getMessage());
                }

                @Override
                public void onAdDisplayed() {
                    // Called when the ad is displayed
                    Log.d("CrackleModule", "Ad Displayed");
                }

                @Override
                public void onAdDismissed() {
                    // Called when the ad is dismissed
                    Log.d("CrackleModule", "Ad Dismissed");
                    // Dismissal reuses the LOAD_FAILED code; since a JavaScript promise settles
                    // once, this rejection has effect only if the load promise is still pending.
                    promise.reject("LOAD_FAILED", "onAdDismissed");
                }

                @Override
                public void onAdClicked() {
                    // Called when the ad is clicked
                    Log.d("CrackleModule", "Ad Clicked");
                }
            });

            // Set the Reward Listener
            crackleRewardedAd.setRewardedListener(new CrackleUserRewardListener() {
                @Override
                public void onUserRewarded(CrackleReward crackleReward) {
                    // User rewarded
                    Log.d("CrackleModule", "Ad User rewarded: " + crackleReward.toString());

                    // Create event to send to JavaScript
                    WritableMap params = Arguments.createMap();
                    // The payload is a fixed string; the CrackleReward contents reach only the
                    // log.
                    params.putString("reward", "User rewarded successfully");
                    sendEvent("onUserRewarded", params);
                }
            });

            // Load the rewarded ad
            crackleRewardedAd.loadAd();

        } catch (Exception e) {
            // Catch any exceptions during the ad load process
            promise.reject("LOAD_FAILED", "Error while loading ad: " + e.getMessage());
        }
    }


    private void sendEvent(String eventName, WritableMap params) {
        ReactApplicationContext reactContext = getReactApplicationContext();
        // Events are dropped when no active JavaScript runtime exists, instead of calling
        // getJSModule without one.
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, params);
        }
    }



    // Show the loaded ad
    @ReactMethod
    public void showAd(Promise promise) {
        // Both checks must pass: a load must have been started, and the SDK must report that ad
        // ready.
        if (crackleRewardedAd != null && crackleRewardedAd.isReady()) {

            // Make sure the activity exists
            crackleRewardedAd.showAd(Objects.requireNonNull(getCurrentActivity()));
            // Resolving means showAd was called, not that the ad was displayed; display and
            // dismiss callbacks only log.
            promise.resolve("Ad Shown Successfully");
        } else {
            promise.reject("AD_NOT_READY", "The ad is not ready to be shown.");
        }
    }
}
