/*
 * Stand-in for Google Mobile Ads' MediaView (play-services-ads is not served): an empty frame that
 * holds the ad's media content.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /**
     * Only stores it; the SDK's MediaView also renders the content.
     */
    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}
