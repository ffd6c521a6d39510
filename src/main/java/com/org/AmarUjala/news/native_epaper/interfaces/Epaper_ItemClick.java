/*
 * Callback that reports a tapped item's position and image string.
 */
package com.org.AmarUjala.news.native_epaper.interfaces;

public interface Epaper_ItemClick {

    void click(int position, String image);
}
