/*
 * Stand-in for Google Mobile Ads' AdManagerAdRequest (play-services-ads is not served). The stand-in
 * serves its test ad to every request; the targeting, content URL and network extras are kept on the
 * request, as the SDK's own request keeps them, and sent nowhere.
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

public class AdManagerAdRequest extends AdRequest {
    private final Bundle customTargeting;
    private final String contentUrl;
    private final Map<Class<?>, Bundle> networkExtras;

    private AdManagerAdRequest(Builder builder) {
        customTargeting = builder.customTargeting;
        contentUrl = builder.contentUrl;
        networkExtras = builder.networkExtras;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static class Builder {
        private final Bundle customTargeting = new Bundle();
        private String contentUrl;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
