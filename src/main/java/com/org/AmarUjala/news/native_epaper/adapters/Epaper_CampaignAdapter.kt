/*
 * Shows a list of EpaperListData entries in a RecyclerView, each row a title and an image loaded
 * with Glide. The adapter edits the caller's list in place: updateCampaign replaces its contents
 * and clear empties it, and both then redraw every row. A tap on a row sends that row's position
 * and title to the Epaper_ItemClick callback.
 */
package com.org.AmarUjala.news.native_epaper.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.model.EpaperListData

class Epaper_CampaignAdapter(private val context: Context, val lis:Epaper_ItemClick, private val campaignList: ArrayList<EpaperListData>) :
    RecyclerView.Adapter<Epaper_CampaignAdapter.ViewHolder>() {


    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var idIVImage: ImageView = itemView.findViewById(R.id.imageView)
        var idIVtxt: TextView = itemView.findViewById(R.id.textView)
        var layout: LinearLayout = itemView.findViewById(R.id.layout)


    }
    private val INITIAL_IS_COLLAPSED = true
    private val isCollapsed: Boolean = INITIAL_IS_COLLAPSED
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Epaper_CampaignAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.campaign_list_item, parent, false)
        return ViewHolder(view)

    }

    /**
     * Clears and refills the same list object given to the constructor, so the caller sees the
     * change too; if newList is that same object, clear empties it before addAll runs, which
     * leaves no rows.
     */
    fun updateCampaign(newList: ArrayList<EpaperListData>) {
        campaignList.clear()
        campaignList.addAll(newList)
        notifyDataSetChanged()
    }
    fun clear() {

        campaignList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return campaignList.size

    }

    override fun onBindViewHolder(holder: Epaper_CampaignAdapter.ViewHolder, position: Int) {
        try {
            // An empty title shows the label Main instead. Any other title is parsed as HTML, so
            // tags inside it render as styling rather than as text.
            if (campaignList[position].title.equals("")) {
                holder.idIVtxt.text = Html.fromHtml("Main")
            } else {
                holder.idIVtxt.text = Html.fromHtml(campaignList[position].title)
            }

            holder.layout.setOnClickListener {
                lis.click(
                    position,
                    campaignList[position].title
                )
            }

            // Scales the image down to fit the view without cropping. If loading fails, Glide
            // shows the image_loadepaper drawable in its place.
            Glide.with(context).load(campaignList[position].image).centerInside().error(R.drawable.image_loadepaper).into(holder.idIVImage)
        }
        catch (ex:java.lang.Exception) {

        }
    }



}
