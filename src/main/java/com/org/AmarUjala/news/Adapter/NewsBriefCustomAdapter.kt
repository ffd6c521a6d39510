/*
 * Binds a list of Stories_Model items into news-brief cards and routes each tap on a card
 * elsewhere. For each bound position it applies dark-mode colours, rebuilds hashtag views from the
 * model's JSON tags, and loads the same rounded image with Glide into both the visible card and a
 * share preview. Taps open HomeActivity or WebViewActivity, or call back into NewBriefActivity for
 * bookmarks, the login sheet and going back. Sharing is handed to the OnClickListeners passed in,
 * which gets the model and the holder's share FrameLayout. ViewHolder looks up every child view
 * once per inflated item.
 */
package com.org.AmarUjala.news.Adapter

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.org.AmarUjala.news.AUModel.Stories_Model
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.NewBriefActivity
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.WebViewActivity

import java.util.ArrayList

import org.json.JSONObject

/**
 * mList must be non-null, since both onBindViewHolder and getItemCount dereference it with !!, and
 * every click target below needs newBriefActivity as both context and callback receiver.
 */
class NewsBriefCustomAdapter(private val mList: ArrayList<Stories_Model>?, private val newBriefActivity: NewBriefActivity,
                             private val listeners: OnClickListeners) : RecyclerView.Adapter<NewsBriefCustomAdapter.ViewHolder>() {
    var bitmap: Bitmap? = null
    private var mNotificationSession: NotificationSession? = null
    /**
     * Holds the image URL built in the latest onBindViewHolder call; it is overwritten for every
     * bound position and read by both Glide loads in that same call.
     */
    var ss: String? = null

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the news_brief_items view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.news_brief_items, parent, false)
        return ViewHolder(view)
    }

    // binds the list items to a view
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new session is created on every bind to read the current dark-mode flag; when the flag
        // is off nothing in this block runs, so the colours from the layout stay.
        mNotificationSession = NotificationSession(newBriefActivity)
        if (mNotificationSession!!.darkModeStatus) {
            holder.textView_desc12.setTextColor(Color.parseColor("#808080"))
            holder.textView.setTextColor(Color.parseColor("#ffffff"))
            holder.textView_vistar.setTextColor(Color.parseColor("#17aada"))
            holder.rlCard.setBackgroundColor(newBriefActivity.resources.getColor(R.color.black))
            holder.rlNewsBrief.setBackgroundColor(newBriefActivity.resources.getColor(R.color.black))
            holder.viewNb.setBackgroundColor(newBriefActivity.resources.getColor(R.color.view_clr))
            holder.rlRelative.setBackgroundColor(newBriefActivity.resources.getColor(R.color.bottom_border))
            holder.ivShare.setBackgroundResource(R.drawable.share_white)
            holder.imageView_bookmark.setBackgroundResource(R.drawable.bookmark_white)
        }

        //getting data from news brief model class here
        val model = mList!![position]

        val tags = model.tags
        // Holders are recycled, so tags left from the previously bound item must be cleared before
        // adding this item's tags.
        holder.layout_tags.removeAllViews()
        // tags must be non-null or !! throws; an empty array adds no tag views, and a missing
        // "tagsname" or "tags_url" key makes getString throw a JSONException.
        for (j in 0 until (tags!!.length())) {
            val tagsObj: JSONObject = tags.getJSONObject(j)
            val textView = TextView(newBriefActivity)
            textView.setPadding(15, 5, 15, 5)
            textView.setTypeface(null, Typeface.BOLD)
            textView.setTextColor(newBriefActivity.resources.getColor(R.color.bg_main))
            textView.text = "#" + tagsObj.getString("tagsname")
            textView.textSize = 16f
            // Tapping a tag opens HomeActivity with the tag's URL passed as "Slug", plus the two
            // flag extras.
            textView.setOnClickListener(View.OnClickListener { v: View? ->
                val tags_URL: String = tagsObj.getString("tags_url")
                val i: Intent = Intent(newBriefActivity, HomeActivity::class.java)
                i.putExtra("Slug", tags_URL)
                i.putExtra("isNotificationOpened", true)
                i.putExtra("new_newsbrief", "new_newsbrief")
                newBriefActivity.startActivity(i)
            })
            holder.layout_tags.addView(textView)
        }
        // The image path is appended to a fixed base, so an image value of "a/b.jpg" gives the
        // base followed by "a/b.jpg".
        ss = "https://staticimg.amarujala.com/assets/images/" + model.image
        // DATA caches the downloaded source on disk, and RoundedCorners(14) rounds the corners
        // with a 14-pixel radius.
        Glide.with(newBriefActivity).load(ss).diskCacheStrategy(DiskCacheStrategy.DATA).apply(RequestOptions.bitmapTransform(RoundedCorners(14))).into(holder.imageView)
        holder.textView.text = model.titleHn
        holder.textView_desc12.text = model.highlights
        // Highlights is preferred; only an exact empty string falls back to the description.
        if (model.highlights == "") {
            holder.textView_desc12.text = model.description
        } else {
            holder.textView_desc12.text = model.highlights
        }
        // The "vistar" text and the image below both open the full story in WebViewActivity at
        // defaultPath plus fullSlug.
        holder.textView_vistar.setOnClickListener(View.OnClickListener { v: View? ->
            val url: String = API.defaultPath + model.fullSlug
            val intent: Intent = Intent(newBriefActivity, WebViewActivity::class.java)
            intent.putExtra("NewsBief_section", "NewsBiefsection")
            intent.putExtra("url", url)
            newBriefActivity.startActivity(intent)
        })
        holder.imageView.setOnClickListener(View.OnClickListener { v: View? ->
            val url: String = API.defaultPath + model.fullSlug
            val intent: Intent = Intent(newBriefActivity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("NewsBief_section", "NewsBiefsection")
            newBriefActivity.startActivity(intent)
        })
        // position is zero-based, so the first card is labelled 1.
        val number: Int = position + 1
        holder.back_arrow.text = number.toString()
        // The numbered button both shows the card's number and, when tapped, calls back into the
        // activity's back handling.
        holder.back_arrow.setOnClickListener(View.OnClickListener { v: View? -> newBriefActivity.nativeBresspress() })
        val mLoginSession = LoginSession(newBriefActivity)
        val Slug = API.defaultPath + model.fullSlug
        val userID = mLoginSession.getuserId()
        // Bookmark state is only queried for a logged-in user; the userID read here is also
        // captured by the bookmark click listener below.
        if (userID != null) {
            newBriefActivity.getbookmarkChecked(userID, Slug, holder.imageView_bookmark)
        }
        // The share preview reuses the same URL and transform as the card image, so a shared card
        // shows the same picture.
        Glide.with(newBriefActivity).load(ss).diskCacheStrategy(DiskCacheStrategy.DATA).apply(RequestOptions.bitmapTransform(RoundedCorners(14))).into(holder.imageShareLink)
        holder.tvTittleShare.text = model.titleHn
        holder.tvdescriptionshare.text = model.highlights
        // Logged-in users toggle the bookmark through the activity; others get the login bottom
        // sheet, tagged with the slug and "news_Brief".
        holder.imageView_bookmark.setOnClickListener(View.OnClickListener { view: View? ->
            if (userID != null) {
                newBriefActivity.getbookmark(userID, Slug, holder.imageView_bookmark)
            } else {
                newBriefActivity.isLoginBottomDailog(Slug, "news_Brief")
            }
        })
        // Sharing is delegated to the listener, which receives the share FrameLayout it can render
        // from.
        holder.ivShare.setOnClickListener(View.OnClickListener { v: View? -> listeners.onShare(model, holder.shareTempIds) })
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        // Throws if the adapter was built with a null list.
        return mList!!.size
    }

    // Holds the views for adding it to image and text
    class ViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView
        val textView: TextView
        val textViewsss: TextView
        val textView_desc12: TextView
        val textView_vistar: TextView
        val rlRelative: RelativeLayout
        val imageView_bookmark: ImageView
        val back_arrow: AppCompatButton
        val ivShare: ImageView
        val layout_tags: LinearLayout
        val rlNewsBrief: RelativeLayout
        val rlCard: RelativeLayout
        val shareTempIds: FrameLayout
        val imageShareLink: ImageView
        val tvTittleShare: TextView
        val tvdescriptionshare: TextView
        val viewNb: View

        init {

            // Find the views by their ids
            imageView = itemView.findViewById(R.id.imageview)
            textView = itemView.findViewById(R.id.textView)
            textViewsss = itemView.findViewById(R.id.textView3)
            textView_desc12 = itemView.findViewById(R.id.textView_decs)
            textView_vistar = itemView.findViewById(R.id.vistar_id)
            rlRelative = itemView.findViewById(R.id.relative)
            imageView_bookmark = itemView.findViewById(R.id.bookmark_img)
            back_arrow = itemView.findViewById(R.id.arrowback)
            ivShare = itemView.findViewById(R.id.ivShare_img)
            layout_tags = itemView.findViewById(R.id.tags_layout)
            rlNewsBrief = itemView.findViewById(R.id.rlNewsBrief)
            rlCard = itemView.findViewById(R.id.rlCard)
            shareTempIds = itemView.findViewById(R.id.shareTempId)
            imageShareLink = itemView.findViewById(R.id.imageviewShareLink)
            tvTittleShare = itemView.findViewById(R.id.tvTittleShareLink)
            tvdescriptionshare = itemView.findViewById(R.id.tvdescriptionsharelink)
            viewNb = itemView.findViewById(R.id.view1)
        }
    }

    /**
     * Implemented by the adapter's owner to handle the share tap for a card.
     */
    interface OnClickListeners {
        fun onShare(model: Stories_Model?, shareTempIds: FrameLayout?)
    }
}
