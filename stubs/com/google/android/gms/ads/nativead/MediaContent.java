/*
 * Stand-in for Google Mobile Ads' MediaContent (play-services-ads is not served). The stand-in's
 * native ads have no video.
 */
package com.google.android.gms.ads.nativead;

public class MediaContent {
    public boolean hasVideoContent() {
        // Always false here; the SDK reports whether the ad has video.
        return false;
    }
}
