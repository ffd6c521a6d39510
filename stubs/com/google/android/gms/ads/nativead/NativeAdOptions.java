/*
 * Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads is not served); the adapter uses
 * the defaults only.
 */
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
