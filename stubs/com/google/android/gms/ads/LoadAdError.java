/*
 * Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /**
     * Always null here; the SDK gives the failed request's response info when there was one.
     */
    public ResponseInfo getResponseInfo() {
        return null;
    }
}
