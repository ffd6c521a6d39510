/*
 * Callback that passes a list of page bitmaps to its listener.
 */
package com.org.AmarUjala.news.native_epaper.interfaces;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface Epaper_BitmapItemClick{
    void Bitmapclick(ArrayList<Bitmap> childFragmentPageUrl);
}
