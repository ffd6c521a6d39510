/*
 * Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served by the registries used here):
 * an ImageView that keeps the zoom bounds and the zoom switch its callers set. It draws the image
 * unscaled and does no pinch-zoom; getScale reports 1 (not zoomed).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private float minimumScale = 1f;
    private float maximumScale = 3f;
    private boolean zoomable = true;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getScale() {
        return 1f;
    }

    public float getMinimumScale() {
        return minimumScale;
    }

    /**
     * No check here; PhotoView throws unless minimum < medium < maximum scale.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }
}
