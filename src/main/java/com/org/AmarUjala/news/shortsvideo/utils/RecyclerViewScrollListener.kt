package com.org.AmarUjala.news.shortsvideo.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Tells the feed which item is the first completely visible one whenever the list scrolls or is
 * laid out again (RecyclerView.NO_POSITION, -1, while none is).
 */
abstract class RecyclerViewScrollListener : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // The cast throws unless the list uses a LinearLayoutManager or a subclass such as
        // GridLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        onItemIsFirstVisibleItem(layoutManager.findFirstCompletelyVisibleItemPosition())
    }

    abstract fun onItemIsFirstVisibleItem(position: Int)
}
