package com.org.AmarUjala.news.Epaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The old e-paper screen's page pager (layout activity_epaper).
 */
public class EPaperViewPager extends ViewPager {

    public EPaperViewPager(Context context) {
        super(context);
    }

    /**
     * Layout inflation of activity_epaper uses this constructor.
     */
    public EPaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
