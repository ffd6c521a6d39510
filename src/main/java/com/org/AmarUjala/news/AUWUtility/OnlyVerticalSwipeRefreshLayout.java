/*
 * A refresh layout that, for the rest of a gesture, stops intercepting touches once the finger
 * drifts sideways past the system touch slop. Child views keep horizontal drags, and the refresh
 * behaviour sees only mostly vertical movement.
 */
package com.org.AmarUjala.news.AUWUtility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private int touchSlop;
    private float prevX;
    private boolean declined;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = MotionEvent.obtain(event).getX();
                declined = false; // New action
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - prevX);
                // declined stays set until the next ACTION_DOWN: with an 8 px slop, a move 10 px
                // right and then back to 3 px still returns false.
                if (declined || xDiff > touchSlop) {
                    declined = true; // Memorize
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
