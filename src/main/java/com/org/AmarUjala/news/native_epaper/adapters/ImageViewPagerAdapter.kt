/*
 * A ViewPager2 adapter that shows one e-paper edition, one page per position. The page count and a
 * base image URL come from the imageList entry at _data_count. onBindViewHolder either shows the
 * activity's city-trending list on the page named by getCount() or hands a page URL to doMyTask.
 * doMyTask decodes the bitmap on a single background thread and posts every view change back
 * through myHandler on the main thread. The context is cast to Epaper_native_Second_Activity on
 * these paths, so the adapter must be created by that activity.
 */
package com.org.AmarUjala.news.native_epaper.adapters

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import androidx.viewpager2.widget.ViewPager2

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.native_epaper.CustomPhotoView
import com.org.AmarUjala.news.native_epaper.Epaper_native_Second_Activity
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClicklandscape
import com.org.AmarUjala.news.native_epaper.model.EpaperListData

import java.net.URL
import java.net.URLConnection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ImageViewPagerAdapter(
    var idViewPager: ViewPager2? = null,
    val context: Context,
    val imageList: ArrayList<EpaperListData>,
    data_count: Int?,
    epaperclickLanscape:Epaper_ItemClicklandscape
) : RecyclerView.Adapter<ImageViewPagerAdapter.ViewHolder>() {
    /**
     * Index of the edition in imageList that every page of this pager is drawn from; the !! reads
     * throw if it is null.
     */
    var _data_count: Int? = data_count
    var _data_count12: Int? = data_count
    /**
     * One worker thread, so page downloads run one at a time, in the order their binds queue them.
     */
    val myExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Posts view updates from the worker thread back to the UI thread, since views may only be
     * touched there.
     */
    val myHandler: Handler = Handler(Looper.getMainLooper())
   /**
    * Receives page taps together with the current orientation label.
    */
   var landScapeLisner:Epaper_ItemClicklandscape =epaperclickLanscape


    var container: ShimmerFrameLayout? = null
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

             // Lets the page zoom from its fitted size up to twenty times.
             holder.idIVImage.setMaximumScale(20f)
            holder.idIVImage.setMinimumScale(1f)
            holder.idIVImage.setZoomable(true)
        // Without a network, the else branch shows only the no-internet layout and starts no
        // download.
        if (AUUtils.getInstance().isNetworkAvailable(context)) {
            holder.shimmer_view.startShimmer()
            // Requires idViewPager to be non-null here; the !! throws otherwise.
            holder.idIVImage.setViewPager(idViewPager!!)

            // The callback gets the adapter position, not the page number, which is one higher.
            holder.idIVImage.setOnClickListener { v ->

                //get current screen orientation
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        landScapeLisner.clicklandscape(position,"ORIENTATION_LANDSCAPE")

                    } else {
                        landScapeLisner.clicklandscape(position,"ORIENTATION_PORTRAIT")
                    }

            }
            val orientation = context.getResources().getConfiguration().orientation

            // the prefix before the first page's file name is used to build each page's image URL
            var splitData =
                imageList.get(_data_count!!).getImage().split("01/hdimage.jpg".toRegex())
                    .dropLastWhile { it.isEmpty() }
                        .toTypedArray()

            val circularProgressDrawable = CircularProgressDrawable(context)
            circularProgressDrawable.strokeWidth = 15f
            circularProgressDrawable.centerRadius = 30f
            circularProgressDrawable.start()
          // Holders are recycled, so the error layout and read-more button left from an earlier
          // page are hidden before rebinding.
          holder.id_img_no_internet.setVisibility(View.GONE)
            holder.btn_read_more.setVisibility(View.GONE)
            // When the edition has a count, the page whose number matches getCount() shows the
            // trending list instead of an image.
            if (imageList.get(_data_count!!).isCount()) {
                // The page number is position + 1, zero-padded to two digits: with a prefix of
                // "base/" and a count of "12", position 11 builds "base/12/hdimage.jpg", which
                // contains "12/hdimage.jpg", so the last page matches.
                if ((splitData[0] + String.format(
                        "%02d",
                        position + 1
                    ) + "/hdimage.jpg").contains(imageList.get(_data_count!!).getCount() + "/hdimage.jpg")
                ) {
                    holder.rv_news_list.setVisibility(View.VISIBLE)
                    holder.tv_city_title.setVisibility(View.VISIBLE)
                    holder.tv_city_title.setVisibility(View.VISIBLE)
                    // No image is loaded for this page, so the shimmer placeholder is stopped and
                    // removed right away.
                    holder.shimmer_view.stopShimmer()
                    holder.shimmer_view.setVisibility(View.GONE)
                    holder.idIVImage.setVisibility(View.GONE)

                    (context as Epaper_native_Second_Activity).getCityTrending(
                        holder.rv_news_list,
                        holder.btn_read_more, holder.tv_city_title
                    )


                } else {
                    // An image page in a counted edition may reuse a holder that showed the
                    // trending list, so that list and its title are hidden first.
                    holder.rv_news_list.setVisibility(View.GONE)
                    holder.tv_city_title.setVisibility(View.GONE)

                    doMyTask(
                        holder.idIVImage,
                        splitData[0] + String.format(
                            "%02d",
                            position + 1
                        ) + "/hdimage.jpg",
                        holder.id_img_no_internet,
                        holder.text_no_internet_1_id,
                        holder.text_no_internet_2_id,
                        holder.img_no_internet, holder.shimmer_view,
                        imageList.get(_data_count!!).isCount(),
                        holder.rv_news_list, holder.tv_city_title, holder.btn_read_more
                    )
                }

            } else {

                // Editions without a count show every position as an image page.
                doMyTask(
                    holder.idIVImage,
                    splitData[0] + String.format(
                        "%02d",
                        position + 1
                    ) + "/hdimage.jpg",
                    holder.id_img_no_internet,
                    holder.text_no_internet_1_id,
                    holder.text_no_internet_2_id,
                    holder.img_no_internet,
                    holder.shimmer_view,
                    imageList.get(_data_count!!).isCount(),
                    holder.rv_news_list, holder.tv_city_title, holder.btn_read_more

                )
            }


        } else {
            // Offline pages hide all content and the shimmer and show only the no-internet layout.
            holder.rv_news_list.setVisibility(View.GONE)
            holder.tv_city_title.setVisibility(View.GONE)
            holder.idIVImage.setVisibility(View.GONE)
            holder.shimmer_view.stopShimmer()
            holder.shimmer_view.setVisibility(View.GONE)
            holder.btn_read_more.setVisibility(View.GONE)
          holder.id_img_no_internet.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Reads the edition's count as a string and parses it, so a non-numeric value throws
     * NumberFormatException.
     */
    override fun getItemCount(): Int {
        return imageList.get(_data_count!!).getCount().toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

// Inflate or set layout file from here.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.eperlist, parent, false)
        // at last we are returning our view holder
        // class variable with parameter as our view.
        return ViewHolder(view)
    }

    /**
     * Looks up every child view of the eperlist layout once, when the holder is created, so that
     * rebinding needs no further lookups.
     */
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        var idIVImage: CustomPhotoView = itemView.findViewById(R.id.idIVImage)
        var rv_news_list: RecyclerView = itemView.findViewById(R.id.rv_news_list)
        var tv_city_title:TextView=itemView.findViewById(R.id.tv_city_title)
        var id_img_no_internet: RelativeLayout =
            itemView.findViewById(R.id.img_no_internet_r1)
        var text_no_internet_1_id: TextView =
            itemView.findViewById(R.id.text_no_internet_1)
        var text_no_internet_2_id: TextView =
            itemView.findViewById(R.id.text_no_internet_2)
        var img_no_internet: ImageView =
            itemView.findViewById(R.id.img_no_internet)
        var shimmer_view: ShimmerFrameLayout =
            itemView.findViewById(R.id.shimmer_view)

        var btn_read_more: Button = itemView.findViewById(R.id.btn_read_more)
    }


    /**
     * Starts an image download for one page and updates that page's views on the main thread as
     * the load succeeds or fails.
     */
    private fun doMyTask(
        textView: ImageView,
        input: String,
        img_no_internet: RelativeLayout,
        text_no_internet_1_id: TextView,
        text_no_internet_2_id: TextView,
        img_no_internet1: ImageView,
        shimmer_view: ShimmerFrameLayout,
        isCount:Boolean,
        idRvNewsList: RecyclerView,
        tvCityTitle: TextView,
        btnReadMore: Button
    ) {
        // Tags the view with the URL it should show; a rebind to another page changes the tag, and
        // the tag check below then drops the older result.
        textView.setTag(input)
        myExecutor.execute {


            val myBitmap: Bitmap?
            try {
                // Runs on the UI thread before the download starts: it shows the image view and
                // asks the activity to remove its fragment.
                myHandler.post {
                    tvCityTitle.setVisibility(View.GONE)
                    textView.setVisibility(View.VISIBLE)
                    // A transaction commit throws once the reader's state is saved or it is gone.
                    if (!(context as Epaper_native_Second_Activity).supportFragmentManager.isStateSaved)
                        context.removeFragment()
                }
                // Blocks the worker thread until the stream is read; decodeStream returns null for
                // data it cannot decode, and that case is left silently on the shimmer.
                myBitmap =
                    BitmapFactory.decodeStream((FirebasePerfUrlConnection.instrument(URL(input).openConnection()) as URLConnection).getInputStream())
                myHandler.post {

                    // Applies the bitmap only if the view still carries this URL, so a recycled
                    // holder never shows another page's image.
                    if (myBitmap != null && input == textView.getTag()) {
                        textView.setImageBitmap(myBitmap)
                        shimmer_view.stopShimmer()
                        shimmer_view.setVisibility(View.GONE)

                    }
                }
            } catch (e: Exception) {
                // Any exception from opening or reading the URL lands here; the error layout and
                // read-more button appear only while the network is up and the edition has no
                // count.
                myHandler.post {
                    if (AUUtils.getInstance().isNetworkAvailable(context)&&!isCount) {
                        btnReadMore.setVisibility(View.VISIBLE)
                        img_no_internet.setVisibility(View.VISIBLE)

                        text_no_internet_1_id.setText(R.string.no_epaper_hi_1)
                        img_no_internet1.setBackgroundResource(R.drawable.epaper_error)
                    }
                }
            }
        }
    }

}
