package tech.jalvalor.s3

import android.content.Context
import android.view.View
import com.google.android.gms.ads.nativead.MediaView

/**
 * A MediaView that measures and lays itself out again after each layout request, for parents that
 * do not lay out their children themselves.
 */
internal class AutoMeasuringMediaView(context: Context) : MediaView(context) {

    override fun requestLayout() {
        super.requestLayout()
        // Runs after the pending layout pass and measures with EXACTLY at the current width and
        // height, so the bounds stay unchanged.
        post {
            measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            layout(left, top, right, bottom)
        }
    }
}
