/*
 * Callback that reports the chosen city with its ids, image URL and type flag.
 */
package com.org.AmarUjala.news.native_epaper.interfaces;

public interface Epaper_CitylistItemClick {

    void clickList(int id, String name, String publicationId, String imgUrl, String isDbtTypeEpaperSelected);
}
