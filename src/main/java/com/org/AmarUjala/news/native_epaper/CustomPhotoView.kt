/*
 * A zoomable photo view that, once given a ViewPager2, stops the pager from swiping while a
 * zoomed-in image is dragged and lets it swipe again when the finger lifts.
 */
package com.org.AmarUjala.news.native_epaper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import com.github.chrisbanes.photoview.PhotoView

class CustomPhotoView(context: Context, attrs: AttributeSet?):  PhotoView(context, attrs) {

    private var viewPager: ViewPager2? = null
    fun setViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (viewPager != null) {
            println("=--------"+scale)
            // Only a drag at a scale above 1 locks the pager, so at scale 1 a move still swipes
            // pages.
            if (event?.action == MotionEvent.ACTION_MOVE && scale > 1f) {
                viewPager!!.isUserInputEnabled = false
            } else if (event?.action == MotionEvent.ACTION_UP) {
                viewPager!!.isUserInputEnabled = true
            }
        }
        return super.dispatchTouchEvent(event)
    }
}
