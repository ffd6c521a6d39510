/*
 * Feeds a vertical list of short videos in which each bound card gets its own ExoPlayer, built by
 * loadVideo and stored in PlayerViewAdapter.playersMap under the card's adapter position. Players
 * are released when their card is recycled, when the list is cleared, or when the same position is
 * bound again. The adapter is also the PlayerStateCallback for those players. It keeps
 * checkListPos, the bound positions, so that a volume or follow change on one card can refresh the
 * others through notifyItemChanged. Like, follow, tab and volume taps change the in-memory Result
 * objects at once and pass the server request to listeners the host registers through the Set...
 * methods.
 */
package com.org.AmarUjala.news.shortsvideo.ShortVideo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.SplashActivity
import com.org.AmarUjala.news.shortsvideo.models.MediaObject
import com.org.AmarUjala.news.shortsvideo.retrofit.Result
import com.org.AmarUjala.news.shortsvideo.utils.PlayerStateCallback
import com.org.AmarUjala.news.shortsvideo.utils.PlayerViewAdapter

/**
 * mContext is cast to Activity in the back-arrow and profile handlers, so it has to be an
 * Activity. modelList is replaced by reference in updateList and addItems rather than edited in
 * place.
 */
class ShortRecyclerAdapter(val mContext: Context,  private var modelList: ArrayList<Result>,private val shortVideoScreenFragment: ShortVideoScreenFragment) : RecyclerView.Adapter<ShortRecyclerAdapter.ViewHolder>(),
    PlayerStateCallback {


    /**
     * Looks up every child view once, when the holder is created. bind then sets every listener
     * again on each call, so a recycled holder's handlers always close over the model it is
     * currently showing.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var expandableTextView:TextView = itemView.findViewById(R.id.expandable_text)
        var back_arrow:ImageView = itemView.findViewById(R.id.back_arrow)
        var forU_text:TextView = itemView.findViewById(R.id.forU_text)
        var communuty_text:TextView = itemView.findViewById(R.id.communuty_text)

        var item_video_exoplayer: StyledPlayerView = itemView.findViewById(R.id.item_video_exoplayer)
        var thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        var progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
        var volume_control: ImageView = itemView.findViewById(R.id.volume_control)
        var like: ImageView = itemView.findViewById(R.id.like)
        var like_text: TextView = itemView.findViewById(R.id.like_text)
        var share: ImageView = itemView.findViewById(R.id.share)
        var profle_click_lay: LinearLayout = itemView.findViewById(R.id.profle_click_lay)
        var image: TextView = itemView.findViewById(R.id.image)
        var follow_click: TextView = itemView.findViewById(R.id.follow_click)
        var name_text: TextView = itemView.findViewById(R.id.name_text)
        var followed: ImageView = itemView.findViewById(R.id.followed)
        var credit_text: TextView = itemView.findViewById(R.id.credit_text)

        @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
        fun bind(model: Result) {
            // Saves the position in the adapter-wide pos, which callLogin reads later. Whichever
            // holder was bound last sets it, and it is also the playersMap key passed to
            // loadVideo.
            pos = adapterPosition
            name_text.setText(model.profile_creditor_name)
            // first() throws on an empty string, so profile_creditor_name needs at least one
            // character. A name starting with "news" shows the single letter "N".
            image.setText(model.profile_creditor_name.first().uppercaseChar().toString())
            // The credit line is shown only when its trimmed text has two or more characters. A
            // one-character or blank credit hides the view.
            if(model.video_credit_text!=null && model.video_credit_text.trim().length>1)
            {
                credit_text.visibility = View.VISIBLE
                credit_text.setText(model.video_credit_text)
            }else{
                credit_text.visibility = View.GONE
            }

            // Only items created from hyperlocal_video show the title, rendered from HTML. Every
            // other item hides the text view.
            if(model.created_from !=null && model.created_from.trim().toString() == "hyperlocal_video")
            {
                expandableTextView.visibility = View.VISIBLE
                expandableTextView.text = Html.fromHtml(model.title_hn.trim().toString())
            }else{
                expandableTextView.visibility = View.GONE

            }


            // The icon reads the companion volumeValue, which all cards share, so every card draws
            // the same mute state.
            if (volumeValue == 0f) {
                volume_control.setImageResource(R.drawable.mute)
            } else {
                volume_control.setImageResource(R.drawable.unmute)
            }

            val userId = LoginSession(mContext).getuserId()

            // isExpanded is a single adapter-wide flag rather than one per card. A tap therefore
            // toggles from whatever state the previous tap on any card left.
            expandableTextView.setOnClickListener {
                if (!isExpanded) {
                    expandableTextView.maxLines = Int.MAX_VALUE
                    isExpanded = true
                } else {
                    expandableTextView.maxLines = 2
                    isExpanded = false
                }
            }
            volume_control.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The tap does nothing until this position has a player in playersMap.
                    if (PlayerViewAdapter.playersMap[adapterPosition] != null) {
                        // Switches this card's player between full volume and silence and records
                        // the choice in volumeValue. Later binds and the refresh below then draw
                        // the matching icon.
                        if (volumeValue == 0f) {
                            (PlayerViewAdapter.playersMap.get(adapterPosition) as ExoPlayer?)?.setVolume(
                                1f
                            )
                            volume_control.setImageResource(R.drawable.unmute)
                            volumeValue = 1f
                        } else {
                            (PlayerViewAdapter.playersMap.get(adapterPosition) as ExoPlayer?)?.setVolume(
                                0f
                            )
                            volume_control.setImageResource(R.drawable.mute)
                            volumeValue = 0f
                        }
                        // Refresh the other bound items so their volume icons follow the new state
                        for (pos in checkListPos.indices) {

                            // Skips the tapped card, since its icon was already set directly
                            // above.
                            if (checkListPos[pos] != adapterPosition) {
                                notifyItemChanged(checkListPos[pos])
                            }
                        }
                    }
                }
            })
            // Like and follow buttons come from whether the user id is in the item's is_like and
            // is_follow lists. These views are only set when a user id is present.
            if (userId != null && userId.isNotEmpty()) {
                if ((model.is_like.contains(userId))) {
                    like.setImageResource(R.drawable.liked)
                } else {
                    like.setImageResource(R.drawable.like_default)
                }

                if (((model.is_follow.contains(userId)))) {
                    follow_click.setVisibility(View.GONE)
                    followed.setVisibility(View.VISIBLE)
                } else {
                    follow_click.setVisibility(View.VISIBLE)
                    followed.setVisibility(View.GONE)
                }
            }

            // The count is the size of is_like, so it changes along with the local add and remove
            // in the like handler.
            like_text.setText(model.is_like.size.toString())

            back_arrow.setOnClickListener{

                // Resets the fragment's shared paging state, so the next visit starts at skip 0 on
                // the for_you feed. Volume also returns to unmuted.
                ShortVideoScreenFragment.index = 100
                ShortVideoScreenFragment.skip = 0
                ShortVideoScreenFragment.typeS = "for_you"
                volumeValue = 1f

                // When the screen was opened from a link, a fresh HomeActivity is started and this
                // one finished. Otherwise, HomeActivity is started only if the ShortVideo_Islogin
                // flag is set, and that flag is cleared here. Without the flag, the activity
                // simply finishes.
                if(SplashActivity.isFromURl){
                    SplashActivity.isFromURl = false
                    val intent = Intent(mContext, HomeActivity::class.java)
                    intent.putExtra("Slug", "")
                    mContext.startActivity(intent)
                    (mContext as Activity).finish()
                }else {
                    SplashActivity.isFromURl = false
                    if (Controller.instance!!.getBollanShareperference("ShortVideo_Islogin")) {
                        Controller.instance!!.saveBollanShareperference("ShortVideo_Islogin", false)
                        val intent = Intent(mContext, HomeActivity::class.java)
                        intent.putExtra("Slug", "")
                        mContext.startActivity(intent)
                    }else
                    {
                        SplashActivity.isFromURl = false
                        (mContext as Activity).finish()
                    }
                }
            }
            // Opens HomeActivity with the creditor's profile link as both Slug and ShareUrlSlug,
            // then finishes the current activity.
            profle_click_lay.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                        val intent = Intent(mContext, HomeActivity::class.java)
                        intent.putExtra("Slug", model.profile_creditor_link)
                        intent.putExtra("ShareUrlSlug", model.profile_creditor_link)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION


                        mContext.startActivity(intent)
                        (mContext as Activity).finish()
                }
            })

            // type is adapter-wide and onBindViewHolder overwrites it with each item's non-null
            // type, so the highlighted tab follows the last bound item.
            if(type == "for_you" ){
                    forU_text.setBackgroundResource(R.drawable.background_button)
                    communuty_text.setBackgroundResource(0)


            }else{
                    forU_text.setBackgroundResource(0)
                    communuty_text.setBackgroundResource(R.drawable.background_button)
            }

            // Each tab asks the host, through mcallApiType, to load that feed. type changes at
            // once, but the highlight only changes on the next bind.
            forU_text.setOnClickListener{
                mcallApiType?.onItemClick("for_you")
                type = "for_you"
            }
            communuty_text.setOnClickListener{
                mcallApiType?.onItemClick("community")
                type = "community"
                Controller.instance!!.logAnalyticsEvent("shorts_community", "community_click", "community_click")
            }


            like.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {

                    val userId = LoginSession(mContext).getuserId()
                    // With no user id, the tap opens the login sheet instead of liking.
                    if (userId == null || userId.isEmpty()) {
                        callLogin()
                    } else {

                        val threshold = 1000L // 1 second in milliseconds
                        val currentTime = SystemClock.elapsedRealtime()
                        if (currentTime - 0 < threshold) {
                            return
                        } else {
                            // The toggle is optimistic. The listener receives the request and
                            // is_like changes locally in the same step, so the icon and count
                            // update before any reply.
                            if ((model.is_like.contains(userId))) {
                                mItemClickListenerLike!!.onItemClick(userId, model.id, "dislike")
                                Controller.instance!!.logAnalyticsEvent("dislike_shorts", "id_video", model.id)
                                model.is_like.remove(userId)
                                like.setImageResource(R.drawable.like_default)
                                like_text.setText(model.is_like.size.toString())
                            } else {
                                mItemClickListenerLike!!.onItemClick(userId, model.id, "like")
                                model.is_like.add(userId)
                                like.setImageResource(R.drawable.liked)
                                like_text.setText(model.is_like.size.toString())
                            }
                        }
                    }
                }
            })
            share.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"

                    // The shared text drops the query string: for "a/b?x=1" it starts with "a/b".
                    // A fixed promotional line is then appended. A URL without "?" is used whole.
                    if (model.share_url.contains("?")) {
                        sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            model.share_url.substring(
                                0,
                                model.share_url.lastIndexOf("?")
                            ) +  "\n\nदेश और दुनिया की पल-पल की खबरों के लिए इंस्टॉल करें खबर प्लस एप - https://short.example/apps"
                        )
                    } else {
                        sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            model.share_url +  "\n\nदेश और दुनिया की पल-पल की खबरों के लिए इंस्टॉल करें खबर प्लस एप - https://short.example/apps"
                        )
                    }
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    mContext. startActivity(
                        Intent.createChooser(
                            sendIntent,
                            "Choose sharing method"
                        )
                    )
                }
            })

            // Like the like button, a tap without a logged-in user opens the login sheet.
            follow_click.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val userId = LoginSession(mContext).getuserId()
                    if (userId == null || userId.isEmpty()) {
                        callLogin()
                    } else {


                        val threshold = 1000L // 1 second in milliseconds
                        val currentTime = SystemClock.elapsedRealtime()
                        if (currentTime - 0 < threshold) {
                            return
                        } else {
                            // Sends the request to the host listener in this order: author id, the
                            // literal "user", user id, then "follow".
                            mItemClickListenerFollow!!.onItemClick(
                                model.author_id,
                                "user",
                                userId,
                                "follow"
                            )
                            // Every Result keeps its own is_follow list, so the user id is added
                            // to each item by the same author, not only to this one.
                            model.is_follow.add(userId)
                            for (i in modelList.indices) {
                                if (modelList[i].author_id == model.author_id) {
                                    modelList[i].is_follow.add(userId)
                                }
                            }
                            // Refreshes the other bound cards so the same author's cards swap
                            // their follow buttons. This card's buttons are set directly below.
                            for (pos in checkListPos.indices) {
                                if (checkListPos[pos] != adapterPosition) {
                                    notifyItemChanged(checkListPos[pos])
                                }
                            }

                            follow_click.visibility = View.GONE
                            followed.visibility = View.VISIBLE
                        }
                    }
                }
            })
            followed.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Mirror of the follow handler. It sends "Unfollow", logs an analytics event
                    // and removes the user id from every item by this author.
                    val userId = LoginSession(mContext).getuserId()
                    if (userId == null || userId.isEmpty()) {
                        callLogin()
                    } else {

                        val threshold = 1000L // 1 second in milliseconds
                        val currentTime = SystemClock.elapsedRealtime()
                        if (currentTime - 0 < threshold) {
                            return
                        } else {
                            mItemClickListenerFollow!!.onItemClick(
                                model.author_id,
                                "user",
                                userId,
                                "Unfollow"
                            )
                            Controller.instance!!.logAnalyticsEvent("unfollow_shorts", "id_video", model.id)
                            model.is_follow.remove(userId)
                            for (i in modelList.indices) {
                                if (modelList[i].author_id == model.author_id) {
                                    modelList[i].is_follow.remove(userId)
                                }
                            }
                            // As with follow, the other bound cards are redrawn so every card from
                            // this author shows the follow button again.
                            for (pos in checkListPos.indices) {
                                if (checkListPos[pos] != adapterPosition) {
                                    notifyItemChanged(checkListPos[pos])
                                }
                            }
                            follow_click.visibility = View.VISIBLE
                            followed.visibility = View.GONE

                        }

                    }
                }
            })

            // The thumbnail covers the player until it reaches READY. It shows black while loading
            // or on error. DiskCacheStrategy.ALL caches both the source image and the transformed
            // one.
            Glide.with(mContext).setDefaultRequestOptions(
                RequestOptions().placeholder(R.color.black)
                    .error(R.color.black)
            )
                .load(model.thumb_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(thumbnail)

           // A new player is built on every bind, including rebinds caused by notifyItemChanged.
           // loadVideo releases the player already held for this position.
           loadVideo(
                item_video_exoplayer,
                model.url,
                this@ShortRecyclerAdapter,
                progressBar,
                thumbnail,
                pos
            )
        }


    }

    /**
     * A skip of 0 means a first page: the list is replaced and fully redrawn. Any other skip
     * treats the argument as the grown list.
     */
    fun updateList(modelList: ArrayList<Result>) {
        if (ShortVideoScreenFragment.skip == 0) {
            this.modelList = modelList
            notifyDataSetChanged()
        } else {
            addItems(modelList)
        }

        // A pending ShortPos, meaning any value other than -1, is scrolled to after 400 ms. It is
        // then cleared so later pages do not jump.
        if(SplashActivity.ShortPos != -1) {
            ShortVideoScreenFragment.recyclerView?.postDelayed({
                ShortVideoScreenFragment.recyclerView?.scrollToPosition(SplashActivity.ShortPos)
                SplashActivity.ShortPos = -1
            }, 400)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItems(modelList: ArrayList<Result>) {
        // The answer holds the cards already shown and the new ones after them.
        val countVideo = this.modelList.size
        // For example, with 10 cards shown and a 20-item list arriving, 10 insertions are
        // announced starting at index 10.
        this.modelList = modelList
        notifyItemRangeInserted(countVideo, this.modelList.size - countVideo)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearList() {
        // Players for all still-bound positions are released before checkListPos is emptied.
        // Clearing the list first would lose the keys needed to find them.
        modelList.clear()
        for (pos in checkListPos.indices) {
            PlayerViewAdapter.releaseRecycledPlayers(checkListPos[pos])
        }
        notifyDataSetChanged()
        checkListPos.clear()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.short_video_item, viewGroup, false)
        // Every card inflates the same short_video_item layout, since the adapter has only one
        // view type.
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (modelList.size > 0) {
            // position indexes modelList directly, so it must be below getItemCount.
            val model = modelList[position]

            // The companion's genericViewHolder points at the most recently bound holder.
            genericViewHolder = holder

            // An item with a null type keeps the previous value of type.
            if(model.type != null){
                type =  model.type
            }

            holder.bind(model)

            // Records the position after binding so other cards can be refreshed later. A rebind
            // of the same position appends it again.
            checkListPos.add(position)
        }
    }


    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Releases the player stored under this position. checkListPos.remove on an Int list removes
     * one occurrence of that value, not the element at that index.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        val position = holder.adapterPosition
        PlayerViewAdapter.releaseRecycledPlayers(position)
        checkListPos.remove(position)
        super.onViewRecycled(holder)
    }


    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, model: MediaObject)
    }

    fun SetOnItemClickListener(mItemClickListener: OnItemClickListener?) {
        this.mItemClickListener = mItemClickListener
    }

    interface OnLikeClickListener {
        fun onItemClick(userId: String, id: String, status: String)
    }
    /**
     * Called with the user id, the video id, and "like" or "dislike". It must be set before a
     * logged-in user taps like, because the handler dereferences it with !!.
     */
    var mItemClickListenerLike: OnLikeClickListener? = null
    fun SetOnItemClickListenerLike(mItemClickListener: OnLikeClickListener?) {
        this.mItemClickListenerLike = mItemClickListener
    }

    interface OnFollowClickListener {
        fun onItemClick(user_id: String,typr: String,authorid : String,status: String)
    }
    /**
     * Receives follow and unfollow requests. It has to be set before a logged-in user taps follow,
     * because the handlers use !!.
     */
    var mItemClickListenerFollow: OnFollowClickListener? = null
    fun SetOnClickListenerFollow(mItemClickListener: OnFollowClickListener?) {
        this.mItemClickListenerFollow = mItemClickListener
    }

    interface OnImageClick {
        fun onClick(imageView: ImageView?, position: Int, pos: Float)
    }
    private var volumeClick: OnImageClick? = null
    fun SetOnClickListenerVolume(volumeListener: OnImageClick?) {
        this.volumeClick = volumeListener
    }

    interface onCallApiType {
        fun onItemClick(type: String)
    }

    /**
     * Receives "for_you" or "community" when a tab is tapped.
     */
    var mcallApiType: onCallApiType? = null
    fun SetOnClickListenerCallApiTyoe(mCallApiTypeClick: onCallApiType) {
        this.mcallApiType = mCallApiTypeClick
    }


    private var mItemClickListener: OnItemClickListener? = null


    private var isExpanded = false
    /**
     * Bound positions: filled in onBindViewHolder, trimmed in onViewRecycled, emptied in
     * clearList, and walked to refresh sibling cards.
     */
    var checkListPos: ArrayList<Int> = ArrayList()
    /**
     * Drives which tab is highlighted. It starts as for_you and is overwritten on each bind that
     * carries a type.
     */
    var type = "for_you"


    /**
     * Keeps, in the companion playerA, the player whose state most recently reached READY.
     */
    override fun onVideoDurationRetrieved(duration: Long, player: Player) {

        playerA = player

    }

    /**
     * The remaining callbacks take no action in this adapter.
     */
    override fun onStartedPlaying(player: Player) {}
    override fun onFinishedPlaying(player: Player) {}
    override fun onVideoBuffering(player: Player) {}

    /**
     * Set in bind to the holder's adapter position. callLogin reads it.
     */
    private var pos = 0

    /**
     * Opens the fragment's login sheet, passing the last bound position minus one.
     */
    fun callLogin() {
        shortVideoScreenFragment.isLoginBottomDailog("GoToShort", pos - 1, "short_videos")
    }


    @SuppressLint("NotifyDataSetChanged")
    fun loadVideo(
        styledPlayerView: StyledPlayerView,
        url: String,
        callback: PlayerStateCallback,
        progressbar: ProgressBar,
        thumbnail: ImageView,
        integer: Int? = null,
        VideoPlay: Boolean = false
    ) {
        // The track selector uses default parameters built from the view's context.
        val trackSelector = DefaultTrackSelector(styledPlayerView.context)
        val parameters =
            DefaultTrackSelector.ParametersBuilder(styledPlayerView.context).build()
        trackSelector.setParameters(parameters)

        val player = ExoPlayer.Builder(mContext)
            .setTrackSelector(trackSelector)
            .build()


        // The player starts paused unless VideoPlay is true, which bind never passes. It loops the
        // media indefinitely.
        player.playWhenReady = VideoPlay
        player.repeatMode = Player.REPEAT_MODE_ALL
        // Keeps the last frame on screen when the player is reset, instead of going blank.
        styledPlayerView.setKeepContentOnPlayerReset(true)
        styledPlayerView.useController = true

        val mediaSource = MediaItem.fromUri(Uri.parse(url))
        player.setMediaItem(mediaSource)
        player.prepare()
        // The player is prepared before being attached, so buffering starts at once and the
        // listener below sees the state changes.
        styledPlayerView.setPlayer(player)


        // playersMap holds at most one player per position. An existing entry is removed and
        // released, and the new player takes its place.
        if (PlayerViewAdapter.playersMap.containsKey(integer) ) {

            PlayerViewAdapter.playersMap.remove(integer)?.release()
            Controller.instance!!.logAnalyticsEvent("completed_shorts","id_video", ShortVideoScreenFragment.modelList[integer!!].id)

        }


        if (integer != null) {
                // Only a non-null position is stored. bind always passes one.
                PlayerViewAdapter.playersMap[integer] = player
            }


        // Each player gets its own listener, which switches this card's thumbnail and spinner as
        // playback state changes.
        styledPlayerView.getPlayer()!!.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {

                // Buffering shows the thumbnail and spinner again, and READY hides both.
                if (state == ExoPlayer.STATE_BUFFERING) {
                    callback.onVideoBuffering(player)
                     thumbnail.visibility = View.VISIBLE
                    progressbar.visibility = View.VISIBLE
                }

                if (state == ExoPlayer.STATE_READY) {
                    progressbar.visibility = View.GONE
                     thumbnail.visibility = View.GONE
                    callback.onVideoDurationRetrieved(player.duration, player)
                }
                // The start event is logged only when READY is reached while the player is set to
                // play. integer must be a valid index into ShortVideoScreenFragment.modelList.
                if (state == ExoPlayer.STATE_READY && player.playWhenReady) {
                    callback.onStartedPlaying(player)

                    Controller.instance!!.logAnalyticsEvent("started_shorts","id_video",ShortVideoScreenFragment.modelList[integer!!].id)
                }
                if (state == ExoPlayer.STATE_ENDED) {
                    callback.onStartedPlaying(player)
                    Controller.instance!!.logAnalyticsEvent("completed_shorts","video",ShortVideoScreenFragment.modelList[integer!!].id)

                }
            }
        })


    }

    companion object {
        /**
         * Shared by every instance of the adapter, so these values outlive any one list.
         */
        lateinit var genericViewHolder: ViewHolder

        var playerA: Player? = null

        /**
         * 1 means unmuted and 0 muted. Only the volume button and the back arrow change it.
         */
        var volumeValue = 1f
     }

}
