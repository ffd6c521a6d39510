/*
 * Landscape counterpart that reports a tapped item's position and image string.
 */
package com.org.AmarUjala.news.native_epaper.interfaces;

public interface Epaper_ItemClicklandscape {

    void clicklandscape(int position, String image);
}
