/*
 * A Glide target that, when a page bitmap is ready, passes it along with its index as the name to
 * the activity's view model, which saves it into the private imageDir directory.
 */
package com.org.AmarUjala.news.native_epaper

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class OfflineDataTarget(
    private val activity: Epaper_native_Second_Activity,
    private val wrapper: ContextWrapper,
    private val index: Int
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        activity.directoryn = wrapper.getDir("imageDir", Context.MODE_PRIVATE)
        activity.mainViewModel!!.saveOfflineDataDownload(
            resource,
            index.toString(),
            activity.directoryn
        )
    }

    /**
     * No view shows the bitmap, so there is nothing to release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // Do nothing
    }
}
