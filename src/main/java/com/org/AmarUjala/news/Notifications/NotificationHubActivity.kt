/*
 * Shows the stored notifications in up to two sections, those under 24 hours old and older ones,
 * and routes a tap on an item to a screen chosen from its URL. The activity observes
 * auNotificationList from NotificationViewModel. Each non-empty emission goes through
 * populateData, which rebuilds the companion-held sectionResponse list that the outer
 * NotificationHubAdapter reads directly; an empty emission clears that list and shows the
 * empty-state views. Each outer row builds a ChildAdapter for its section, whose rows bind image,
 * title and relative time, share the URL, open a screen on tap and mark the story read through the
 * view model. The trash menu item is shown only when the list is non-empty, and after confirmation
 * it deletes everything through NotificationRepository.
 */
package com.org.AmarUjala.news.Notifications

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Epaper.EPaperActivity
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.WebViewActivity
import com.org.AmarUjala.news.login.LoginActivity1_l
import com.org.AmarUjala.news.src.entity.AuNotification
import com.org.AmarUjala.news.src.repository.NotificationRepository
import com.org.AmarUjala.news.src.viewmodel.NotificationViewModel

import java.util.Calendar

/**
 * The lateinit views are assigned at the top of onCreate, before the observer is registered, so
 * the observer and menu callbacks always find them set.
 */
class NotificationHubActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    /**
     * Copy of the standard back icon, tinted in onCreate and used as the toolbar's up indicator.
     */
    private lateinit var upArrow: Drawable
    private lateinit var recyclerView: RecyclerView
    /**
     * Wraps the shared sectionResponse list itself rather than a copy, so in-place changes plus
     * notifyDataSetChanged are enough to refresh it.
     */
    private lateinit var notificationHubAdapter: NotificationHubAdapter
    private lateinit var ivNotificationBell: ImageView
    private lateinit var tvNotificationText: TextView
    private lateinit var tvNotificationSubText: TextView
    private lateinit var btnNotificationSettings: Button
    private lateinit var notificationViewModel: NotificationViewModel

    /**
     * Newest-first copy of the last non-empty list received; populateData rebuilds it on every
     * emission and the empty branch of the observer clears it.
     */
    private val responseList = ArrayList<AuNotification>()

    /**
     * Read by onPrepareOptionsMenu to hide the trash item; the observer updates it before calling
     * invalidateOptionsMenu.
     */
    private var isNotificationListEmpty = false

    companion object {
        /**
         * Lives in the companion object, so every instance of this activity shares one list and it
         * outlives any single instance. Index 0 holds the Latest section and index 1, when
         * present, the Earlier section, matching the labels chosen by position in
         * onBindViewHolder.
         */
        private var sectionResponse = ArrayList<SectionResponse>()
    }
    /**
     * elapsedRealtime of the last accepted row tap. It is a single activity field, so one debounce
     * window covers every row in both sections.
     */
    private var mLastClickTime: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_hub)
        toolbar = findViewById(R.id.toolbar)
        recyclerView = findViewById(R.id.section_recycler_view)
        ivNotificationBell = findViewById(R.id.iv_notification_bell)
        tvNotificationText = findViewById(R.id.tv_notification_text)
        tvNotificationSubText = findViewById(R.id.tv_notification_subtext)
        btnNotificationSettings = findViewById(R.id.btn_notification_settings)

        // The !! throws if the drawable cannot be loaded. The SRC_ATOP filter paints the up_arrow
        // colour over the icon's opaque pixels only, keeping its shape.
        upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)!!
        upArrow.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(resources.getColor(R.color.up_arrow), BlendModeCompat.SRC_ATOP)

        setSupportActionBar(toolbar)
        supportActionBar?.title = "नोटिफिकेशन"
        supportActionBar?.setHomeAsUpIndicator(upArrow)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        val linearLayoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        // Until the observer first fires, the adapter shows whatever sectionResponse already
        // holds, which can be sections left over from an earlier instance.
        notificationHubAdapter = NotificationHubAdapter(sectionResponse, applicationContext)
        recyclerView.adapter = notificationHubAdapter
        notificationHubAdapter.notifyDataSetChanged()

        setScreenTrack()
        // Opens the system notification settings page for this package; the button is visible only
        // in the empty state when notifications are turned off.
        btnNotificationSettings.setOnClickListener {
            val settingsIntent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
            this.startActivity(settingsIntent)
        }

        notificationViewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        // Registered with this activity as lifecycle owner, so updates arrive only while it is
        // started. Each emission either rebuilds the sections or switches to the empty state, and
        // then refreshes the menu.
        notificationViewModel.auNotificationList.observe(this, Observer { auNotificationList ->
            if (auNotificationList != null && auNotificationList.isNotEmpty()) {
                isNotificationListEmpty = false
                populateData(auNotificationList)
                ivNotificationBell.visibility = View.GONE
                tvNotificationText.visibility = View.GONE
                btnNotificationSettings.visibility = View.GONE
                tvNotificationSubText.visibility = View.GONE

            } else {
                // Clears both lists and notifies the adapter, so old rows are not left drawn under
                // the empty-state bell and text.
                if(responseList.isNotEmpty()) responseList.clear()
                if(sectionResponse.isNotEmpty()) sectionResponse.clear()
                notificationHubAdapter.notifyDataSetChanged()
                isNotificationListEmpty = true
                ivNotificationBell.visibility = View.VISIBLE
                tvNotificationText.visibility = View.VISIBLE

                // The settings button and sub-text appear only when the app's notifications are
                // off, giving the user a way to turn them on. Otherwise only the bell and main
                // text are shown.
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    btnNotificationSettings.visibility = View.VISIBLE
                    tvNotificationSubText.visibility = View.VISIBLE
                }else {
                    btnNotificationSettings.visibility = View.GONE
                    tvNotificationSubText.visibility = View.GONE
                }
            }

            // Makes the system call onPrepareOptionsMenu again, so the trash item follows the
            // isNotificationListEmpty value just set.
            invalidateOptionsMenu()
        })
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.notification_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The trash item is hidden whenever the last emission was empty.
        menu.findItem(R.id.trash).isVisible = !isNotificationListEmpty
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.trash -> {
                // Builds a custom confirmation dialog from its own layout. Its three buttons get
                // listeners after it is shown, which works because the views stay the same
                // objects.
                val builder = AlertDialog.Builder(this)
                val inflater = this.layoutInflater
                val view: View = inflater.inflate(R.layout.layout_alert_notification_delete, null)
                val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
                val btnConfirm = view.findViewById<Button>(R.id.btn_confirm)
                val closeButton = view.findViewById<ImageView>(R.id.close)
                builder.setView(view)
                val alertDialog = builder.create()
                // A touch outside does not dismiss the dialog. The close button, the cancel
                // button, the confirm button or back can still dismiss it.
                alertDialog.setCanceledOnTouchOutside(false)
                try {
                    // The dialog is shown only if the activity is not finishing. Any exception
                    // from show is printed, and the menu item still returns true.
                    if (!alertDialog.isShowing) {
                        if (!isFinishing)
                            alertDialog.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                closeButton.setOnClickListener {
                    if (alertDialog.isShowing && !isFinishing())
                        alertDialog.cancel()
                }
                btnCancel.setOnClickListener {
                    if (alertDialog.isShowing && !isFinishing())
                        alertDialog.cancel()
                }
                btnConfirm.setOnClickListener {
                    // Deletes every stored notification through a repository built on the
                    // application. Only the bell is made visible here; the rest of the empty state
                    // is set when the observer next receives an empty list.
                    val auNotificationDao = NotificationRepository(this.application)
                    auNotificationDao.deleteAll()
                    ivNotificationBell.visibility = View.VISIBLE
                    if (alertDialog.isShowing && !isFinishing())
                        alertDialog.cancel()
                }
                true
            }
            // The toolbar up button simply closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity's observers from the list, after which no further emission reaches
        // populateData.
        notificationViewModel.auNotificationList.removeObservers(this)
    }

    /**
     * Rebuilds responseList and sectionResponse from a non-empty list. The input is reversed
     * first, so an oldest-first input ends up newest-first inside each section. Each item then
     * goes to first or second by its age in whole hours. An exception is printed and leaves the
     * lists as far as they had been filled.
     */
    private fun populateData(auNotificationList: List<AuNotification>) {
        try {
            responseList.clear()
            sectionResponse.clear()
            // asReversed gives a reversed view of the input, and addAll copies it into
            // responseList, so later changes to the input list do not reach it.
            responseList.addAll(auNotificationList.asReversed())

            val currentTime = Calendar.getInstance().timeInMillis
            val first = ArrayList<AuNotification>()
            val second = ArrayList<AuNotification>()


            for (each in responseList) {
                // Integer division truncates. An item 23 hours 59 minutes old gives 86,340,000 /
                // 3,600,000 = 23 and goes to first. One 30 hours old gives 108,000,000 / 3,600,000
                // = 30 and goes to second. A time in the future gives a negative value and also
                // goes to first.
                val hoursDifference =
                    (currentTime - each.time.toLong()) / (60 * 60 * 1000)
                if (hoursDifference < 24) {
                    first.add(each)
                } else {
                    second.add(each)
                }
            }

            // The Earlier header exists only when some item is at least 24 hours old, so there are
            // one or two sections.
            val headerList = if (second.isNotEmpty()) {
                arrayListOf("Latest", "Earlier")
            } else {
                arrayListOf("Latest")
            }

            // Each pass appends one section in header order, so index 0 is Latest and index 1 is
            // Earlier. When every item is older than 24 hours, first is empty and the Latest
            // section is still added, with no rows. Each section receives the full header list.
            for (list in headerList) {
                when (list) {
                    "Latest" -> {
                        sectionResponse.add(SectionResponse(headerList, first))
                    }
                    else -> {
                        sectionResponse.add(SectionResponse(headerList, second))
                    }
                }
            }
            notificationHubAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns false if notifications are off for the whole app. On Android 8.0 and later it also
     * returns false if any channel fails isFullyEnabled. Otherwise it returns true, including when
     * there are no channels.
     */
    private fun areNotificationsFullyEnabled(notificationManager: NotificationManagerCompat): Boolean {
        if (!notificationManager.areNotificationsEnabled()) {
            return false
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android Oreo with Notification Channels
            val channels = notificationManager.notificationChannels
            // Stops at the first channel that fails the check; any single blocked channel makes
            // the result false.
            for (channel in channels) {
                if (!channel.isFullyEnabled(notificationManager)) {
                    return false
                }
            }
        }
        return true
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun NotificationChannel.isFullyEnabled(notificationManager: NotificationManagerCompat): Boolean {

        // Check the channel-specific enabled state
        if (importance == NotificationManager.IMPORTANCE_NONE) {
            return false
        }

        // For Android pie and up there are notification groups that can be blocked by the user
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            // Check the notification group enabled state
            val group = notificationManager.getNotificationChannelGroup(group)
            if (group?.isBlocked == true) {
                return false
            }
        }
        return true
    }

    /**
     * Reports this screen to Firebase screen tracking through Controller. The !! throws if
     * Controller.instance has not been set.
     */
    private fun setScreenTrack() {

        Controller.instance!!.trackScreenFirebase(
                "NotificationHubScreen",
                "NotificationHubActivity"
        )

    }

    /**
     * Outer adapter with one row per section. Each row holds a header label and a nested
     * RecyclerView that gets its own ChildAdapter for that section's items.
     */
    inner class NotificationHubAdapter(
        private val notificationList: ArrayList<SectionResponse>,
        private val vContext: Context
    ) : RecyclerView.Adapter<NotificationHubAdapter.ViewHolder1>() {

        /**
         * One pool is shared by every nested list, so notification item views scrolled out of one
         * section can be reused by the other.
         */
        private var viewPool = RecyclerView.RecycledViewPool()
        /**
         * Set during each bind by position, false for Latest and true for Earlier, and passed to
         * the ChildAdapter created in that same bind.
         */
        private var isWhiteBg = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder1 {
            return ViewHolder1(LayoutInflater.from(parent.context).inflate(R.layout.list_header, parent, false))
        }

        @SuppressLint("SimpleDateFormat", "SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder1, position: Int) {
            val entity = notificationList[position]
            // The label comes from the position alone, which matches the order populateData
            // appends sections. There are never more than two sections, so no other position
            // reaches this.
            when (position) {
                0 -> {
                    holder.text1.text = "Latest"
                    isWhiteBg = false
                }
                1 -> {
                    holder.text1.text = "Earlier"
                    isWhiteBg = true
                }
            }
            // Copies the section's items, so the child adapter draws its own list and is not
            // affected by later changes to the section's list.
            val populateDemo = ArrayList(entity.dResponse)
            val totalSize = entity.dResponse.size
            val layoutManager = LinearLayoutManager(holder.childRecyclerView.context, RecyclerView.VERTICAL, false)
            // Lets the nested list prefetch all of its rows when the outer list prefetches this
            // row, so a section's items can be laid out ahead of scrolling.
            layoutManager.initialPrefetchItemCount = totalSize
            // A new child adapter is created on every bind, so a recycled header row never keeps
            // the previous section's items or background flag.
            val childAdapter = ChildAdapter(populateDemo, vContext, isWhiteBg)
            holder.childRecyclerView.layoutManager = layoutManager
            holder.childRecyclerView.setRecycledViewPool(viewPool)
            holder.childRecyclerView.adapter = childAdapter
        }

        override fun getItemCount(): Int {
            return notificationList.size
        }

        inner class ViewHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val text1 : TextView
            val childRecyclerView : RecyclerView
            init {
                text1 = itemView.findViewById(R.id.tv_header)
                childRecyclerView = itemView.findViewById(R.id.child_recycler_view)
            }
        }
    }

    /**
     * Adapter for one section's notifications. isWhiteBg chooses the divider colour, and each row
     * wires its own share and open-item click handlers.
     */
    inner class ChildAdapter(private val childList: ArrayList<AuNotification>, val vContext: Context, var isWhiteBg: Boolean) : RecyclerView.Adapter<ChildAdapter.ViewHolder>() {

        override fun getItemCount(): Int {
            return childList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val sdata = childList[position]
            holder.bindItems(sdata)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.notification_list_item, parent, false)
            return ViewHolder(v)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            @SuppressLint("SetTextI18n", "SimpleDateFormat")
            fun bindItems(sdata: AuNotification) {
                val ivNotifiedNews = itemView.findViewById<ImageView>(R.id.iv_notification_news)
                val tvNotifiedNewsDate = itemView.findViewById<TextView>(R.id.tv_notification_date)
                val tvNotifiedNewsTitle = itemView.findViewById<TextView>(R.id.tv_notification_news_title)
                val ivShare = itemView.findViewById<ImageView>(R.id.iv_notification_share)
                val llNotification = itemView.findViewById<RelativeLayout>(R.id.rl_notification)
                val tvNotification = itemView.findViewById<View>(R.id.view_notification)
                val conNavPM = itemView.findViewById<View>(R.id.ll_notification)

                // Stories already opened are shown at half opacity; this is set on every bind, so
                // recycled views do not keep the state of an earlier item.
                if(sdata.isStoryRead) conNavPM.alpha = 0.5f else conNavPM.alpha = 1f
                if (isWhiteBg) {
                    llNotification.setBackgroundColor(getColor(R.color.notification_list_earlier))
                    tvNotification.setBackgroundColor(getColor(R.color.notification_divider_earlier))
                } else {
                    llNotification.setBackgroundColor(getColor(R.color.notification_list_earlier))
                    tvNotification.setBackgroundColor(getColor(R.color.notification_list_earlier))
                }
                // RoundedCorners takes its radius in pixels. DATA caches the downloaded source
                // data on disk, and the small logo is shown until the image loads.
                val options1 = RequestOptions().transform(RoundedCorners(5))
                Glide.with(vContext).load(childList[adapterPosition].image).placeholder(R.drawable.au_small_logo).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(options1).into(ivNotifiedNews)

                tvNotifiedNewsTitle.text = sdata.title
                // The stored time is turned into text relative to now, for example "2 hours ago".
                tvNotifiedNewsDate.text = DateUtils.getRelativeTimeSpanString(sdata.time.toLong())

                // Shares the URL with its query removed from the last '?' onward, followed by
                // API.SHARER_TEXT. For example "a/b?x=1" becomes "a/b" before the text is
                // appended, while "a?b?c" becomes "a?b".
                ivShare.setOnClickListener {
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.type = "text/plain"
                    if (sdata.url.contains("?")) {
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sdata.url.substring(0, sdata.url.lastIndexOf("?")) + API.SHARER_TEXT)
                    } else {
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sdata.url + API.SHARER_TEXT)
                    }
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(Intent.createChooser(sendIntent, "Choose sharing method"))
                }

                itemView.setOnClickListener {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()

                    // Branches are tried in order and the first URL prefix that matches wins. Only
                    // a URL equal to "EPAPER" reaches that branch, and anything unmatched opens in
                    // the web view.
                    when {
                        // Each of the eight prefix branches opens HomeActivity with the URL, minus
                        // any query from its last '?', in the "Slug" extra, then closes this
                        // screen. The assignment replaces this activity's own intent property.
                        sdata.url.startsWith(API.kavyaUrl) -> {
                            intent = Intent(this@NotificationHubActivity, HomeActivity::class.java)
                            if (sdata.url.contains("?")) {
                                intent.putExtra("Slug", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.url)
                                startActivity(intent)
                                finish()
                            }
                        }
                        sdata.url.startsWith(API.podcastUrl) -> {
                            intent = Intent(this@NotificationHubActivity, HomeActivity::class.java)
                            if (sdata.url.contains("?")) {
                                intent.putExtra("Slug", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.url)
                                startActivity(intent)
                                finish()
                            }
                        }
                        sdata.url.startsWith(API.liveCricketScore) -> {
                            intent = Intent(this@NotificationHubActivity, HomeActivity::class.java)
                            if (sdata.url.contains("?")) {
                                intent.putExtra("Slug", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.url)
                                startActivity(intent)
                                finish()
                            }
                        }
                        sdata.url.startsWith(API.cricketScorecard) -> {
                            intent = Intent(this@NotificationHubActivity, HomeActivity::class.java)
                            if (sdata.url.contains("?")) {
                                intent.putExtra("Slug", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.url)
                                startActivity(intent)
                                finish()
                            }
                        }
                        sdata.url.startsWith(API.quiz) -> {
                            intent = Intent(this@NotificationHubActivity, HomeActivity::class.java)
                            if (sdata.url.contains("?")) {
                                intent.putExtra("Slug", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.url)
                                startActivity(intent)
                                finish()
                            }
                        }
                        sdata.url.startsWith(API.astrology) -> {
                            intent = Intent(this@NotificationHubActivity, HomeActivity::class.java)
                            if (sdata.url.contains("?")) {
                                intent.putExtra("Slug", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.url)
                                startActivity(intent)
                                finish()
                            }
                        }
                        sdata.url.startsWith(API.tags) -> {
                            intent = Intent(this@NotificationHubActivity, HomeActivity::class.java)
                            if (sdata.url.contains("?")) {
                                intent.putExtra("Slug", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.url)
                                startActivity(intent)
                                finish()
                            }
                        }
                        sdata.url.startsWith(API.webStories) -> {
                            intent = Intent(this@NotificationHubActivity, HomeActivity::class.java)
                            if (sdata.url.contains("?")) {
                                intent.putExtra("Slug", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.url)
                                startActivity(intent)
                                finish()
                            }
                        }
                        // A logged-in user is taken straight to the e-paper screen and this screen
                        // closes. Otherwise the login screen opens with Slug "EPAPER" and this
                        // screen stays open underneath.
                        sdata.url == "EPAPER" -> {
                            val loginSession = LoginSession(this@NotificationHubActivity)
                            if (loginSession.isLoggedIn) {
                                intent = Intent(this@NotificationHubActivity, EPaperActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else {
                                val loginIntent = Intent(this@NotificationHubActivity, LoginActivity1_l::class.java)
                                loginIntent.putExtra("Slug", "EPAPER")
                                startActivity(loginIntent)
                            }
                        }
                        else -> {
                            // Any other URL opens in WebViewActivity with its query removed and
                            // isNotificationOpened set to false; this screen stays open.
                            val webIntent = Intent(this@NotificationHubActivity, WebViewActivity::class.java)
                            if (sdata.url.contains("?")) webIntent.putExtra("url", sdata.url.substring(0, sdata.url.lastIndexOf("?")))
                            else webIntent.putExtra("url", sdata.url)
                            webIntent.putExtra("isNotificationOpened", false)
                            startActivity(webIntent)
                        }
                    }
                    // Runs after every routed tap, including the branches that called finish, and
                    // marks this item read by its campaign token; the bounce check above returns
                    // before reaching it.
                    notificationViewModel.setStoryRead(true, sdata.campaignToken)
                }
            }
        }
    }
}
