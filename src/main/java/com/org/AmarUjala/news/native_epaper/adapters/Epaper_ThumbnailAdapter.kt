/*
 * Shows numbered page thumbnails for one edition, chosen by index from a list of EpaperListData.
 * The index _data_count picks the entry. That entry's count gives the number of pages, and its
 * image URL is split to build the image URL for each page. A tap on a thumbnail sends its position
 * and an empty title to the Epaper_ItemClick callback.
 */
package com.org.AmarUjala.news.native_epaper.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.native_epaper.Epaper_native_Second_Activity
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.model.EpaperListData

class Epaper_ThumbnailAdapter(
    private val ePaperActivity: Epaper_native_Second_Activity,
    private var thumbnailUrlList:ArrayList<EpaperListData>,
    dataCount: Int?,
    click: Epaper_ItemClick
) : RecyclerView.Adapter<Epaper_ThumbnailAdapter.ViewHolder>() {
    private var context: Context? = null
    /**
     * Index into thumbnailUrlList of the edition shown. Binding and getItemCount force-unwrap it,
     * so it must be set and within the list's range.
     */
    var  _data_count: Int? = null
    var _itemclick : Epaper_ItemClick
    init {
        this._itemclick=click
        this._data_count = dataCount
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val img = holder.imgThumbnail
        // Page labels count from one, so position 0 shows 1.
        holder.tvPage.text = (position + 1).toString() + ""

        val path = thumbnailUrlList[_data_count!!].image
        // Keeps the part of the URL before 01/hdimage.jpg in part[0]. Each page URL adds a
        // two-digit page number to it, so for a prefix P, position 4 gives P05/hdimage.jpg.
        val str: List<String> = path.split("01/hdimage.jpg".toRegex())
        val part: Array<String> = str.dropLastWhile { it.isEmpty() }.toTypedArray()

        // When isCount is set, the last page shows a fixed thumbnail instead of the built page
        // URL. The last page is the one where position+1 equals count, so with a count of 12 that
        // is position 11.
        if (thumbnailUrlList[_data_count!!].isCount) {
            if(thumbnailUrlList[_data_count!!].count.toInt()==(position+1)) {
                Glide.with(ePaperActivity)
                    .load("https://img.news.example/assets/images/2021/09/21/epaper-append-city-page-thumb_6149e91566fcb.jpg")
                    .centerInside()
                    .error(R.drawable.iconuser)
                    .into(holder.imgThumbnail)
            }
            else {
                Glide.with(ePaperActivity)
                    .load(part[0] + String.format("%02d", position + 1) + "/hdimage.jpg")
                    .centerInside()
                    .error(R.drawable.iconuser)
                    .into(holder.imgThumbnail)
            }
        }
        else  {
            Glide.with(ePaperActivity)
                .load(part[0] + String.format("%02d", position + 1) + "/hdimage.jpg")
                .centerInside()
                .error(R.drawable.iconuser)
                .into(holder.imgThumbnail)
        }

        img.setOnClickListener(View.OnClickListener {
            _itemclick.click(position, "")
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.epaper_thumnail, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The number of thumbnails is the selected entry's count converted with toInt, so a count
        // of 12 gives pages 1 to 12.
        return thumbnailUrlList[_data_count!!].count.toInt()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvPage: TextView
        var imgThumbnail: ImageView

        init {
            tvPage = itemView.findViewById(R.id.tvPage)
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail)
        }
    }
}
