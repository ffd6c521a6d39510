/*
 * Shows a list of category names as tappable rows and tracks one selected row. Each bind reads the
 * dark-mode flag from NotificationSession to pick the background drawable and text colour. Row 0
 * gets the highlighted style until something is tapped. A tap stores the position, sets isFlag,
 * requests a full rebind and passes the index to the ItemClickBrief listener. After that, only the
 * stored row is highlighted.
 */
package com.org.AmarUjala.news.Adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.org.AmarUjala.news.Interface.ItemClickBrief
import com.org.AmarUjala.news.NewBriefActivity
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.NotificationSession

/**
 * mList holds the names in display order, newBriefActivity serves as the context for
 * NotificationSession, and the third argument receives tap callbacks.
 */
class NewsBriefCatagaries_CustomAdapter(private val mList: ArrayList<String>?, private val newBriefActivity: NewBriefActivity, newBriefActivity1: ItemClickBrief
) : RecyclerView.Adapter<NewsBriefCatagaries_CustomAdapter.ViewHolder>() {

   private var mNotificationSession: NotificationSession? = null
    /**
     * Stays false until the first tap, so the selection block at the end of binding is skipped and
     * row 0 keeps its highlight.
     */
    var isFlag:Boolean=false
    /**
     * -1 matches no row, so nothing counts as selected before a tap.
     */
    var selectedPosition: Int = -1
    var newBriefLisner: ItemClickBrief = newBriefActivity1
    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the category item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.items_catagaries_newsbrief, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        mNotificationSession= NotificationSession(newBriefActivity)
        // Read on every bind, so a changed setting shows once rows are rebound.
        val mSetting=mNotificationSession!!.darkModeStatus

        if (position == 0){
            holder.textView_catagaries_name.setTextColor(Color.parseColor("#ffffff"))
            holder.catagaries_layout.setBackgroundResource(R.drawable.news_brif_border)
        }
        else{
            if (mSetting) {
                holder.textView_catagaries_name.setTextColor(Color.parseColor("#ffffff"))
                holder. catagaries_layout.setBackgroundResource(R.drawable.news_brief_dark_boader)
            }
            else {
                holder.catagaries_layout.setBackgroundResource(R.drawable.news_brif_borderwhite)
                holder.textView_catagaries_name.setTextColor(Color.parseColor("#5A5A5A"))
            }
        }

        holder.textView_catagaries_name.text = mList?.get(position)

       holder.catagaries_layout.setOnClickListener {

           // position is captured when the row is bound, and the full rebind that follows
           // refreshes the value captured by every row.
           selectedPosition= position
           notifyDataSetChanged()
           isFlag=true
           newBriefLisner.clickNewsBrief(position)
        }

        // For example, after a tap on row 2 selectedPosition is 2, so row 0 first gets the
        // highlight above and then this block gives it the plain style, while row 2 gets the
        // highlight.
        if (isFlag){

            if (selectedPosition == position) {
                holder.textView_catagaries_name.setTextColor(Color.parseColor("#ffffff"))
                holder.catagaries_layout.setBackgroundResource(R.drawable.news_brif_border)
            } else {
                if (mSetting) {
                    holder.textView_catagaries_name.setTextColor(Color.parseColor("#ffffff"))
                    holder.catagaries_layout.setBackgroundResource(R.drawable.news_brief_dark_boader)
                } else {
                    holder.catagaries_layout.setBackgroundResource(R.drawable.news_brif_borderwhite)
                    holder.textView_catagaries_name.setTextColor(Color.parseColor("#5A5A5A"))
                }
            }
        }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
      return mList!!.size
    }

    // Holds the category name text and its layout
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
      val textView_catagaries_name: TextView = itemView.findViewById(R.id.catagaries_name)
      val catagaries_layout: RelativeLayout = itemView.findViewById(R.id.catagaries_layout)
    }
}
