package com.org.AmarUjala.news.native_epaper

import android.app.ProgressDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.org.AmarUjala.news.AUModel.Epaper_Stories_Model
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.native_epaper.adapters.ImageViewPagerAdapter
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_CitylistItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClicklandscape
import com.org.AmarUjala.news.native_epaper.model.CityListData
import com.org.AmarUjala.news.native_epaper.viewmodel.EpaperAcrivityViewModel
import java.io.File

class Epaper_native_Second_Activity : AppCompatActivity(), Epaper_CitylistItemClick,
    Epaper_ItemClick,
    Epaper_ItemClicklandscape, INetworkEvent {

    lateinit var viewPager: ViewPager
    lateinit var viewPagerAdapter: ImageViewPagerAdapter
    lateinit var directoryn: File
    private var courseModalArrayList: java.util.ArrayList<Epaper_Stories_Model> = ArrayList()


    private var tvSupplement: TextView? = null
    private var tvDate: TextView? = null
    var _ispageno: Int = 0
    private var textviewSecond: TextView? = null        // yeh hame label name dikhat hai jese city name
    val CROP_PIC_REQUEST_CODE = 0
    private var no_internet_layout12333: RelativeLayout? = null

    val arrayList = java.util.ArrayList<String>()
    val CityListarrayList = java.util.ArrayList<CityListData>()
    val EpaperidarrayList = java.util.ArrayList<String>()
    val arrayListMain = java.util.ArrayList<String>()
    val arrayListPages_count = java.util.ArrayList<String>()

    val arrayListMain_spinner = java.util.ArrayList<String>()

    private var spinnerEpaperSupplement: Spinner? = null
    private var spinner_page_count: Spinner? = null

    private var notificationSession: NotificationSession? = null
    var _isEpaerId: String = ""                             //yeh hame id le jata hai
    var _isDate: String = ""
    var _isFullDate: String = ""
    var _isEpaper_type: String = ""
    var _iscity: String = ""
    var Count: Int? = null
    private var mNotificationSession: NotificationSession? = null
    private var isDialogBlock: Boolean = false
    lateinit var sss: ArrayList<String>
    var size_page_count: String = ""

    var showInterstitialAdOnLoad = false
    var showRewardedAdOnLoad = false
    var isRewardedAdEarned = false
    private var loadingCountdownTimer: CountDownTimer? = null
    var rewardedAd: RewardedAd? = null
    var rewardedAdLoadCallback: RewardedAdLoadCallback? = null
    var subscriptionDialog: BottomSheetDialog? = null
    var SubscriptionDialogfinish: BottomSheetDialog? = null
    private var mProcessDialog: ProgressDialog? = null
    var showRewarded_viewall: Boolean = false
    var IsAganin_showreward_Dialog: Boolean = false
    var mainViewModel: EpaperAcrivityViewModel? = null

    var adCallback: OnUserEarnedRewardListener? = null
    var showRewardedAdOnLoad1233: Boolean = false
    var showreward_Dialog: Boolean = false
    var NoInterConnection: RelativeLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the epaper pages out of screenshots, screen recordings and the
        // recent-apps thumbnail; it is set before setContentView so the first frame is already
        // protected.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.active_native_epaperscreen)
        courseModalArrayList = java.util.ArrayList()
        mNotificationSession = NotificationSession(this)
        // Read before init() and before the extras are processed, because the rewarded-ad dialog
        // decision below depends on this flag.
        isDialogBlock = Controller.instance!!.getBollanShareperference("_isFlag_counter")

        // init() must run before the no-internet branch below, which dereferences
        // no_internet_layout12333 with !! and would throw if it were still null.
        init()
        mainViewModel = ViewModelProvider(this).get(EpaperAcrivityViewModel::class.java)
        // The view model is given this Activity as its context, so every call to mainViewModel
        // below must come after this line.
        mainViewModel!!.setContext(this)
        mProcessDialog = ProgressDialog(this)
        mProcessDialog!!.setCancelable(false)
        mProcessDialog!!.setMessage("Please wait ")
        mainViewModel!!.showReward_data(false)

        mainViewModel!!.thirty_Days_panel()

        notificationSession = NotificationSession(this)



        if (AUUtils.getInstance().isNetworkAvailable(this)) {
            mainViewModel?.refreshCity()
        } else {
            // With no network, the city list is never requested and only the offline layout is
            // shown; the rest of onCreate still runs.
            no_internet_layout12333!!.visibility = View.VISIBLE
        }
        // A 5000 ms timer with 1000 ms ticks; onTick does nothing, so only onFinish matters. When
        // it fires it stops waiting for a rewarded ad and hides the dialog, so a slow ad load
        // cannot block the screen for more than 5 seconds.
        loadingCountdownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                showRewardedAdOnLoad = false
                hideDialog()

            }
        }
        // Rewarded ads are loaded only when the stored ads status is exactly "enable"; any other
        // value, including null, skips loading.
        if (notificationSession!!.getAdsStatus().equals("enable")) {
            rewardedAdLoad();
        }
        inIt()
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        val extras = intent.extras
        if (extras != null) {
            Count = extras.getInt("postion_count")
            // Each extra is forced with !!, so if "postion_count" is present but any of these
            // string keys is missing, onCreate throws a NullPointerException.
            _isDate = extras.getString("postion_Date")!!
            _isFullDate = extras.getString("Fulldate")!!
            _isEpaper_type = extras.getString("epaper_type")!!
            _iscity = extras.getString("city")!!
            textviewSecond!!.text = _iscity.capitalize()
            Controller.instance!!.logAnalyticsEvent(
                "edition",
                "edition",
                _iscity.capitalize()
            )
            tvDate!!.text = _isDate.toString()
            val ss = LoginSession(this)
            ss.isAuPlusSubscribed
            ss.isEpaperSubscribed
            // Free users get the "free" analytics tag. The rewarded-ad dialog opens only when the
            // stored flag is set and the read status is not exactly "subscription expired", since
            // the comparison is case-sensitive.
            if (!UserSubscribedOrNot()!!) {
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "free")
                if (isDialogBlock && !mainViewModel?.getReadExpired()
                        .equals("subscription expired", ignoreCase = false)
                ) showRewardedAdDialog()
            } else {
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "paid")
            }
        }
        // Called even without extras; in that case _iscity and _isEpaper_type keep their ""
        // defaults.
        mainViewModel!!.getdata(
            this,
            false
        )
        Controller.instance!!.saveStringShareperference("cityname", _iscity)
        // The type "Epaper" is shown and logged as "main"; any other type, including "", is shown
        // as it is.
        if (_isEpaper_type == "Epaper") {
            tvSupplement!!.text = "main"
            Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", "main")
        } else {
            tvSupplement!!.text = _isEpaper_type
            Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", _isEpaper_type)
        }
        // The spinner adapters wrap the same lists the activity fills later, so those lists must
        // be changed in place and followed by notifyDataSetChanged, not replaced.
        val dataAdapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(this, R.layout.spinner_item, arrayListMain_spinner)
        dataAdapter.setDropDownViewResource(R.layout.spinner_item)
        spinnerEpaperSupplement!!.adapter = dataAdapter
        val dataAdapter1: ArrayAdapter<String?> =
            ArrayAdapter<String?>(this, R.layout.spinner_item, arrayListPages_count)
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item)
        spinner_page_count!!.adapter = dataAdapter1
    }
}
