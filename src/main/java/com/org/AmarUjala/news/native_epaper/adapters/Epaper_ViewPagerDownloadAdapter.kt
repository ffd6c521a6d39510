/*
 * Pages through a list of already-decoded Bitmaps in a ViewPager, with one zoomable PhotoView per
 * page. instantiateItem inflates a page layout, shows the bitmap for that position and adds the
 * page to the container, and destroyItem removes it again. The root view of each page is also the
 * key object returned to the pager, and isViewFromObject compares against that key.
 */
package com.org.AmarUjala.news.native_epaper.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.github.chrisbanes.photoview.PhotoView
import com.org.AmarUjala.news.R

import java.net.URL

class Epaper_ViewPagerDownloadAdapter(val context: Context, val imageList : ArrayList<Bitmap>) : PagerAdapter() {
    override fun getCount(): Int {
        return imageList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The cast expects every key to be the RelativeLayout root returned by instantiateItem.
        // Any other key type throws ClassCastException.
        return view == `object` as RelativeLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.downloaded_epaper_list, container, false)

        val imageView = view.findViewById<View>(R.id.idIVImage12) as PhotoView

        imageView.setImageBitmap(imageList.get(position));
        // Zoom ranges from the fitted size (1x) up to 20x.
        imageView.setMaximumScale(20.0f);
        imageView.setMinimumScale(1.0f);
        container.addView(view)

        return view

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as RelativeLayout)
    }
    /**
     * Downloads an image from a URL on a background thread and sets it on the given ImageView. A
     * failed download is printed and returns null, and setting null clears the view.
     */
    private class DownloadImageFromInternet(var imageView: ImageView) :
        AsyncTask<String, Void, Bitmap>() {

        override fun onPostExecute(result: Bitmap?) {
            imageView.setImageBitmap(result)
        }

        override fun doInBackground(vararg params: String): Bitmap? {
            val imageURL = params[0]
            var image: Bitmap? = null
            try { val `in` = URL(imageURL).openStream()
                image = BitmapFactory.decodeStream(`in`)
            } catch (e: Exception) { e.printStackTrace() }
            return image
        }
    }
}
