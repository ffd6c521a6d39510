/*
 * Shows the stored notifications as a two-level list: an outer RecyclerView of sections, "Latest"
 * for items under 24 hours old and "Earlier" for older ones, where each section row holds a child
 * RecyclerView of notification rows. Data comes from AuNotificationWordViewModel's
 * auNotificationList through an observer set up in onResume. The observer calls populateData,
 * which rebuilds the companion-held sectionResponse list that NotificationHubAdapter reads
 * directly, then notifies the adapter. An empty list shows a bell and message instead and hides
 * the trash menu item. Tapping a row routes by URL prefix to another screen and marks the item
 * read through the view model.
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
import com.org.AmarUjala.news.src.entity.AuNotificationWord
import com.org.AmarUjala.news.src.repository.AuNotificationWordRepository
import com.org.AmarUjala.news.src.viewmodel.AuNotificationWordViewModel

import java.util.Calendar

/**
 * Views, adapter and view model are assigned in onResume, not onCreate, so every field read in
 * onDestroy and in the menu handlers is set by the first resume.
 */
class
NotificationCampHubActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    // Working copy of the observed list, newest first. populateData refills it, and the observer's
    // empty branch clears it.
    private var responseList = ArrayList<AuNotificationWord>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var upArrow: Drawable
    private lateinit var ivNotificationBell: ImageView
    private lateinit var tvNotificationText: TextView
    private lateinit var tvNotificationSubText: TextView
    private lateinit var btnNotificationSettings: Button
    private lateinit var notificationViewModel: AuNotificationWordViewModel
    private lateinit var notificationHubAdapter: NotificationHubAdapter
    // elapsedRealtime of the last accepted row tap. It is shared by all rows, so a second tap on
    // any row within 1000 ms is ignored.
    private var mLastClickTime: Long = 0
    // Written by the observer and read by onPrepareOptionsMenu. invalidateOptionsMenu after each
    // update makes the menu read the new value.
    private var isNotificationListEmpty: Boolean = false

    companion object {
        /**
         * One list shared by every instance of this activity. The adapter holds this same object,
         * so the clear and add calls in populateData change what it shows. It has one entry when
         * no item is 24 hours old or older, and two otherwise.
         */
        private var sectionResponse = ArrayList<SectionCampResponse>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_hub)
        // Memory cache is cleared on the main thread, while the disk cache is cleared on a new
        // thread, since Glide requires clearDiskCache to run off the main thread.
        Glide.get(applicationContext).clearMemory()
        Thread {
            Glide.get(applicationContext).clearDiskCache()
        }.start()

        // Screen tracking runs once per creation, not on each resume.
        setScreenTrack()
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
        // Hides the delete-all item when the last observed list was empty. This runs again after
        // each invalidateOptionsMenu call from the observer.
        menu.findItem(R.id.trash).isVisible = !isNotificationListEmpty
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.trash -> {
                // Confirmation dialog for deleting all notifications
                val deleteAlertBuilder = AlertDialog.Builder(this)
                val inflater = layoutInflater
                val deleteAlertDialogView =
                    inflater.inflate(R.layout.layout_alert_notification_delete, null)
                // Set up the buttons

                val btnCancel = deleteAlertDialogView.findViewById<Button>(R.id.btn_cancel)
                val btnConfirm = deleteAlertDialogView.findViewById<Button>(R.id.btn_confirm)
                val closeIcon = deleteAlertDialogView.findViewById<ImageView>(R.id.close)

                deleteAlertBuilder.setView(deleteAlertDialogView)
                val deleteAlertDialog = deleteAlertBuilder.create()
                // Outside touches do not dismiss the dialog, so it closes through the close icon,
                // the cancel or confirm buttons, or back.
                deleteAlertDialog.setCanceledOnTouchOutside(false)
                try {
                    // The dialog is shown only while the activity is not finishing, and any
                    // exception from show is printed rather than rethrown.
                    if (!deleteAlertDialog.isShowing && !this.isFinishing) {

                        deleteAlertDialog.show()
                    }
                } catch (ee: Exception) {
                    ee.printStackTrace()
                }


                closeIcon.setOnClickListener {
                    if (deleteAlertDialog.isShowing && !this.isFinishing)
                        deleteAlertDialog.cancel()
                }
                btnCancel.setOnClickListener {
                    if (deleteAlertDialog.isShowing && !this.isFinishing)
                        deleteAlertDialog.cancel()
                }
                btnConfirm.setOnClickListener {
                    // Only the bell is made visible here. The list, texts, settings button and
                    // menu item change only when the observer receives a new list.
                    AuNotificationWordRepository(application).deleteAll()
                    ivNotificationBell.visibility = View.VISIBLE
                    if (deleteAlertDialog.isShowing && !this.isFinishing)
                        deleteAlertDialog.cancel()
                }
                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the observers registered in onResume.
        notificationViewModel.auNotificationList.removeObservers(this)
    }


    // Reverses the full list so the newest item comes first, then splits it by age into the Latest
    // and Earlier section lists. It is called only with a non-empty list.
    private fun populateData(fullList: List<AuNotificationWord>) {
        try {
            responseList.clear()
            sectionResponse.clear()
            //Latest on top
            responseList.addAll(fullList.reversed())
            val currentTime = Calendar.getInstance().timeInMillis
            val latestKeyDataList = java.util.ArrayList<AuNotificationWord>()
            val earlierKeyDataList = java.util.ArrayList<AuNotificationWord>()
            for (i in responseList) {
                // Age in whole hours, with the division truncating and time treated as
                // milliseconds. An item 23 h 59 min old gives 23 and goes to Latest, one exactly
                // 24 h old gives 24 and goes to Earlier, and a future time gives a negative value
                // and goes to Latest.
                if ((currentTime - i.time) / (1000 * 60 * 60) < 24) {
                    latestKeyDataList.add(i)
                } else {
                    earlierKeyDataList.add(i)
                }
            }
            // With any older item there are two sections, even if the Latest list is empty, so
            // Latest always sits at index 0 and Earlier at index 1. Without older items there is a
            // single Latest section.
            if (earlierKeyDataList.isNotEmpty()) {
                // The loop order fixes the section order. Both sections get the whole header list,
                // and onBindViewHolder picks the header text by position, not from this list.
                val sHeader = arrayListOf("Latest", "Earlier")
                sHeader.forEach {
                    when (it) {
                        "Latest" -> {
                            sectionResponse.add(
                                SectionCampResponse(
                                    sHeader,
                                    latestKeyDataList
                                )
                            )
                        }
                        else -> {
                            sectionResponse.add(
                                SectionCampResponse(
                                    sHeader,
                                    earlierKeyDataList
                                )
                            )
                        }
                    }
                }
            } else {
                val sHeader = arrayListOf("Latest")
                sectionResponse.add(SectionCampResponse(sHeader, latestKeyDataList))
            }
            // Rebinds every section row, and each bind builds a fresh child adapter from the
            // section's items.
            notificationHubAdapter.notifyDataSetChanged()
        } catch (ee: Exception) {
            // An exception leaves the lists as far as they were filled and is only printed.
            ee.printStackTrace()
        }
    }

    /**
     * Checks whether notifications are enabled for the app and for all of its channels.
     */
    private fun areNotificationsFullyEnabled(notificationManager: NotificationManagerCompat): Boolean {
        // App-level notification switch
        if (!notificationManager.areNotificationsEnabled()) {
            return false
        }
        // Every notification channel must be enabled as well
        if (Build.VERSION.SDK_INT >= 26) {
            for (channel in notificationManager.notificationChannels) {
                if (!channel.isFullyEnabled(notificationManager)) {
                    // If one notification channels disabled, return false
                    return false
                }
            }
        }
        return true
    }

    /**
     * Checks whether a notification channel is enabled.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun NotificationChannel.isFullyEnabled(notificationManager: NotificationManagerCompat): Boolean {
        // A channel with no importance is disabled
        if (importance == NotificationManager.IMPORTANCE_NONE) {
            return false
        }
        // From Android Pie the channel's group can be blocked
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val channelGroup =
                notificationManager.getNotificationChannelGroup(this.group)
            if (channelGroup?.isBlocked == true) {
                return false
            }
        }
        return true
    }

    private fun setScreenTrack() {
        Controller.instance!!.trackScreenFirebase(
            "NotificationHubScreen",
            "NotificationHubActivity"
        )
    }

    override fun onResume() {
        super.onResume()
        // These lookups and the adapter, view model and observer setup below repeat on every
        // resume.
        toolbar = findViewById(R.id.toolbar)
        recyclerView = findViewById(R.id.section_recycler_view)
        ivNotificationBell = findViewById(R.id.iv_notification_bell)
        tvNotificationText = findViewById(R.id.tv_notification_text)
        tvNotificationSubText = findViewById(R.id.tv_notification_subtext)
        btnNotificationSettings = findViewById(R.id.btn_notification_settings)

        upArrow =
            ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)!!
        // Tint the toolbar back arrow
        upArrow.colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(
                resources.getColor(R.color.up_arrow),
                BlendModeCompat.SRC_ATOP
            )

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.title = "नोटिफिकेशन"// set a title
            actionBar.setHomeAsUpIndicator(upArrow)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
        }
        // Opens the system notification settings page for this app's package.
        btnNotificationSettings.setOnClickListener {
            val intent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            startActivity(intent)
        }
        val application: Context = applicationContext
        // The outer list is vertical and not reversed. The newest-first order comes from
        // populateData.
        val layoutManager = LinearLayoutManager(application, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // The adapter is set before the observer below, since a kept view model (a recreated
        // screen) delivers its list at once. It is given the shared sectionResponse list itself,
        // so it sees later in-place changes to that list.
        notificationHubAdapter = NotificationHubAdapter(sectionResponse, application)
        recyclerView.adapter = notificationHubAdapter
        notificationHubAdapter.notifyDataSetChanged()
        // ViewModelProvider keyed on this activity returns the same view model while the screen is
        // kept, including across recreation.
        notificationViewModel = ViewModelProvider(this).get(AuNotificationWordViewModel::class.java)
        // onResume runs again on every return, so the observer of the previous resume goes first.
        notificationViewModel.auNotificationList.removeObservers(this)
        notificationViewModel.auNotificationList.observe(this,
            { list ->
                if (list != null && list.isNotEmpty()) {
                    isNotificationListEmpty = false
                    populateData(list)
                    ivNotificationBell.visibility = View.GONE
                    tvNotificationText.visibility = View.GONE
                    btnNotificationSettings.visibility = View.GONE
                    tvNotificationSubText.visibility = View.GONE
                } else {
                    // An empty or null list clears both lists and refreshes the adapter, so no
                    // stale sections remain.
                    if (responseList != null && responseList.isNotEmpty()) {
                        responseList.clear()
                    }
                    if (sectionResponse != null && sectionResponse.isNotEmpty()) {
                        sectionResponse.clear()
                    }
                    notificationHubAdapter.notifyDataSetChanged()
                    isNotificationListEmpty = true
                    ivNotificationBell.visibility = View.VISIBLE
                    tvNotificationText.visibility = View.VISIBLE
                    // The settings button and its text appear only when the app-level notification
                    // switch is off. Channel settings are not checked here.
                    if (!NotificationManagerCompat.from(this)
                            .areNotificationsEnabled()
                    ) {
                        btnNotificationSettings.visibility = View.VISIBLE
                        tvNotificationSubText.visibility = View.VISIBLE
                    } else {
                        btnNotificationSettings.visibility = View.GONE
                        tvNotificationSubText.visibility = View.GONE
                    }
                }
                // Makes onPrepareOptionsMenu run again so the trash item follows
                // isNotificationListEmpty.
                invalidateOptionsMenu()
            })

        // Logs a user_type event on every resume when a session token exists: "paid" when either
        // subscription flag is set, otherwise "free".
        val session = LoginSession(this)
        if (session.gettoken() != null) {
            val res = UserSubscribedOrNot()
            if (!res)
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "free")
            else
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "paid")
        }

    }

    // Returns true when the session reports an AU Plus subscription or an e-paper subscription,
    // and false only when neither is set.
    private fun UserSubscribedOrNot(): Boolean {
        val session = LoginSession(this)
        val is_au_plus = session.isAuPlusSubscribed
        val is_epaper = session.isEpaperSubscribed
        if (is_au_plus) {
            return true
        } else if (is_epaper) {
            return true
        } else {
            return false
        }

    }

    // Outer adapter with one row per section. It is an inner class so it can build ChildAdapter,
    // which needs the activity instance.
    inner class NotificationHubAdapter(
        private val notificationList: ArrayList<SectionCampResponse>,
        private val vContext: Context
    ) : RecyclerView.Adapter<NotificationHubAdapter.ViewHolder1>() {

        /**
         * Adapter-wide flag set for position 0 or 1 during each bind and passed straight to that
         * bind's child adapter. Its value is right only because it is assigned just before use.
         */
        private var isWhiteBg = false
        /**
         * One pool shared by all child lists, so notification row views can be reused across both
         * sections.
         */
        private var viewPool = RecyclerView.RecycledViewPool()

        inner class ViewHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val text1: TextView = itemView.findViewById(R.id.tv_header)
            val childRecyclerView: RecyclerView = itemView.findViewById(R.id.child_recycler_view)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHubAdapter.ViewHolder1 {
            return ViewHolder1(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_header, parent, false)
            )
        }

        @SuppressLint("SimpleDateFormat", "SetTextI18n")
        override fun onBindViewHolder(holder: NotificationHubAdapter.ViewHolder1, position: Int) {
            // The header text comes from the row position alone: 0 is "Latest" and 1 is "Earlier".
            val response = notificationList[position]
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
            // The child adapter gets its own copy, so later changes to the section's list do not
            // reach it without a rebind.
            val responseList: ArrayList<AuNotificationWord> =
                ArrayList(response.dResponse)

            val layoutManager =
                LinearLayoutManager(
                    holder.childRecyclerView.context,
                    RecyclerView.VERTICAL,
                    false
                )
            // Lets the nested list prefetch all of its items when the section scrolls into view.
            layoutManager.initialPrefetchItemCount = response.dResponse.size
            // A new child adapter is made on every bind and carries the background flag chosen
            // above.
            val childItemAdapter = ChildAdapter(responseList, vContext, isWhiteBg)

            holder.childRecyclerView.layoutManager = layoutManager
            holder.childRecyclerView.setRecycledViewPool(viewPool)
            holder.childRecyclerView.adapter = childItemAdapter

        }

        override fun getItemCount(): Int {
            return notificationList.size
        }
    }

    // Binds single notification rows. As an inner class it uses the activity's startActivity,
    // finish, intent, mLastClickTime and notificationViewModel.
    inner class ChildAdapter(private val childList: ArrayList<AuNotificationWord>, val vContext: Context, var isWhiteBg: Boolean) :
        RecyclerView.Adapter<ChildAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            @SuppressLint("SetTextI18n", "SimpleDateFormat")
            fun bindItems(sdata: AuNotificationWord) {
                val ivNews = itemView.findViewById<ImageView>(R.id.iv_notification_news)
                val tvDate = itemView.findViewById<TextView>(R.id.tv_notification_date)
                val tvTitle = itemView.findViewById<TextView>(R.id.tv_notification_news_title)
                val ivShare = itemView.findViewById<ImageView>(R.id.iv_notification_share)
                val rlNotification = itemView.findViewById<RelativeLayout>(R.id.rl_notification)
                val viewDivider = itemView.findViewById<View>(R.id.view_notification)
                val llNotification = itemView.findViewById<View>(R.id.ll_notification)

                // Items already opened are drawn at half opacity.
                if (sdata.isStoryRead) {
                    llNotification.alpha = 0.5f
                } else {
                    llNotification.alpha = 1f
                }

                // Both branches give the row the same background color. Only the divider color
                // depends on isWhiteBg, which is true for the Earlier section.
                if (isWhiteBg) {
                    rlNotification.setBackgroundColor(getColor(R.color.notification_list_earlier))
                    viewDivider.setBackgroundColor(getColor(R.color.notification_divider_earlier))
                } else {
                    rlNotification.setBackgroundColor(getColor(R.color.notification_list_earlier))
                    viewDivider.setBackgroundColor(getColor(R.color.notification_list_earlier))
                }
                // Load the notification image with rounded corners
                var requestOptions = RequestOptions()
                // Glide's RoundedCorners takes the corner radius in pixels.
                requestOptions = requestOptions.transform(RoundedCorners(5))

                // Loads the icon of the entry at the holder's adapter position, which is the item
                // passed as sdata during binding. The placeholder shows until the image arrives,
                // and DATA caches the fetched source data on disk.
                Glide.with(vContext)
                    .load(childList[adapterPosition].icon)
                    .placeholder(R.drawable.au_small_logo)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(requestOptions)
                    .into(ivNews)

                tvTitle.text = sdata.title
                // Shown relative to now, for example "5 minutes ago", with time read as epoch
                // milliseconds.
                tvDate.text = android.text.format.DateUtils.getRelativeTimeSpanString(sdata.time)

                // Shares the URL with everything from its last "?" removed, plus API.SHARER_TEXT.
                // For example, "story?ref=push" becomes "story" followed by the sharer text.
                ivShare.setOnClickListener {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    if (sdata.fetchURL.contains("?")) {
                        val localURL =
                            sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                        shareIntent.putExtra(Intent.EXTRA_TEXT, localURL + API.SHARER_TEXT)
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_TEXT, sdata.fetchURL + API.SHARER_TEXT)
                    }
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(Intent.createChooser(shareIntent, "Choose sharing method"))
                }

                // Branches are tried in order and the first matching URL prefix wins. Each prefix
                // branch opens HomeActivity with the query-stripped URL as "Slug" and finishes
                // this screen.
                itemView.setOnClickListener {
                    // Ignore repeated taps within 1000 ms

                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    mLastClickTime = SystemClock.elapsedRealtime()
                    when {
                        sdata.fetchURL.startsWith(API.kavyaUrl) -> {
                            // This assigns the activity's own intent property, not a local
                            // variable.
                            intent =
                                Intent(this@NotificationCampHubActivity, HomeActivity::class.java)

                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("Slug", localURL)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.fetchURL)
                                startActivity(intent)
                                finish()
                            }
                        }

                        sdata.fetchURL.startsWith(API.podcastUrl) -> {
                            intent =
                                Intent(this@NotificationCampHubActivity, HomeActivity::class.java)

                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("Slug", localURL)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.fetchURL)
                                startActivity(intent)
                                finish()
                            }
                        }

                        sdata.fetchURL.startsWith(API.liveCricketScore) -> {
                            intent =
                                Intent(this@NotificationCampHubActivity, HomeActivity::class.java)

                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("Slug", localURL)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.fetchURL)
                                startActivity(intent)
                                finish()
                            }
                        }

                        sdata.fetchURL.startsWith(API.cricketScorecard) -> {
                            intent =
                                Intent(this@NotificationCampHubActivity, HomeActivity::class.java)

                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("Slug", localURL)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.fetchURL)
                                startActivity(intent)
                                finish()
                            }
                        }

                        sdata.fetchURL.startsWith(API.quiz) -> {
                            intent =
                                Intent(this@NotificationCampHubActivity, HomeActivity::class.java)

                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("Slug", localURL)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.fetchURL)
                                startActivity(intent)
                                finish()
                            }
                        }

                        sdata.fetchURL.startsWith(API.astrology) -> {
                            intent =
                                Intent(this@NotificationCampHubActivity, HomeActivity::class.java)

                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("Slug", localURL)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.fetchURL)
                                startActivity(intent)
                                finish()
                            }
                        }

                        sdata.fetchURL.startsWith(API.tags) -> {
                            intent =
                                Intent(this@NotificationCampHubActivity, HomeActivity::class.java)

                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("Slug", localURL)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.fetchURL)
                                startActivity(intent)
                                finish()
                            }
                        }

                        sdata.fetchURL.startsWith(API.webStories) -> {
                            intent =
                                Intent(this@NotificationCampHubActivity, HomeActivity::class.java)

                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("Slug", localURL)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.putExtra("Slug", sdata.fetchURL)
                                startActivity(intent)
                                finish()
                            }
                        }

                        // Only the exact value "EPAPER" matches. A logged-in user goes to
                        // EPaperActivity and this screen finishes; otherwise the login screen
                        // opens with "Slug" set to "EPAPER", and this screen stays.
                        sdata.fetchURL == "EPAPER" -> {
                            val session = LoginSession(this@NotificationCampHubActivity)
                            val isLogin = session.isLoggedIn
                            if (isLogin) {
                                intent = Intent(
                                    this@NotificationCampHubActivity,
                                    EPaperActivity::class.java
                                )
                                startActivity(intent)
                                finish()
                            } else {
                                val intent = Intent(
                                    this@NotificationCampHubActivity,
                                    LoginActivity1_l::class.java
                                )
                                intent.putExtra("Slug", "EPAPER")
                                startActivity(intent)
                            }

                        }

                        else -> {
                            // Any other URL opens in WebViewActivity with the query stripped and
                            // isNotificationOpened set to false. This screen is not finished.
                            val intent =
                                Intent(this@NotificationCampHubActivity, WebViewActivity::class.java)
                            if (sdata.fetchURL.contains("?")) {
                                val localURL =
                                    sdata.fetchURL.substring(0, sdata.fetchURL.lastIndexOf("?"))
                                intent.putExtra("url", localURL)
                            } else {
                                intent.putExtra("url", sdata.fetchURL)
                            }
                            intent.putExtra("isNotificationOpened", false)

                            startActivity(intent)
                        }
                    }

                    // Runs after every branch, including those that called finish, because finish
                    // only schedules the close and does not stop this handler.
                    notificationViewModel.setStoryRead(true, sdata.id)
                }
            }

        }

        override fun onBindViewHolder(holder: ChildAdapter.ViewHolder, position: Int) {
            holder.bindItems(childList[position])
        }

        override fun getItemCount(): Int {
            return childList.size
        }

        /**
         * Inflates a plain row. All view lookups and bindings happen in bindItems.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildAdapter.ViewHolder {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.notification_list_item, parent, false)
            return ViewHolder(v)
        }
    }

}
