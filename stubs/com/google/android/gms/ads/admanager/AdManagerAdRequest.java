/*
 * Stand-in for Google Mobile Ads' AdManagerAdRequest (play-services-ads is not served). The stand-in
 * serves its test ad to every request, so targeting, content URL and network extras are accepted and
 * not sent anywhere.
 */
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

public class AdManagerAdRequest extends AdRequest {

    public static class Builder {
        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
