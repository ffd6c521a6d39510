package com.org.AmarUjala.news.native_epaper

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_CampaignAdapter
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_CustomAdapter
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_ThumbnailAdapter
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_CitylistItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClicklandscape
import com.org.AmarUjala.news.native_epaper.model.CityListData
import com.org.AmarUjala.news.native_epaper.model.EpaperListData
import com.org.AmarUjala.news.native_epaper.viewmodel.EpaperAcrivityViewModel
import java.io.File
import java.util.ArrayList
import java.util.Calendar

/**
 * Native e-paper reader screen: date picker, city list dialog and its filtering,
 * click handlers, offline save helper, orientation changes and the permission flow.
 */
class Epaper_native_Second_Activity : AppCompatActivity(), Epaper_CitylistItemClick, Epaper_ItemClick, Epaper_ItemClicklandscape,
        INetworkEvent {

    private lateinit var adapterCitylist: Epaper_CustomAdapter

    private val CAMERA_PERMISSION_CODE: Int
    private val STORAGE_PERMISSION_CODE: Int


    private var l2: LinearLayout? = null
    private var Count: Int? = null
    private var textviewSecond: TextView? = null
    private var tvDate: TextView? = null
    private var tvSupplement: TextView? = null
    private var tvPageNo: TextView? = null
    private var _iscity: String? = null
    private var _isEpaerId: String? = null

    private var _isFullDate: String? = null
    private var _isEpaper_type: String? = null
    private var _isDate: String? = null

    private var idViewPager: ViewPager2? = null
    private var thumbnailRecycler: RecyclerView? = null
    private var rlThumbnail: LinearLayout? = null
    private var campaignList: ArrayList<EpaperListData>? = null
    private var thumbnailAdapter: Epaper_ThumbnailAdapter? = null
    private var adapter: Epaper_CampaignAdapter? = null
    private var buttonOffline: ImageButton? = null
    private var toolbar: androidx.appcompat.widget.Toolbar? = null
    private var r1_epaper: RelativeLayout? = null
    private val CityListarrayList = ArrayList<CityListData>()


    private var isCityCick: Boolean = false
    private var mNotificationSession: NotificationSession? = null
    private var mainViewModel: EpaperAcrivityViewModel? = null
    private var auwebCitySlug: String = ""
    private var auwebCityFullSlug: String = ""

    private var isDialogBlock: Boolean = false
    private var isRechedToEnd: Boolean = false
    private var isRechedToStart: Boolean = false

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Controller.instance!!.trackScreenFirebase("EPaper Main Screen",
            "Epaper_Native_SecondActivity")// For Analytics
        // The pager index is zero-based, so one is added for display, e.g. item 0 shows as page 1.
        tvPageNo!!.text = (idViewPager!!.currentItem + 1).toString()
        val citydownlaod = Controller.instance!!.getStringShareperference("citynameDownload")
        val epaper_type_download = Controller.instance!!.getStringShareperference("typenameDownload")
        val date_download = Controller.instance!!.getStringShareperference("full_dateDownload")
        // An empty "citynameDownload" means nothing has been downloaded, and the button background
        // is left as it is.
        if (citydownlaod != "") {
            // Shows the green download icon only when city, edition type and full date all match
            // the stored download.
            if (Controller.instance!!
                    .getStringShareperference("cityname") == citydownlaod && _isEpaper_type.equals(
                    epaper_type_download
                ) && _isFullDate.equals(
                    date_download
                )
            ) {
                buttonOffline!!.setBackgroundResource(R.drawable.green_download)
            } else {
                buttonOffline!!.setBackgroundResource(R.drawable.download_icon)
            }
        }
    }


    fun show_celender() {

        // Get Current Date
        val c = Calendar.getInstance()
        val mYear = c[Calendar.YEAR]
        val mMonth = c[Calendar.MONTH]
        val mDay = c[Calendar.DAY_OF_MONTH]


        val datePickerDialog = DatePickerDialog(this,
            { view, year, monthOfYear, dayOfMonth ->
                tvDate!!.setText(dayOfMonth.toString())
                val session = LoginSession(this)
                session.isAuPlusSubscribed
                session.isEpaperSubscribed
                // The rewarded ad dialog is shown only when the user is not subscribed and
                // isDialogBlock is set; UserSubscribedOrNot() must not return null here or the !!
                // throws.
                if (!UserSubscribedOrNot()!! && isDialogBlock) {
                    showRewardedAdDialog()
                }
                // DatePicker months are zero-based, so one is added; day and month are not
                // zero-padded, e.g. 5 March 2024 becomes "2024-3-5".
                _isFullDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                // Falls back to the stored default edition id when no "epaper_id" preference has
                // been saved yet.
                _isEpaerId = Controller.instance!!.getStringShareperferenceDefaultValue("epaper_id", "5bf267f282544772ee019fce")!!

                // Without a network the date label changes but the page count and view model data
                // are left as they were.
                if (AUUtils.getInstance().isNetworkAvailable(this))
                {
                    // Resets the page counter before the new date's pages are loaded.
                    Count = 0
                    mainViewModel!!.refresh(0, _isFullDate, _isEpaerId, false)
                    mainViewModel!!.savedata(_isEpaerId, _isFullDate, _iscity, "" + dayOfMonth)
                }

            }, mYear, mMonth, mDay)
        // Caps selection at today, so no future edition can be requested.
        datePickerDialog.datePicker.maxDate = c.timeInMillis
        datePickerDialog.show()

    }


    fun getcitylist() {
        // A new dialog is built on each call and replaces the reference held in reSubscribeDialog.
        reSubscribeDialog = Dialog(this)
        reSubscribeDialog!!.setContentView(R.layout.epaper_dailog_epaper)
        val edit_text = reSubscribeDialog!!.findViewById<EditText>(R.id.edit_text)
        val mListView = reSubscribeDialog!!.findViewById<RecyclerView>(R.id.r1_recylar)
        mListView.layoutManager = LinearLayoutManager(this)
        adapterCitylist = Epaper_CustomAdapter(CityListarrayList, this)
        mListView.adapter = adapterCitylist
        edit_text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filtering uses the trimmed query, so leading or trailing spaces do not change
                // the matches; s is assumed non-null here.
                adapterCitylist.filter?.filter(s!!.trim())
                adapterCitylist.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {}
        })
        reSubscribeDialog!!.show()

        // Dark mode recolours the hint and typed text so they stay readable on the dialog
        // background.
        if (mNotificationSession!!.darkModeStatus) {
            edit_text.setHintTextColor(resources.getColor(R.color.view_clr))
            edit_text.setTextColor(resources.getColor(R.color.view_clr))
        }
    }


    /**
     * Selecting a city resets the page counter and both end-reached flags, so paging for the new
     * edition starts fresh.
     */
    override fun clickList(index: Int, city: String, epaperId: String, auwebCityFullSlug_ss: String, auwebCitySlug_ss: String) {
        isCityCick = true
        // The dialog must already have been created by getcitylist(), or the !! throws.
        reSubscribeDialog!!.dismiss()
        _isEpaerId = epaperId
        _iscity = city
        Count = 0
        isRechedToStart = false
        isRechedToEnd = false
        auwebCityFullSlug = auwebCityFullSlug_ss
        auwebCitySlug = auwebCitySlug_ss
        // The slugs are stored in preferences so they are still there for later reads after this
        // screen.
        Controller.instance!!.saveStringShareperference("auwebCityFullSlug", auwebCityFullSlug)
        Controller.instance!!.saveStringShareperference("auwebCitySlug", auwebCitySlug)
        val session = LoginSession(this)
        session.isAuPlusSubscribed
        session.isEpaperSubscribed
        if (!UserSubscribedOrNot()!! && isDialogBlock) {
            showRewardedAdDialog()
        }
        // A new city always starts on the "Main" supplement.
        tvSupplement!!.text = "Main"
        mainViewModel!!.savedata(epaperId, _isFullDate, city, _isDate) // for Epaperid and cityName Localstorage
        mainViewModel!!.getdata(this, true)
        textviewSecond!!.text = city.capitalize()
        Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", "Main")
        Controller.instance!!.logAnalyticsEvent("edition", "edition", city.capitalize())
    }


    fun thumnailView() {
        thumbnailRecycler!!.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        // The adapter takes the current page count, so Count should be set before this is called.
        thumbnailAdapter = Epaper_ThumbnailAdapter(this, campaignList, Count, this)
        thumbnailRecycler!!.adapter = thumbnailAdapter
    }


    override fun click(index: Int, type: String) {
        // Jumps to the tapped thumbnail's page and hides the thumbnail strip.
        idViewPager!!.currentItem = index
        rlThumbnail!!.visibility = View.GONE

        val session = LoginSession(this)
        session.isAuPlusSubscribed
        session.isEpaperSubscribed
        if (!UserSubscribedOrNot()!! && isDialogBlock) {
            showRewardedAdDialog()
        }
    }

    private fun saveOfflineDataLambda15(activity: Epaper_native_Second_Activity, separated: Array<String>, index: Int, cw: ContextWrapper) {
        // Load failures are printed and ignored, so that page is simply not saved.
        try {
            Glide.with(activity)
                    .asBitmap()
                    .load(separated[0] + String.format("%02d", index) + "/hdimage.jpg")
                    .into(saveOfflineDataGfgThread(activity, cw, index))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Children are deleted before the directory itself, because File.delete() fails on a non-empty
     * directory.
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory)
            // listFiles() can return null for an unreadable directory, which would throw here.
            for (child in fileOrDirectory.listFiles())
                deleteRecursive(child)
        fileOrDirectory.delete()
    }

    override fun clicklandscape(index: Int, type: String) {
        // In landscape each tap toggles the toolbar and l2 together; the thumbnail strip stays
        // hidden in both states.
        if (type == "ORIENTATION_LANDSCAPE") {
            if (toolbar!!.visibility == View.GONE) {
                toolbar!!.visibility = LinearLayout.VISIBLE
                l2!!.visibility = LinearLayout.VISIBLE
                thumbnailRecycler!!.visibility = View.GONE
            } else if (toolbar!!.visibility == View.VISIBLE) {
                toolbar!!.visibility = LinearLayout.GONE
                l2!!.visibility = LinearLayout.GONE
                thumbnailRecycler!!.visibility = View.GONE
            }
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape switches to fullscreen and hides the toolbar and l2 so the pager fills the
        // screen; portrait reverses this.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            toolbar!!.visibility = View.GONE
            l2!!.visibility = View.GONE
            // Both branches give the pager the same full-size, zero-margin layout params.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            params.setMargins(0, 0, 0, 0)
            idViewPager!!.layoutParams = params
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            toolbar!!.visibility = View.VISIBLE
            l2!!.visibility = View.VISIBLE
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            params.setMargins(0, 0, 0, 0)
            idViewPager!!.layoutParams = params
        }
    }


    private fun getLayoutToBitmap() {
        // Invalidates before building the drawing cache so the capture reflects the current page.
        findViewById<View>(R.id.r1_epaper).invalidate()
        r1_epaper!!.isDrawingCacheEnabled = true
        r1_epaper!!.buildDrawingCache()
        // Quality is set after the cache is built, so it affects only later builds.
        r1_epaper!!.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val b = r1_epaper!!.drawingCache
        mainViewModel!!.cropImageUsingFileProvider(b, this)

    }

    /*method to handle the result of the camera and storage permission request*/

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Kotlin === compares Int values here, the same as == for these codes.
        if (requestCode === CAMERA_PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera Permission Granted", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode === STORAGE_PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A missing "isClipSubscribeExpired" preference counts as expired (true), which
                // lets the capture go ahead.
                val isClipeExpired = Controller.instance!!.getBollanShareperferenceDefaultValue("isClipSubscribeExpired", true)

                // Subscribers and expired-flag users capture the layout; everyone else is sent to
                // resubscribe for clips.
                if (UserSubscribedOrNot()!!) {
                    getLayoutToBitmap()
                } else if (isClipeExpired) {
                    getLayoutToBitmap()
                } else {
                    mainViewModel!!.reSubscribeClip()
                }

            } else {
                // On denial, points the user to app settings instead of asking again.
                mainViewModel!!.showSettingsDialog(this)
            }
        }
    }

    /*method to check the camera and storage permission*/
    fun checkPermission(permission: String, requestCode: Int) {

        // The capture runs straight away only when the permission is already held; otherwise it
        // waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {

            // Requesting the permission
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        } else {
            val isClipeExpired = Controller.instance!!.getBollanShareperferenceDefaultValue("isClipSubscribeExpired", true)

            val session = LoginSession(this)
            session.isAuPlusSubscribed
            session.isEpaperSubscribed

            if (UserSubscribedOrNot()!!) {
                getLayoutToBitmap()
            } else if (isClipeExpired) {
                getLayoutToBitmap()
            } else {
                mainViewModel!!.reSubscribeClip()
            }
        }
    }

}
