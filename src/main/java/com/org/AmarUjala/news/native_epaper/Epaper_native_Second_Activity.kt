/*
 * Runs the e-paper reader screen. The view model's edition list arrives through LiveData and
 * becomes a ViewPager2 of page images, a supplement spinner, a page-number spinner and an offline
 * copy of the shown entry's pages. For readers whose session reports neither subscription, a page
 * meter kept in shared preferences (BlockCounter checked against FrequencyCounter) sets
 * isDialogBlock. While it is set, the pager snaps back and most toolbar actions open a rewarded-ad
 * bottom sheet instead of acting; hideDialog later clears the block and re-arms the meter. City,
 * date and supplement changes go back through the view model and are redrawn by the same users
 * observer, so Count, campaignList and the spinner lists must stay index-aligned.
 */
package com.org.AmarUjala.news.native_epaper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.org.AmarUjala.news.AUModel.Epaper_Stories_Model
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Epaper.CityTrendingFragment
import com.org.AmarUjala.news.Epaper.EPaperActivity
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.Network.RequestBean
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.Utils.AppUtils
import com.org.AmarUjala.news.login.LoginActivity1_l
import com.org.AmarUjala.news.native_epaper.adapters.EPaperCityTradingAdapter
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_CampaignAdapter
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_CustomAdapter
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_ThumbnailAdapter
import com.org.AmarUjala.news.native_epaper.adapters.ImageViewPagerAdapter
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_CitylistItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClicklandscape
import com.org.AmarUjala.news.native_epaper.model.CityListData
import com.org.AmarUjala.news.native_epaper.model.EpaperListData
import com.org.AmarUjala.news.native_epaper.viewmodel.EpaperAcrivityViewModel
import com.theartofdev.edmodo.cropper.CropImage
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

/**
 * Native e-paper reader screen: the edition's pages in a pager with the page meter and the
 * rewarded-ad paywall, date picker, city list dialog and its filtering, click handlers, offline
 * save, orientation changes, the permission flow and the city-trending last page.
 */
class Epaper_native_Second_Activity : AppCompatActivity(), Epaper_CitylistItemClick,
    Epaper_ItemClick, Epaper_ItemClicklandscape, INetworkEvent {

    /**
     * Request code checked in onActivityResult: a result carrying it with non-null data is read as
     * a cropped bitmap from the "data" extra and saved through the view model.
     */
    private val CROP_PIC_REQUEST_CODE = 2

    private val SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage"

    /**
     * Request code whose permission result only produces a granted or denied toast in
     * onRequestPermissionsResult.
     */
    private val CAMERA_PERMISSION_CODE = 100

    /**
     * Request code used by the crop button's permission request; a grant runs the same
     * subscription check as checkPermission, then captures the layout or asks the reader to
     * resubscribe.
     */
    private val STORAGE_PERMISSION_CODE = 101

    var checkDirection = 0
    private var _ispageno = 1
    /**
     * Progress dialog that cannot be cancelled. showDialog shows it while a rewarded ad loads and
     * hideDialog dismisses it; it is created in onCreate before any ad path can reach those
     * helpers.
     */
    private var mProcessDialog: ProgressDialog? = null
    /**
     * Private app directory obtained in saveOfflineData. It is deleted with all its contents and
     * refilled whenever another entry is loaded. Being lateinit, it can be read only after
     * saveOfflineData has run at least once.
     */
    lateinit var directoryn: File
    private var adapter: Epaper_CampaignAdapter? = null
    lateinit var viewPagerAdapter: ImageViewPagerAdapter
    private lateinit var adapterCitylist: Epaper_CustomAdapter
    private var ePaperTrendingAdapter: EPaperCityTradingAdapter? = null

    /**
     * City search dialog, built anew by every getcitylist call. clickList dismisses it, so a row
     * click relies on getcitylist having run first.
     */
    lateinit var reSubscribeDialog: Dialog
    /**
     * Rewarded-ad paywall sheet, inflated once in inIt. showRewardedAdDialog looks up its views
     * again and replaces their listeners each time it is shown.
     */
    private var subscriptionDialog: BottomSheetDialog? = null
    private var SubscriptionDialogfinish: BottomSheetDialog? = null
    var mainViewModel: EpaperAcrivityViewModel? = null
    /**
     * Stories for the city-trending list. getCityTrending clears and refills this list, and the
     * trending adapter is handed this same list object.
     */
    private var courseModalArrayList: ArrayList<Epaper_Stories_Model>? = null
    /**
     * Entries currently shown. After the users observer runs, this points at campaignList_all, the
     * copy whose last entry carries one extra page, so any page count read from it for the last
     * entry includes that page.
     */
    private var campaignList: ArrayList<EpaperListData> = ArrayList()
    /**
     * Rebuilt on every users update. Every entry is copied unchanged except the last, whose count
     * grows by one and whose isCount becomes true; for example counts "12" and "4" become "12" and
     * "5".
     */
    private var campaignList_all: ArrayList<EpaperListData> = ArrayList()
    /**
     * Edition names from the city list, index-aligned with EpaperidarrayList, so one city spinner
     * position picks both the name and the id. The next button does nothing while this list is
     * empty.
     */
    private val arrayList: ArrayList<String> = java.util.ArrayList()
    lateinit var sss: ArrayList<String>
    /**
     * Full city rows, handed to the search dialog's adapter. The cityList observer refills this
     * list, and getcitylist builds a new adapter over it each time.
     */
    private val CityListarrayList: java.util.ArrayList<CityListData> = java.util.ArrayList()
    private val EpaperidarrayList: java.util.ArrayList<String> = java.util.ArrayList()

    private var thumbnailAdapter: Epaper_ThumbnailAdapter? = null
    /**
     * Index of the shown entry in campaignList and in the supplement spinner. It comes from the
     * "postion_count" extra (0 when absent), follows the supplement spinner, and goes back to 0 on
     * a city click or an online date pick. Most readers unwrap it with !!, so it is never set to
     * null.
     */
    private var Count: Int? = 0
    var _isPostion = 0
    var _isPostion_Selected = 0
    var _isPostion123 = 0
    var currentItem123 = 0
    private var _isEpaerId: String = ""        //yeh hame id le jata hai
    private var _isDate: String = ""
    private var _isEpaper_type: String = ""
    /**
     * Date sent with data requests. A date picked in show_celender is written as year-month-day
     * without zero padding, and the month is the picker's zero-based month plus one. So the
     * seventh day of the fourth month ends in "-4-7".
     */
    private var _isFullDate: String = ""
    private var _iscity: String = ""
    /**
     * Gate that closes for 500 ms after each inIt_ss call and is reopened from a timer thread.
     * callLeftRightSwap also needs it open before it shows its first-page or last-page toast, so
     * no edge toast follows straight after a supplement switch.
     */
    private var isMethodAllowed = true
    /**
     * Debounce for callLeftRightSwap. The first call closes it and a timer reopens it 300 ms
     * later; calls arriving in between are dropped without any edge handling.
     */
    private var isMethodAllowedN = true
    private val arrayListMain: ArrayList<String> = java.util.ArrayList()
    /**
     * Page labels "1" up to the entry's page count. A spinner position maps straight to a pager
     * index, so label "5" moves the pager to index 4.
     */
    private val arrayListPages_count: ArrayList<String> = java.util.ArrayList()
    private var size_page_count: String = ""
    /**
     * Supplement titles, index-aligned with campaignList, with an "Epaper" title stored as "Main".
     * It backs the supplement spinner and supplies _isEpaper_type when the supplement changes.
     */
    private val arrayListMain_spinner: ArrayList<String> = java.util.ArrayList()
    var isSaveCounter = false
    var isSaveCounter_restricted = false
    /**
     * True while a free reader is over the page meter. It is restored from the "_isFlag_counter"
     * preference in onCreate and persisted when the sheet's close button is pressed. hideDialog
     * and the watch-video button clear it. While it is true, most actions open the rewarded-ad
     * sheet instead of running.
     */
    var isDialogBlock = false
    var isC2Saved = false
    var isDialogBlock_is = false
    var buttonRotatee: ImageButton? = null
    var buttonOffline: ImageButton? = null
    var cropImageView1: ImageButton? = null
    /**
     * Set by the supplement spinner just before inIt_ss, so that ssssss runs once; ssssss clears
     * it, and clickList clears it too.
     */
    var isRechedToStart = false
    /**
     * Set when the pager lands on index 0 and cleared by any forward move off the first page.
     * While it is set, callLeftRightSwap treats a non-last position as the first-page edge.
     */
    var isRechedToBack = false
    var isRechedToBack1 = false
    /**
     * Set when a forward move lands on the last index. callLeftRightSwap uses it together with
     * counterRight to decide when to show the last-page toast, and clickList clears it.
     */
    var isRechedToEnd = false
    var tvDate: TextView? = null
    var tvTotalPages: TextView? = null
    var tvViewAll: TextView? = null
    var spinner_page_count: Spinner? = null
    var epapercitySpinner: Spinner? = null
    var no_internet_layout12333: RelativeLayout? = null
    var btn_try_again: Button? = null
    var thumbnailRecycler: RecyclerView? = null
    lateinit var viewPager: ViewPager
    var idViewPager: ViewPager2? = null
    var _rlPageNo: LinearLayout? = null
    var cross_Doenlaod: ImageView? = null
    var l2: LinearLayout? = null
    var textviewSecond: TextView? = null        // yeh hame label name dikhat hai jese city name
    var layout_Down: LinearLayout? = null
    var toolbar: Toolbar? = null
    var rlShare: RelativeLayout? = null
    var rlBack: RelativeLayout? = null
    var rlCity: RelativeLayout? = null
    var rlNext: RelativeLayout? = null
    var rlPrevious: RelativeLayout? = null
    var rlCalendar: RelativeLayout? = null
    var tvPageNo: TextView? = null
    var rlViewAll: RelativeLayout? = null
    var rlThumbnail: LinearLayout? = null
    var rlSupplement: LinearLayout? = null
    var tvSupplement: TextView? = null
    /**
     * True while a load is expected to call back and show its ad. The load callbacks act on
     * showRewardedAdOnLoad only while this is still true, and clear it when they do.
     */
    var isRewardedAdLoading = false
    var r1_epaper: RelativeLayout? = null
    var spinnerEpaperSupplement: Spinner? = null
    var NoInterConnection: RelativeLayout? = null
    var showInterstitialAdOnLoad = false
    var showRewardedAdOnLoad = false
    var showRewardedAdOnLoad1233 = false
    var showRewarded_viewall = false
    /**
     * Set when a rewarded load fails with one of the listed error codes. While it is true,
     * startLoadRewardedAd returns without loading; a successful load clears it.
     */
    var isRewardedAdLoadFailed = false
    var showreward_Dialog = false
    var IsAganin_showreward_Dialog = false
    /**
     * Set by the earned-reward listeners. While it is true, a finished load no longer sends the
     * show broadcast.
     */
    var isRewardedAdEarned = false
    /**
     * Most recently loaded rewarded ad. Several overlapping load callbacks write it, so the load
     * that finishes last is the one kept.
     */
    var rewardedAd: RewardedAd? = null
    var auwebCityFullSlug: String = ""
    var auwebCitySlug: String = ""
    /**
     * Set by clickList so that the next first-page toast in callLeftRightSwap is skipped once,
     * clearing the flag instead.
     */
    var isCityCick = false
    /**
     * First-page edge counter. The first push at the start only increments it and later pushes
     * show the toast. It is reset to 0 when a backward move reaches index 0.
     */
    var counter = 0
    /**
     * Last-page edge counter with the same rule as counter. It is reset to 0 when a forward move
     * reaches the last index, so that landing counts once and the following push shows the toast.
     */
    var counterRight = 0
    var isRechedApiEnents = false
    var mNotificationSession: NotificationSession? = null
    var adCallback: OnUserEarnedRewardListener? = null
    /**
     * Five-second one-shot timer started by showDialog. When it finishes it drops any pending
     * show-on-load and calls hideDialog, which also lifts the block and resets the meter whether
     * or not an ad was shown.
     */
    private var loadingCountdownTimer: CountDownTimer? = null
    private var rewardedAdLoadCallback: RewardedAdLoadCallback? = null
    private var notificationSession: NotificationSession? = null

    // Clears the previous offline copy, then saves every page on its own background thread
    private fun saveOfflineData(i: Int) {
       // The page total comes from entry i and must be a decimal string, or toInt throws
       // NumberFormatException. A count of 0 leaves the loop below empty, so only the deletion
       // happens.
       var stringCounter = campaignList.get(i).count.toInt()
        val cw = ContextWrapper(applicationContext)
         // getDir returns a private directory in the app's data folder, creating it when missing.
         // deleteRecursive then removes it with everything inside, so pages of an earlier entry
         // are not kept next to the new ones.
         directoryn= cw.getDir("imageDir", Context.MODE_PRIVATE)
        deleteRecursive(directoryn)
        // Pages are numbered from 1 to match the two-digit path segment: page 3 of 12 is fetched
        // from the prefix plus "03/hdimage.jpg".
        for (counterP1 in 1..stringCounter) {
        // The URL prefix for every page is taken from the entry at Count.
        val originalImage1= campaignList.get(Count!!).image
            // Splitting on the page-one suffix leaves the shared prefix in element 0. The pattern
            // is a regular expression, so its dot matches any character. A URL without the suffix
            // comes back whole in element 0.
            val separated1 = originalImage1.split("01/hdimage.jpg".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val finalCounterP = counterP1
            // Each thread only starts one Glide request; the loaded bitmap is delivered to an
            // OfflineDataTarget for that page number.
            Thread { saveOfflineDataLambda15(this, separated1, finalCounterP, cw)
            }.start()
            if (counterP1 == stringCounter) {
                return
            }
        }
    }



    /**
     * Reports a "views" analytics event for the page the pager is showing. The page number comes
     * from idViewPager.currentItem, not from url: with currentItem 4 the URL becomes the prefix
     * plus "05/hdimage.jpg" and pageNo is "5". It needs idViewPager bound by init(). The prefix is
     * meaningful only when url holds the page-one suffix.
     */
    fun  getAPiEvesnts(userId: String?, url: String, shareCity: String){

        // Builds the current page's image URL from the first page's URL
        val separated1 = url.split("01/hdimage.jpg".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val pages_format_string = String.format("%02d", idViewPager!!.currentItem + 1)
        val url12=  separated1[0]+pages_format_string+"/hdimage.jpg"

        // The second argument is the literal string "url", not the built URL.
        Controller.instance!!.trackScreenFirebase("EPaper Main Scroll", "url")
        val requestBean = RequestBean()
        requestBean.user_id=userId
        // Every occurrence of the fixed token in the built URL is replaced before the URL is sent.
        requestBean.url= url12.replace("c92q","epaper")
        requestBean.city=shareCity
        requestBean.pageNo= (idViewPager!!.currentItem + 1).toString()
        requestBean.source= "android"
        requestBean.event_type= "views"
        // The event is posted to EPAPER_ANALYTICS_URL with immediate Volley priority, using this
        // activity as the network event listener.
        val networkService = com.org.AmarUjala.news.Network.NetworkService(this, API.EPAPER_ANALYTICS_URL, "post", Request.Priority.IMMEDIATE, -1L, -1L)
        networkService.call(requestBean)

    }

    /**
     * Order matters here. init() binds the views, the view model is created next, and inIt() runs
     * after both, because it registers listeners on those views and observes the view model's
     * LiveData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. The crop
        // feature still works because it renders the layout's own drawing cache instead of
        // capturing the screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        setContentView(R.layout.active_native_epaperscreen)
        courseModalArrayList = java.util.ArrayList()
        mNotificationSession = NotificationSession(this)
        // Restoring the block flag here lets a tripped meter survive leaving and reopening the
        // reader.
        isDialogBlock = Controller.instance!!.getBollanShareperference("_isFlag_counter")

        init()
        mainViewModel = ViewModelProvider(this).get(EpaperAcrivityViewModel::class.java)
        mainViewModel!!.context = this
        // The progress dialog must exist before any rewarded-ad path calls showDialog or
        // hideDialog.
        mProcessDialog = ProgressDialog(this)
        mProcessDialog!!.setCancelable(false)
        mProcessDialog!!.setMessage("Please wait ")
        mainViewModel!!.showReward_data(false)

        mainViewModel!!.thirty_Days_panel()

        notificationSession = NotificationSession(this)



        // Without a network the city list is never requested and the no-internet layout is shown.
        // Its try-again button, bound in init, restarts the activity once the network is back.
        if (AUUtils.getInstance().isNetworkAvailable(this)) {
            mainViewModel?.refreshCity()
        } else {
            no_internet_layout12333!!.visibility = View.VISIBLE
        }
        // onTick is empty, so only the finish matters. The timer is created before rewardedAdLoad
        // and inIt, so showDialog finds it non-null and can start it.
        loadingCountdownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                showRewardedAdOnLoad = false
                hideDialog()

            }
        }
        // Rewarded ads are preloaded only when the session's ads status is exactly "enable".
        // Otherwise rewardedAd stays null until a later path loads one.
        if (notificationSession!!.getAdsStatus().equals("enable")) {
            rewardedAdLoad();
        }
        // inIt must come after the view model, the progress dialog and the timer exist, because it
        // observes mainViewModel's LiveData and its listeners use the dialog helpers.
        inIt()
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        // When extras are present, each string extra is required and a missing key makes !! throw.
        // Count falls back to 0 when "postion_count" is absent.
        val extras = intent.extras
        if (extras != null) {
            Count = extras.getInt("postion_count")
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
            // A free reader whose block was restored sees the sheet at once, unless the view
            // model's ReadExpired text is exactly "subscription expired".
            if (!UserSubscribedOrNot()!!) {
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "free")
                if (isDialogBlock && !mainViewModel?.ReadExpired
                        .equals("subscription expired", ignoreCase = false)
                ) showRewardedAdDialog()
            } else {
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "paid")
            }
        }
        // Requests the edition data. The users observer registered in inIt builds the pager and
        // spinners from whatever the view model publishes.
        mainViewModel!!.getdata(
            this,
            false
        )
        // The current city is stored under "cityname"; the offline-icon checks compare that value
        // with the downloaded city.
        Controller.instance!!.saveStringShareperference("cityname", _iscity)
        if (_isEpaper_type == "Epaper") {
            tvSupplement!!.text = "main"
            Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", "main")
        } else {
            tvSupplement!!.text = _isEpaper_type
            Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", _isEpaper_type)
        }
        // Both spinners get adapters over the very list objects that the users observer later
        // clears and refills. That is why the observer's notifyDataSetChanged calls are enough to
        // update them.
        val dataAdapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(this, R.layout.spinner_item, arrayListMain_spinner)
        dataAdapter.setDropDownViewResource(R.layout.spinner_item)
        spinnerEpaperSupplement!!.adapter = dataAdapter
        val dataAdapter1: ArrayAdapter<String?> =
            ArrayAdapter<String?>(this, R.layout.spinner_item, arrayListPages_count)
        dataAdapter1.setDropDownViewResource(R.layout.spinner_item)
        spinner_page_count!!.adapter = dataAdapter1
    }


    /**
     * Wires every listener and observer. It runs once from onCreate, after init() has bound the
     * views, so the view fields unwrapped here are already set.
     */
    @SuppressLint("ClickableViewAccessibility", "SuspiciousIndentation", "NotifyDataSetChanged")
    private fun inIt() {

        subscriptionDialog = BottomSheetDialog(this@Epaper_native_Second_Activity, R.style.BottomSheetDialogStyle)
        // BottomSheetView
        subscriptionDialog!!.setContentView(R.layout.dialog_subscription_epaper)

        // Applies the orientation the activity starts in. Landscape hides the toolbar and the l2
        // strip, makes the window fullscreen and lets the pager fill the screen; portrait clears
        // fullscreen. onConfigurationChanged does the same for later rotations.
        val newConfig: Configuration = this.resources.configuration
        newConfig.let {

            if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                subscriptionDialog!!.dismiss()
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                toolbar!!.visibility=View.GONE
                l2!!.visibility=View.GONE
                // Set ViewPager2 margins to fill the whole screen (0dp all around)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,  // Width
                    ViewGroup.LayoutParams.MATCH_PARENT   // Height
                )
                params.setMargins(0, 0, 0, 0)  // Remove margins
                idViewPager!!.layoutParams = params // For ViewPager2
            }else{
                subscriptionDialog!!.dismiss()
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }


        }




        val height = resources.displayMetrics.heightPixels
        // Dividing by 1 keeps the full screen height as the peek height, so the sheet opens
        // showing its whole content.
        subscriptionDialog!!.behavior.peekHeight = height / 1









        // The calendar, supplement, city, view-all, next and previous buttons share one gate. With
        // no network they show a snackbar. A free reader while isDialogBlock is set gets the
        // rewarded-ad sheet instead of the action. Subscribers and unblocked free readers get the
        // action.
        rlCalendar!!.setOnClickListener {
            val activity: Activity = this@Epaper_native_Second_Activity

            if(AUUtils.getInstance().isNetworkAvailable(activity)) {
                val userSubscribedOrNot = UserSubscribedOrNot()!!

                if (!userSubscribedOrNot) {
                    if (!isDialogBlock) {
                        show_celender()
                    } else {
                        showRewardedAdDialog()


                    }
                } else
                    show_celender()
            }else
                AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
        }

        rlSupplement!!.setOnClickListener {
            val activity: Activity = this@Epaper_native_Second_Activity

            if(AUUtils.getInstance().isNetworkAvailable(activity)) {
                val userSubscribedOrNot = UserSubscribedOrNot()!!
                if (!userSubscribedOrNot)
                    if (!isDialogBlock) {
                        spinnerEpaperSupplement!!.performClick()
                    } else {
                        showRewardedAdDialog()
                    }
                else
                    spinnerEpaperSupplement!!.performClick()
            }else
                AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
        }

        // Unlike those buttons, the page-number button has no network check. It opens the page
        // spinner, or the sheet under the same subscription and block rule.
        _rlPageNo!!.setOnClickListener {
            val session = LoginSession(this@Epaper_native_Second_Activity)
            session.isAuPlusSubscribed()
            session.isEpaperSubscribed()
            val userSubscribedOrNot = UserSubscribedOrNot()!!

            if (!userSubscribedOrNot) {
                if (!isDialogBlock) {
                    spinner_page_count!!.performClick()
                } else {
                    showRewardedAdDialog()
                }
            } else {
                spinner_page_count!!.performClick()
            }
        }
        // Android spinners also report their initial selection when first laid out, so this can
        // run without a tap. A free, blocked reader is shown the sheet, but the supplement switch
        // still goes ahead.
        spinnerEpaperSupplement!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {

                val session = LoginSession(this@Epaper_native_Second_Activity)
                session.isAuPlusSubscribed()
                session.isEpaperSubscribed()
                val userSubscribedOrNot = UserSubscribedOrNot()!!

                if (!userSubscribedOrNot) {
                    showRewarded_viewall = false
                    var checkRewarded = isDialogBlock
                    if (checkRewarded) showRewardedAdDialog()
                }

                // Count must change before inIt_ss, because ssssss reads campaignList[Count] for
                // the page spinner.
                Count = i

                mainViewModel!!.showReward_data(false)
                // Arming isRechedToStart makes inIt_ss rebuild the pager. If the 500 ms gate is
                // still closed, the selection only changes Count and the flag stays armed for the
                // next call.
                isRechedToStart = true

                inIt_ss(i)

                val typename = Controller.instance!!.getStringShareperference("citynameDownload")
                val citynameDwnld = Controller.instance!!.getStringShareperference("typenameDownload")
                val dateDwnld = Controller.instance!!.getStringShareperference("full_dateDownload")

                // The value stored under "citynameDownload" is compared with "cityname", the one
                // under "typenameDownload" with the current type, and "full_dateDownload" with the
                // full date. The icon turns green only when all three match the entry on screen,
                // and shows the plain download icon otherwise.
                if(typename!="") {
                    if (Controller.instance!!.getStringShareperference("cityname") == typename && _isEpaper_type == citynameDwnld && _isFullDate == dateDwnld)
                        buttonOffline!!.setBackgroundResource(R.drawable.green_download)
                    else
                        buttonOffline!!.setBackgroundResource(R.drawable.download_icon)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {


            }
        }



        // Selecting a page label jumps the pager to that index. Labels start at "1", so the
        // spinner position equals the pager index.
        spinner_page_count!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                idViewPager!!.currentItem = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Handle case when nothing is selected (optional)
            }
        }
        rlCity!!.setOnClickListener {
            val activity: Activity = this@Epaper_native_Second_Activity

            if(AUUtils.getInstance().isNetworkAvailable(activity)) {
                val userSubscribedOrNot = UserSubscribedOrNot()!!
                if (!userSubscribedOrNot) {
                    if (!isDialogBlock) {
                        getcitylist()
                    } else {
                        showRewardedAdDialog()
                    }
                } else {
                    getcitylist()
                }
            }else
                AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
        }

        // From Android 13 (TIRAMISU) the media-images permission is requested, before that
        // write-external-storage. Both requests share STORAGE_PERMISSION_CODE and, once granted,
        // end in the same capture-or-resubscribe decision.
        cropImageView1!!.setOnClickListener {
            val activity: Activity = this@Epaper_native_Second_Activity

            if(AUUtils.getInstance().isNetworkAvailable(activity)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    checkPermission(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        STORAGE_PERMISSION_CODE
                    )
                } else
                    checkPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        STORAGE_PERMISSION_CODE
                    )
            }else
                AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
        }

        // For allowed readers this toggles the thumbnail strip. Closing it restores the view-all
        // icon; opening it swaps in a cancel icon bounded to 20 by 20 pixels and rebuilds the
        // thumbnail adapter through thumnailView.
        rlViewAll!!.setOnClickListener {
            val activity: Activity = this@Epaper_native_Second_Activity

            LoginSession(this@Epaper_native_Second_Activity)
            if(AUUtils.getInstance().isNetworkAvailable(activity)) {
                thumbnailRecycler!!.visibility = View.VISIBLE

                val userSubscribedOrNot = UserSubscribedOrNot()!!
                if (!userSubscribedOrNot) {
                    if (!isDialogBlock) {


                        if (rlThumbnail!!.visibility == View.VISIBLE) {
                            rlThumbnail!!.visibility = View.GONE
                            tvViewAll!!.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.view_all_square, 0, 0, 0
                            )

                        } else {
                            val img = resources.getDrawable(R.drawable.cancel_white)
                            img.setBounds(0, 0, 20, 20)
                            tvViewAll!!.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)
                            rlThumbnail!!.visibility = View.VISIBLE
                            thumnailView()
                        }

                    } else {
                        showRewardedAdDialog()
                    }
                } else {

                    if (rlThumbnail!!.visibility == View.VISIBLE) {
                        rlThumbnail!!.visibility = View.GONE
                        tvViewAll!!.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.view_all_square, 0, 0, 0
                        )

                    } else {
                        rlThumbnail!!.visibility = View.VISIBLE
                        val img = resources.getDrawable(R.drawable.cancel_white)
                        img.setBounds(0, 0, 20, 20)
                        tvViewAll!!.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null)
                        thumnailView()
                    }


                }
            }else
                AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
        }




        // Offline reading is for subscribers: they open DownLoadedEpaperActivty with the current
        // entry's page count, city, full date and type. Free readers get the view model's offline
        // subscription dialog instead. getHideStrips runs first in both cases.
        buttonOffline!!.setOnClickListener {
            val activity: Activity = this@Epaper_native_Second_Activity



            if(AUUtils.getInstance().isNetworkAvailable(activity)){
                mainViewModel!!.getHideStrips(layout_Down)

            val session = LoginSession(this@Epaper_native_Second_Activity)
            session.isAuPlusSubscribed()
            session.isEpaperSubscribed()
            val userSubscribedOrNot = UserSubscribedOrNot()!!


            if (userSubscribedOrNot) {

                val intent = Intent(activity, DownLoadedEpaperActivty::class.java)
                // For the last entry this count already includes the extra page added by the users
                // observer.
                intent.putExtra("count_list", campaignList[Count!!].count)
                intent.putExtra("Cityname", _iscity)
                intent.putExtra("_Epaper_Fulldate", _isFullDate)
                intent.putExtra("_Epaper_type", _isEpaper_type)
                startActivity(intent)
            } else {
                mainViewModel?.showOfflineSusDialog_data()

            }

        }else
            AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
    }



      // Requests the opposite of the current orientation. The layout change then comes from
      // onConfigurationChanged, or from inIt's start-up check when the activity is recreated.
      buttonRotatee!!.setOnClickListener {
            subscriptionDialog!!.dismiss()

            val newConfig: Configuration = this.resources.configuration
            newConfig.let {

              if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                  requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
              }else{
                  requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          }
      }
        }

        // The view model builds the share from the list, the pager's current page and Count.
        rlShare!!.setOnClickListener {

            mainViewModel!!.shareUrl(campaignList, rlShare!!, idViewPager!!, Count)
        }
        rlBack!!.setOnClickListener {
            finish()
        }


            // The index the pager leaves is what reaches callLeftRightSwap. On index 10 of 12 the
            // pager moves to 11 and the call gets 10. On the last index 11, ViewPager2 clamps the
            // request for 12 back to 11, and the call gets 11, so 11 + 1 equals the count and the
            // last-page rule applies.
            rlNext!!.setOnClickListener {
                val activity: Activity = this@Epaper_native_Second_Activity

                if(AUUtils.getInstance().isNetworkAvailable(activity)){
                val userSubscribedOrNot = UserSubscribedOrNot()!!
                if (!userSubscribedOrNot) {
                    if (!isDialogBlock) {
                        var currentItem = idViewPager!!.currentItem
                        if (!arrayList.isEmpty()) {
                            currentItem++
                            idViewPager!!.currentItem = currentItem
                            callLeftRightSwap(currentItem - 1)

                        }

                    } else {
                        showRewardedAdDialog()
                    }
                } else {
                    var currentItem = idViewPager!!.currentItem
                    if (!arrayList.isEmpty()) {
                        currentItem++
                        idViewPager!!.currentItem = currentItem
                        callLeftRightSwap(currentItem - 1)

                    }


                }
            }else
                    AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
            }

        // A stored 1 under "Download_data" keeps the download hint strip hidden. Closing the strip
        // with the cross stores that 1.
        if (Controller.instance!!.getIntShareperference("Download_data") == 1) {
             layout_Down!!.visibility = View.GONE
        }


        cross_Doenlaod!!.setOnClickListener {

             layout_Down!!.visibility = View.GONE
             Controller.instance!!.saveIntShareperference("Download_data", 1)

        }

            // At index 0 the pager does not move, but callLeftRightSwap(0) still runs, so a
            // repeated push at the start can reach the first-page toast. Elsewhere the pager steps
            // back one and the new index is passed.
            rlPrevious!!.setOnClickListener {
                val activity: Activity = this@Epaper_native_Second_Activity

            if(AUUtils.getInstance().isNetworkAvailable(activity)){
                val userSubscribedOrNot = UserSubscribedOrNot()!!

                if (!userSubscribedOrNot) {
                    if (!isDialogBlock) {
                        var currentItem = idViewPager!!.currentItem

                        if (currentItem > 0) {
                            currentItem--
                            idViewPager!!.currentItem = currentItem
                            callLeftRightSwap(positionGet = currentItem)
                        } else {

                            callLeftRightSwap(positionGet = currentItem)

                        }
                    } else {
                        showRewardedAdDialog()
                    }
                } else {


                    var currentItem = idViewPager!!.currentItem


                    if (currentItem > 0) {
                        currentItem--
                        idViewPager!!.currentItem = currentItem
                        callLeftRightSwap(positionGet = currentItem)

                    } else {
                        callLeftRightSwap(positionGet = currentItem)

                    }

                }
            }else
                AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
            }

        // Runs on every publication of the view model's list and redraws everything for entry
        // Count: both spinner lists, campaignList, the pager adapter, the total-pages label and
        // the offline copy.
        mainViewModel?.users?.observe(this) { campaignlist ->


            arrayListMain.clear()
            arrayListMain_spinner.clear()
            campaignList = campaignlist.data
            campaignList_all.clear()

           // The last entry gets one page added and is flagged as counted
           for(i in 1..campaignList.size){
               if (campaignList.size == i) {
                   // toInt throws if the last count is not a decimal string. The rebuilt last
                   // entry gets true as its final argument, while the others keep their own
                   // isCount.
                   val addEp = EpaperListData(campaignList[i-1].link, campaignList[i-1].image, campaignList[i -1].type, campaignList[i-1].title, (campaignList[i-1].count.toInt() + 1).toString(),true
                   )
                   campaignList_all.add(addEp)
               }else{
                   val addEp = EpaperListData(campaignList[i-1].link, campaignList[i-1].image, campaignList[i-1].type, campaignList[i-1].title, campaignList[i-1].count, campaignList[i-1].isCount)
                   campaignList_all.add(addEp)
               }


            }


            campaignList = campaignList_all




            // Titles are taken from the list as published, which has the same order and size as
            // campaignList, so spinner positions stay aligned with entries.
            for (data in campaignlist.data) {
                arrayListMain.add(data.type)


                if (data.title == "Epaper" )
                    arrayListMain_spinner.add("Main")
                else
                    arrayListMain_spinner.add(data.title)
            }


            // The adapter gets campaignList and Count, so the pager shows the pages of entry
            // Count, with this activity as its listener.
            viewPagerAdapter = ImageViewPagerAdapter(idViewPager!!, this, campaignList, Count, this)



            if (arrayListMain_spinner[Count!!] == "Epaper")
                tvSupplement!!.text = "main"
            else
                tvSupplement!!.text = arrayListMain_spinner[Count!!]


            idViewPager!!.adapter = viewPagerAdapter

            // The total-pages label and the page spinner come from the same count: "12" gives the
            // labels "1" to "12". For the last entry that count includes the added page.
            tvTotalPages!!.text = campaignList[Count!!].count

            size_page_count = campaignList[Count!!].count

            val countpage = size_page_count.toInt()


           arrayListPages_count.clear()
            for (i in 1..countpage) {
                arrayListPages_count.add(i.toString())
            }
            (spinnerEpaperSupplement!!.adapter as? ArrayAdapter<*>)?.notifyDataSetChanged()
            (spinner_page_count!!.adapter as? ArrayAdapter<*>)?.notifyDataSetChanged()
            // Each publication wipes and saves again the offline pages for entry Count.
            saveOfflineData(Count!!)


                    val typename = Controller.instance!!.getStringShareperference("citynameDownload")

                val citynameDwnld = Controller.instance!!.getStringShareperference("typenameDownload")
                val dateDwnld = Controller.instance!!.getStringShareperference("full_dateDownload")


                if(typename!="") {
                    if (Controller.instance!!.getStringShareperference("cityname") == typename && _isEpaper_type == citynameDwnld && _isFullDate == dateDwnld)
                        buttonOffline!!.setBackgroundResource(R.drawable.green_download)
                    else
                        buttonOffline!!.setBackgroundResource(R.drawable.download_icon)
                }



        }


        // Page selection drives the page label, the edge flags, the analytics event and the
        // free-reader page meter; page scrolling drives the edge toasts.
        idViewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // A zero pixel offset means the pager has settled on position, which also happens
                // on the first layout. callLeftRightSwap's 300 ms debounce keeps such repeats from
                // running the edge logic twice.
                if (positionOffsetPixels == 0) {
                    callLeftRightSwap(position)
                }

            }


            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

            }

            override fun onPageSelected(position: Int) {
                val session = LoginSession(this@Epaper_native_Second_Activity)
                // The event is sent on every selection, before the early return and the block
                // check, and takes its URL prefix from entry 0's image.
                getAPiEvesnts(session.getuserId(), campaignList[0].image, _iscity)
                // If the label already shows this page, the selection was handled before and
                // everything below is skipped: label "5" with position 4 returns here. This is
                // also what stops a block snap-back from looping. The label was set to the blocked
                // position plus one when the meter tripped, so the snap-back's own selection
                // returns here, except when that position is 0.
                val pageNo = tvPageNo!!.text.toString()
                if (pageNo.toInt() != 1 && pageNo.toInt() - 1 == position) {
                    return
                }
                // While blocked, a free reader is moved back to the position saved under
                // "BlockPostion" when the meter tripped, and the sheet is shown again. Subscribers
                // pass through even with the flag set.
                if (isDialogBlock) {
                    val userSubscribedOrNot = UserSubscribedOrNot()!!
                    if (!userSubscribedOrNot) {

                        val currentItems = Controller.instance!!.getIntShareperference("BlockPostion")

                        idViewPager!!.currentItem = currentItems

                        showRewardedAdDialog()
                        isDialogBlock = true
                        super.onPageSelected(position)
                        return
                    }
                }
                // Any page change closes an open thumbnail strip and restores its icon.
                if (rlThumbnail!!.visibility == View.VISIBLE) {
                    rlThumbnail!!.visibility = View.GONE

                    tvViewAll!!.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.view_all_square, 0, 0, 0
                    )

                }

                // checkDirection holds the last selected position. Comparing against it tells a
                // forward swipe from a backward one, and it is updated below on every selection
                // that gets past the block.
                if (position > checkDirection) {
                    // The last index is count minus one. With count "12", reaching index 11 resets
                    // counterRight and sets isRechedToEnd, so callLeftRightSwap can warn on the
                    // next push.
                    val currentPage = campaignList[Count!!].count.toInt() - 1
                    if (position != 0) isRechedToBack = false
                    if (position == currentPage) {
                        counterRight = 0
                        isRechedToEnd = true
                    }
                } else if (position < checkDirection) {
                    if (position == 0) {
                        checkDirection = 0
                        counter = 0
                        isRechedToBack = true
                    }
                }
                if (position == 0) isRechedToBack = true
                checkDirection = position

                currentItem123 = position + 1

                _isPostion = position
                val username: String = (_isPostion + 1).toString()
                tvPageNo!!.text = username.toString()

                // The first selection that finds "Download_data" unset stores 1 and leaves the
                // hint strip showing. From the next selection on, the stored 1 hides it.
                val viewDown = Controller.instance!!.getIntShareperference("Download_data")


                if (viewDown == 1) {

                    layout_Down!!.visibility = View.GONE
                }else{
                    Controller.instance!!.saveIntShareperference("Download_data", 1)
                }



                // Page meter for free readers, kept in preferences so it persists across launches.
                // A zero BlockCounter becomes 1. While FrequencyCounter is 0, nothing more
                // happens. Otherwise the counter grows by one per selection until it reaches
                // FrequencyCounter minus one, and the selection after that trips the block. With
                // FrequencyCounter 3 the counter goes 0 to 1, 1 to 2, and the third selection
                // trips the block, saving the position for the snap-back. A trip does not
                // increment the counter; hideDialog or the watch-video button resets it.
                if (!UserSubscribedOrNot()!!) {
                    val currentCounter =
                        Controller.instance!!.getIntShareperference("BlockCounter")
                    val frequencyCounter =
                        Controller.instance!!.getIntShareperference("FrequencyCounter")

                    if( currentCounter == 0) {
                        Controller.instance!!.saveIntShareperference("BlockCounter",currentCounter + 1)
                    }else if( frequencyCounter != 0) {

                        if( currentCounter >= frequencyCounter - 1) {
                            showRewardedAdDialog()
                            isDialogBlock = true
                            Controller.instance!!.saveIntShareperference("BlockPostion", position)
                        }else{
                                Controller.instance!!.saveIntShareperference("BlockCounter",currentCounter + 1)
                            }
                        }

                   }
                // The label is taken from the pager's currentItem, which equals position at this
                // point.
                val count123 = idViewPager!!.currentItem

                tvPageNo!!.text = (count123 + 1).toString()
                super.onPageSelected(position)
            }
        })


        // Rebuilds the city lists and the city spinner whenever the view model publishes cities.
        // The three lists are cleared first, so they stay index-aligned with cityList.
        mainViewModel?.cityList?.observe(this) { cityList ->

            arrayList.clear()
            EpaperidarrayList.clear()
            CityListarrayList.clear()

            CityListarrayList.addAll(cityList)


            for (data in cityList) {
                // Slugs are saved only for the row whose slug equals _iscity. getCityTrending
                // reads them and falls back to a fixed slug when none was saved.
                if(_iscity == data.slug){
                        Controller.instance!!.saveStringShareperference("auwebCityFullSlug",data.auwebCityFullSlug)
                        Controller.instance!!.saveStringShareperference("auwebCitySlug",data.auwebCitySlug)
                }
                arrayList.add(data.edition)
                EpaperidarrayList.add(data.id)
            }


            val adapter = ArrayAdapter(this@Epaper_native_Second_Activity,
                R.layout.epepr_spinner_right_aligned, arrayList)
            adapter.setDropDownViewResource(R.layout.epepr_spinner_right_aligned)
            epapercitySpinner!!.adapter = adapter


                // getPosition compares edition names, not slugs, and returns -1 when _iscity is
                // not among them.
                val index = adapter.getPosition(_iscity)


                // When this changes the selection, the spinner listener below runs, which saves
                // that row and reloads its data.
                epapercitySpinner!!.setSelection(index)



        }
        // Picks the id and name at the same index from the two aligned lists, saves them with the
        // current dates and reloads. The users observer then redraws the pager for the new city.
        epapercitySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, i: Int, l: Long) {
                val session = LoginSession(this@Epaper_native_Second_Activity)
                _isEpaerId = EpaperidarrayList[i]!!
                _iscity = arrayList[i]!!


                // savedata stores the id, full date, city and day before getdata requests them.
                mainViewModel!!.savedata(_isEpaerId, _isFullDate, _iscity, _isDate)
                mainViewModel!!.getdata(this@Epaper_native_Second_Activity, false)

                // The view event carries the shown edition's first-page url (an empty url has no
                // page prefix to build on).
                campaignList.getOrNull(Count!!)?.let { getAPiEvesnts(session.getuserId(), it.image, _iscity) }
                (view as TextView).setTextColor(Color.WHITE)

            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }



    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Each return to the screen tracks it again, resyncs the page label to the pager's index plus
     * one, and rechecks whether the shown entry matches the stored download.
     */
    override fun onResume() {
        super.onResume()
        Controller.instance!!.trackScreenFirebase("EPaper Main Screen",
            "Epaper_Native_SecondActivity")// For Analytics
        tvPageNo!!.text = (idViewPager!!.currentItem + 1).toString()
        val citydownlaod = Controller.instance!!.getStringShareperference("citynameDownload")
        val epaper_type_download = Controller.instance!!.getStringShareperference("typenameDownload")
        val date_download = Controller.instance!!.getStringShareperference("full_dateDownload")
        if (citydownlaod != "") {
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


    /**
     * Opens a date picker on today. Choosing a date reloads the main entry of that date for the
     * stored edition id, and shows the sheet first when a free reader is blocked.
     */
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
                if (!UserSubscribedOrNot()!! && isDialogBlock) {
                    showRewardedAdDialog()
                }
                _isFullDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                // The edition id comes from the "epaper_id" preference, with a fixed fallback id
                // when none is stored. It replaces any id chosen earlier through the city spinner
                // or the city dialog.
                _isEpaerId = Controller.instance!!.getStringShareperferenceDefaultValue("epaper_id", "5bf267f282544772ee019fce")!!

                // Offline, the picked date changes tvDate and _isFullDate, but nothing is saved or
                // reloaded.
                if (AUUtils.getInstance().isNetworkAvailable(this))
                {
                    Count = 0
                    // Count goes back to 0 before refresh, so the redraw shows the first entry of
                    // the new date.
                    mainViewModel!!.refresh(0, _isFullDate, _isEpaerId, false)
                    mainViewModel!!.savedata(_isEpaerId, _isFullDate, _iscity, "" + dayOfMonth)
                }

            }, mYear, mMonth, mDay)
        // maxDate is the current moment, so future days cannot be picked.
        datePickerDialog.datePicker.maxDate = c.timeInMillis
        datePickerDialog.show()

    }


    /**
     * Builds a fresh searchable city dialog each time it is called. Rows come from
     * CityListarrayList, and a row click comes back through clickList.
     */
    fun getcitylist() {
        reSubscribeDialog = Dialog(this)
        reSubscribeDialog!!.setContentView(R.layout.epaper_dailog_epaper)
        val edit_text = reSubscribeDialog!!.findViewById<EditText>(R.id.edit_text)
        val mListView = reSubscribeDialog!!.findViewById<RecyclerView>(R.id.r1_recylar)
        mListView.layoutManager = LinearLayoutManager(this)
        adapterCitylist = Epaper_CustomAdapter(CityListarrayList, this)
        mListView.adapter = adapterCitylist
        edit_text.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The query is trimmed before filtering, so leading and trailing spaces do not
                // change the result. A null text would make !! throw.
                adapterCitylist.filter?.filter(s!!.trim())
                adapterCitylist.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(editable: Editable?) {}
        })
        reSubscribeDialog!!.show()

        // In dark mode the hint and text both use the view colour.
        if (mNotificationSession!!.darkModeStatus) {
            edit_text.setHintTextColor(resources.getColor(R.color.view_clr))
            edit_text.setTextColor(resources.getColor(R.color.view_clr))
        }
    }


    /**
     * Switches to the city picked in the search dialog. It resets Count to 0 and both edge flags,
     * stores the city-trending slugs, saves the choice through the view model and reloads.
     * isCityCick suppresses the first-page toast the reload would otherwise raise once.
     */
    override fun clickList(index: Int, city: String, epaperId: String, auwebCityFullSlug_ss: String, auwebCitySlug_ss: String) {
        isCityCick = true
        reSubscribeDialog!!.dismiss()
        _isEpaerId = epaperId
        _iscity = city
        Count = 0
        isRechedToStart = false
        isRechedToEnd = false
        auwebCityFullSlug = auwebCityFullSlug_ss
        auwebCitySlug = auwebCitySlug_ss
        Controller.instance!!.saveStringShareperference("auwebCityFullSlug", auwebCityFullSlug)
        Controller.instance!!.saveStringShareperference("auwebCitySlug", auwebCitySlug)
        val session = LoginSession(this)
        session.isAuPlusSubscribed
        session.isEpaperSubscribed
        if (!UserSubscribedOrNot()!! && isDialogBlock) {
            showRewardedAdDialog()
        }
        // The supplement label is reset to "Main" because Count is back at entry 0.
        tvSupplement!!.text = "Main"
        mainViewModel!!.savedata(epaperId, _isFullDate, city, _isDate) // for Epaperid and cityName Localstorage
        // This caller passes true to getdata, where the other callers pass false.
        mainViewModel!!.getdata(this, true)
        textviewSecond!!.text = city.capitalize()
        Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", "Main")
        Controller.instance!!.logAnalyticsEvent("edition", "edition", city.capitalize())
    }


    /**
     * Lays the thumbnails out horizontally and rebuilds the adapter over the current campaignList
     * and Count. The activity is the click listener, so a tap arrives in click().
     */
    fun thumnailView() {
        thumbnailRecycler!!.layoutManager = LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        thumbnailAdapter = Epaper_ThumbnailAdapter(this, campaignList, Count, this)
        thumbnailRecycler!!.adapter = thumbnailAdapter
    }


    /**
     * Jumps the pager to the tapped thumbnail and hides the strip. A blocked free reader gets the
     * sheet here, and onPageSelected's block check also moves the pager back.
     */
    override fun click(index: Int, type: String) {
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
        try {
            // Loads page index of the prefix as a bitmap and hands it to OfflineDataTarget: index
            // 7 requests prefix plus "07/hdimage.jpg". Only exceptions thrown while starting the
            // request are caught and printed here.
            Glide.with(activity)
                    .asBitmap()
                    .load(separated[0] + String.format("%02d", index) + "/hdimage.jpg")
                    .into(OfflineDataTarget(activity, cw, index))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Depth-first delete: children go first, because File.delete removes a directory only when it
     * is empty. A plain file is deleted directly.
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles())
                deleteRecursive(child)
        fileOrDirectory.delete()
    }

    override fun clicklandscape(index: Int, type: String) {
        // In landscape a tap toggles the toolbar and the l2 strip together for full-screen
        // reading. The thumbnail list is hidden either way.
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


    /**
     * Runs for configuration changes the activity handles itself. Landscape drops the forced
     * non-fullscreen flag, goes fullscreen and hides the toolbar and the l2 strip. Portrait
     * reverses those flags and shows both bars again. Both branches give the pager match-parent
     * size with zero margins.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            toolbar!!.visibility = View.GONE
            l2!!.visibility = View.GONE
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
        // Renders the reader layout through its drawing cache at high quality and passes that
        // bitmap to the view model to crop. The view is invalidated first so the cache reflects
        // its current content.
        findViewById<View>(R.id.r1_epaper).invalidate()
        r1_epaper!!.isDrawingCacheEnabled = true
        r1_epaper!!.buildDrawingCache()
        r1_epaper!!.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        val b = r1_epaper!!.drawingCache
        mainViewModel!!.cropImageUsingFileProvider(b, this)

    }

    /*method to handle the result of the camera and storage permission request*/

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Camera results only show a toast. A storage grant runs the same decision as
        // checkPermission. A storage denial opens the view model's settings dialog.
        if (requestCode === CAMERA_PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera Permission Granted", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode === STORAGE_PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // "isClipSubscribeExpired" defaults to true, so with no stored value a free reader
                // also gets the capture.
                val isClipeExpired = Controller.instance!!.getBollanShareperferenceDefaultValue("isClipSubscribeExpired", true)

                if (UserSubscribedOrNot()!!) {
                    getLayoutToBitmap()
                } else if (isClipeExpired) {
                    getLayoutToBitmap()
                } else {
                    mainViewModel!!.reSubscribeClip()
                }

            } else {
                mainViewModel!!.showSettingsDialog(this)
            }
        }
    }

    /*method to check the camera and storage permission*/
    fun checkPermission(permission: String, requestCode: Int) {

        // The permission is requested only when it is denied. When it is already granted, the
        // capture decision runs at once: subscribers and readers with the clip flag set get the
        // layout bitmap, others get the view model's resubscribe prompt.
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

    // Rewarded-ad dialog, the dialog show and hide helpers, and the rewarded-ad loading and callbacks.

    private fun showRewardedAdDialog() {
        // The transparent drawable set second replaces the rounded one set first.
        subscriptionDialog!!.window!!.setBackgroundDrawableResource(R.drawable.rounded_dialog)
        subscriptionDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val closeButton: ImageButton
        // The sheet cannot be cancelled, so back presses and outside taps do not close it. Only
        // the close button, the watch-video button or leaving the screen does.
        subscriptionDialog!!.setCancelable(false)
        // Every lookup is unwrapped with !!, so the sheet's layout must contain each of these ids.
        closeButton = subscriptionDialog!!.findViewById<ImageButton>(R.id.img_close)!!
        val readerswallController: Button
        readerswallController = subscriptionDialog!!.findViewById<Button>(R.id.btn_send_otp)!!
        val subscription_1: TextView
        subscription_1 = subscriptionDialog!!.findViewById<TextView>(R.id.tv_subscription_1)!!
        val layout_subscription_1_setBackground: RelativeLayout
        layout_subscription_1_setBackground = subscriptionDialog!!.findViewById<RelativeLayout>(R.id.l1)!!
        val is_congs_LoginFlag = Controller.instance!!.getBollanShareperference("is_congsLoginFlag")
        val cong_msz = subscriptionDialog!!.findViewById<TextView>(R.id.tv_subscription_3)!!
        val getcountDate = Controller.instance!!.getIntShareperference("is_congs_countDate")
        // A zero day count gives a white background and hides the free-days message. Any other
        // count shows the bottom colour and writes the count into the message.
        if (getcountDate == 0) {
            layout_subscription_1_setBackground.setBackgroundResource(R.color.white)
            cong_msz.visibility = View.GONE
        } else {
            layout_subscription_1_setBackground.setBackgroundResource(R.color.bottom)
            cong_msz.visibility = View.VISIBLE
            cong_msz.text =
                "आपके पास " + getcountDate + " दिन निःशुल्क पढने की सुविधा शेष है"
        }
        // This flag decides the message's final visibility. Without it the message is hidden even
        // when days remain; with it the message is shown, carrying the day count only if that
        // count was non-zero.
        if (is_congs_LoginFlag) {
            Controller.instance!!.logAnalyticsEvent("Ad_Rewarded_30days_popup", "event", "open")
            cong_msz.visibility = View.VISIBLE
        } else cong_msz.visibility = View.GONE
        readerswallController.text = "वीडियो देखें"
        readerswallController.setBackgroundResource(R.drawable.subscription_btn_bg)
        val sub: ImageView
        sub = subscriptionDialog!!.findViewById<ImageView>(R.id.img_subscription)!!
        sub.setBackgroundResource(R.drawable.epaper_subscription)
        val ilogin: TextView
        ilogin = subscriptionDialog!!.findViewById<TextView>(R.id.loginwall)!!
        // Opens the login screen with the "EPAPER" slug; the sheet stays up behind it.
        ilogin.setOnClickListener {
            val intent = Intent(this@Epaper_native_Second_Activity, LoginActivity1_l::class.java)
            intent.putExtra("Slug", "EPAPER")
            startActivity(intent)
        }
        val btn_subscribe: Button
        btn_subscribe = subscriptionDialog!!.findViewById<Button>(R.id.btn_send_otpEpapwe)!!
        // Opens the home screen with the subscribe extra. The 30-days extra tells it whether the
        // login flag was set, with "30days" or "30dayswithout".
        btn_subscribe.setOnClickListener {
            if (!isFinishing) {
                val intent = Intent(this@Epaper_native_Second_Activity, HomeActivity::class.java)
                intent.putExtra("ePaparSuscribe", "ePaparSuscribe")
                if (is_congs_LoginFlag) intent.putExtra("ePaparSuscribe30days", "30days") else intent.putExtra("ePaparSuscribe30days", "30dayswithout")
                startActivity(intent)
            }
        }
        // Closing without watching persists the block, so the meter stays tripped across launches
        // and the next action shows the sheet again.
        closeButton.setOnClickListener {
            isSaveCounter = false
            IsAganin_showreward_Dialog = true
            showreward_Dialog = true
            isDialogBlock = true
            Controller.instance!!.saveBollanShareperference("_isFlag_counter", isDialogBlock)
            mainViewModel!!.showReward_data(false)
            subscriptionDialog!!.dismiss()
        }
        readerswallController.setOnClickListener {
            // Pressing watch-video resets the meter counter and lifts the block in memory only;
            // the stored "_isFlag_counter" keeps its value until hideDialog saves it.
            Controller.instance!!.saveIntShareperference("BlockCounter", 0)
            isDialogBlock = false

            val isUserSubscribed = UserSubscribedOrNot()
            when {
                isUserSubscribed!! -> {
                    // Step 1: If user is subscribed, just dismiss the dialog.
                    subscriptionDialog!!.dismiss()
                }

                else -> {
                    // Step 2: User is NOT subscribed. Try to load & show the rewarded ad.

                    // First, configure the adCallback (for rewarded ads).
                    adCallback = null
                    // This call first assigns adCallback and shows an already loaded rewardedAd,
                    // so Case A below only clears that ad for the next load.
                    rewardedAdLoadAgain()
                    when {
                        // Case A runs when an ad was already loaded before this click:
                        // rewardedAdLoadAgain has just shown it. Clearing rewardedAd lets the next
                        // load replace it, and hideDialog resets the meter at once.
                        rewardedAd != null -> {
                            // Case A: Ad already loaded
                            rewardedAd = null
                            // Clear any pending flags
                            showInterstitialAdOnLoad = false
                            hideDialog()
                            subscriptionDialog!!.dismiss()
                        }

                        // Case B does not start a new load. It shows the progress dialog, whose
                        // five-second timer ends in hideDialog if no ad shows first.
                        isRewardedAdLoading -> {
                            // Case B: Ad is currently loading
                            showDialog(true)
                            // Mark that when loaded, show it
                            showRewardedAdOnLoad = true
                            showInterstitialAdOnLoad = false
                        }

                        else -> {
                            // Case C: No ad loaded yet, start loading
                            showDialog(true)
                            // Case C starts a direct load and, through startLoadRewardedAd,
                            // another one. Since isRewardedAdLoading is set to false right after,
                            // the onAdLoaded callbacks of these loads only store the ad; their
                            // broadcast branch needs that flag still true.
                            RewardedAd.load(
                                this,
                                notificationSession!!.adsUnitID,
                                AdRequest.Builder().build(),
                                object : RewardedAdLoadCallback() {
                                    override fun onAdLoaded(ad: RewardedAd) {
                                        rewardedAd = ad
                                        if (isRewardedAdLoading) {
                                            isRewardedAdLoading = false
                                            if (showRewardedAdOnLoad) {
                                                showRewardedAdOnLoad = false
                                                showInterstitialAdOnLoad = false
                                                if (!isRewardedAdEarned) {
                                                    val intent = Intent("com.org.AmarUjala.REWARDED_AD_SHOW").apply {
                                                        setPackage("com.org.AmarUjala.news")
                                                    }
                                                    sendBroadcast(intent)
                                                }
                                            }
                                        }
                                        isRewardedAdLoadFailed = false
                                    }

                                    override fun onAdFailedToLoad(error: LoadAdError) {
                                        isRewardedAdLoading = false
                                        // Only these four error codes set the failure flag. Once
                                        // it is set, startLoadRewardedAd skips loading until some
                                        // load succeeds.
                                        when (error.code) {
                                            AdRequest.ERROR_CODE_NO_FILL,
                                            AdRequest.ERROR_CODE_NETWORK_ERROR,
                                            AdRequest.ERROR_CODE_APP_ID_MISSING,
                                            AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                                                isRewardedAdLoadFailed = true
                                            }
                                        }
                                    }
                                }
                            )
                            startLoadRewardedAd("Ad_Dialog_Continue")
                            isRewardedAdLoading = false
                            showRewardedAdOnLoad = false
                            isRewardedAdEarned = false
                            showInterstitialAdOnLoad = false
                            // The reward state is handed to the view model as true, while the
                            // sheet is dismissed and the progress dialog's timer runs.
                            mainViewModel!!.showReward_data(true)

                            // Dismiss the “Continue” dialog
                            subscriptionDialog!!.dismiss()
                        }
                    }
                }
            }
        }

        // The sheet is shown only while the activity is not finishing and the network is
        // available. Offline, its views and listeners are still updated, but nothing appears.
        if(!isFinishing) {
            if (AUUtils.getInstance().isNetworkAvailable(this@Epaper_native_Second_Activity)){
                subscriptionDialog!!.show()
            }
        }
    }

    /**
     * Ends an ad wait. It dismisses the progress dialog, stops the timer, lifts and persists the
     * block, and re-arms the meter. Exceptions are only printed, so a failure in the middle leaves
     * the remaining preferences unchanged.
     */
    fun hideDialog() {
        try {
            mProcessDialog?.let { dialog ->
                if (dialog.isShowing && !isFinishing) {
                    mProcessDialog?.dismiss()
                }
            }
            loadingCountdownTimer?.cancel()
            // These counters are zeroed on every call, together with the one reset at the end.
            Controller.instance!!.saveIntShareperference("IsCounter_next", 0)
            Controller.instance!!.saveIntShareperference("IsCounter", 0)
            isSaveCounter_restricted = true
            isDialogBlock_is = false
            isDialogBlock = false
            showRewarded_viewall = true
            Controller.instance!!.saveBollanShareperference("_isFlag_counter", isDialogBlock)
            // Re-arming the meter depends on "FrequencyCounter1". If it is 0, or equals
            // BlockCounter, both counters go to 0. Otherwise, on the first call in this activity
            // instance, FrequencyCounter takes its value. For example with 5 and a BlockCounter of
            // 2, BlockCounter becomes 0 and FrequencyCounter 5, so the fifth counted page
            // selection trips the block. Later calls set both counters to 0.
            if(Controller.instance!!.getIntShareperference("FrequencyCounter1")==0){
                Controller.instance!!.saveIntShareperference("BlockCounter",0)
                Controller.instance!!.saveIntShareperference("FrequencyCounter",0)
            }else{
                val counter1 = Controller.instance!!.getIntShareperference("FrequencyCounter1")
                val blockCounter = Controller.instance!!.getIntShareperference("BlockCounter")
                if(counter1 == blockCounter) {
                    Controller.instance!!.saveIntShareperference("BlockCounter",0)
                    Controller.instance!!.saveIntShareperference("FrequencyCounter",0)
                }else if(!isC2Saved) {
                    // isC2Saved is not stored, so each new activity instance copies the value
                    // again on its first call.
                    isC2Saved = true
                    Controller.instance!!.saveIntShareperference("BlockCounter",0)
                    val frequencyCounter1 = Controller.instance!!.getIntShareperference("FrequencyCounter1")
                    Controller.instance!!.saveIntShareperference("FrequencyCounter",frequencyCounter1)
                }else{
                    Controller.instance!!.saveIntShareperference("BlockCounter",0)
                    Controller.instance!!.saveIntShareperference("FrequencyCounter",0)
                }
            }
            Controller.instance!!.saveIntShareperference("DIspistionhdhdh", 0)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun showDialog(isForegroundCheck: Boolean) {
        try {
            // The timer starts only when this call actually shows the dialog and isForegroundCheck
            // is true. A dialog that was already showing keeps its earlier timer.
            val dialogAlreadyShown = mProcessDialog!!.isShowing
            if (!dialogAlreadyShown && !isFinishing) {
                mProcessDialog!!.show()
                if (loadingCountdownTimer != null && isForegroundCheck)
                    loadingCountdownTimer!!.start()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    fun startLoadRewardedAd(type: String) {
        // After a failure that set the flag, this returns at once. Only a success in one of the
        // other load paths clears the flag again.
        if (isRewardedAdLoadFailed) {
            return
        }
        // Uses an AdManagerAdRequest where the other load paths use a plain AdRequest; the type
        // argument is not sent with the request.
        RewardedAd.load(
            this,
            notificationSession!!.adsUnitID,
            AdManagerAdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    // The show broadcast goes out only when a caller marked the ad as awaited
                    // (isRewardedAdLoading), asked for it to be shown on load, and no reward has
                    // been earned yet. Both pending flags are cleared first, so one load triggers
                    // at most one broadcast.
                    if (isRewardedAdLoading) {
                        isRewardedAdLoading = false
                        if (showRewardedAdOnLoad) {
                            showRewardedAdOnLoad = false
                            showInterstitialAdOnLoad = false
                            if (!isRewardedAdEarned) {
                                val intent = Intent("com.org.AmarUjala.REWARDED_AD_SHOW").apply {
                                    setPackage("com.org.AmarUjala.news")
                                }
                                sendBroadcast(intent)
                            }
                        }
                    }
                    isRewardedAdLoadFailed = false
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    isRewardedAdLoading = false
                    when (error.code) {
                        // Error code 4 leaves the flag as it is; every other code sets it.
                        AdRequest.ERROR_CODE_INTERNAL_ERROR -> isRewardedAdLoadFailed = true
                        AdRequest.ERROR_CODE_INVALID_REQUEST -> isRewardedAdLoadFailed = true
                        AdRequest.ERROR_CODE_NETWORK_ERROR -> isRewardedAdLoadFailed = true
                        AdRequest.ERROR_CODE_NO_FILL -> isRewardedAdLoadFailed = true
                        4 -> {}
                        else -> isRewardedAdLoadFailed = true
                    }
                }
            }
        )
    }

    /**
     * Starts two loads that both write rewardedAd, attaches a new earned-reward listener, and
     * shows any ad that is already loaded.
     */
    private fun rewardedAdLoadAgain() {
        RewardedAd.load(
            this,
            notificationSession!!.adsUnitID,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                }
            },
        )
        startLoadRewardedAd("Ad_Load_EPaper_Open")
        // Earning the reward broadcasts the earned event within this app's package, marks the
        // reward as earned and drops any pending show-on-load.
        adCallback = object : OnUserEarnedRewardListener {
            override fun onUserEarnedReward(reward: RewardItem) {
                val intent = Intent("com.org.AmarUjala.EPAPER_REWARD_EARNED").apply {
                    setPackage("com.org.AmarUjala.news")
                }
                sendBroadcast(intent)
                isRewardedAdEarned = true
                showInterstitialAdOnLoad = false
                showRewardedAdOnLoad = false
            }

            fun onRewardedAdClosed() {
                // Start loading a new rewarded ad
                if (!isRewardedAdEarned) {
                    RewardedAd.load(
                        this@Epaper_native_Second_Activity,
                        notificationSession!!.adsUnitID,
                        AdRequest.Builder().build(),
                        object : RewardedAdLoadCallback() {
                            override fun onAdLoaded(ad: RewardedAd) {
                                rewardedAd = ad
                            }
                        },
                    )
                    startLoadRewardedAd("onRewardedAdClosed")
                    isRewardedAdLoading = true
                    isRewardedAdEarned = false
                    showRewardedAdOnLoad = false
                }

            }

            fun onRewardedAdOpened() {
            }

            fun onRewardedAdFailedToShow(error: Int) {
            }
        }

        // Shows only an ad that is already loaded at this moment. The loads started above finish
        // later, so an ad that one of them delivers is not shown by this call.
        rewardedAd?.show(this, adCallback!!)
    }

    //admob rewarded ads

    private fun rewardedAdLoad() {
        // Does anything only while no ad is held. It starts the same two loads as
        // rewardedAdLoadAgain and installs the same kind of earned-reward listener.
        if (rewardedAd == null) {
            RewardedAd.load(this, notificationSession!!.adsUnitID, AdRequest.Builder().build(), object :
                RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad;
                }
            })
            startLoadRewardedAd("Ad_Load_EPaper_Open")
            adCallback = object : OnUserEarnedRewardListener{
                override fun onUserEarnedReward(reward: RewardItem) {
                    val intent = Intent("com.org.AmarUjala.EPAPER_REWARD_EARNED")
                    intent.setPackage("com.org.AmarUjala.news")
                    sendBroadcast(intent)
                    isRewardedAdEarned = true
                    showInterstitialAdOnLoad = false
                    showRewardedAdOnLoad = false
                }

                fun onRewardedAdClosed() {
                    if(!isRewardedAdEarned) {
                        RewardedAd.load(this@Epaper_native_Second_Activity, notificationSession!!.adsUnitID, AdRequest.Builder().build(), object: RewardedAdLoadCallback() {
                            override fun onAdLoaded(ad: RewardedAd) {
                                rewardedAd = ad
                            }
                        })
                        startLoadRewardedAd("onRewardedAdClosed")
                        isRewardedAdLoading = true
                        isRewardedAdEarned = false
                        showRewardedAdOnLoad = false
                    }
                }

                fun onRewardedAdFailedToShow(errorCode: Int) {
                }

                fun onRewardedAdOpened() {
                }
            }
            // The loads above finish later, so rewardedAd is still null when this check runs right
            // after them.
            if(rewardedAd != null){
                rewardedAd?.show(this, adCallback!!)
            }

        }
    }

    fun showAdsNew() {
        if (rewardedAd != null) {
            // After the ad is dismissed, it is dropped and rewardedAdLoad runs, starting a fresh
            // load because rewardedAd is null again. A failure to show only drops it.
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    rewardedAd = null
                    rewardedAdLoad()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    rewardedAd = null
                }

                override fun onAdShowedFullScreenContent() {
                }
            }
            rewardedAd?.show(this) { }
        } else {
            // Without a loaded ad the reader only gets a toast; no load is started.
            Toast.makeText(this, "The rewarded ad wasn't ready yet.", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showAdsNewOnUserEarnedReward(
        activity: Epaper_native_Second_Activity, it: RewardItem
    ) {
        val rewardAmount = it.amount
        val rewardType: String = it.type
        Toast.makeText(activity, "User earned the reward.", Toast.LENGTH_SHORT).show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful result for request code 69 reads UCrop's output Uri and hands it to the
        // view model; data must be non-null here, or !! throws. A UCrop error result is read and
        // left at that.
        if (resultCode == RESULT_OK && requestCode == 69) {
            val resultUri: Uri? = UCrop.getOutput(data!!)
            mainViewModel!!.uriToBitmap(resultUri!!)
        } else if (resultCode == UCrop.RESULT_ERROR) {

            val cropError: Throwable? = UCrop.getError(data!!)
        }
        // CROP_PIC_REQUEST_CODE is 2, so any result sent back with request code 2 and non-null
        // data reaches this branch, whatever its resultCode.
        if (requestCode == CROP_PIC_REQUEST_CODE && data != null) {
            // get the returned data
            val extras = data.extras
            // get the cropped bitmap
            val selectedBitmap: Bitmap? = extras!!.getParcelable("data")

            try {
                mainViewModel!!.saveImageto_bitmap(
                    selectedBitmap!!,
                    "AmarujalaImage12" + EPaperActivity.getRandomNumber(0, 3000)
                )
            } catch (e: IOException) {
                // An IOException from saving is rethrown as an unchecked RuntimeException.
                throw RuntimeException(e)
            }
            Toast.makeText(
                this@Epaper_native_Second_Activity,
                "Image saved successfully in to gallery",
                Toast.LENGTH_LONG
            ).show()
        }
        // Results from the CropImage library hand the cropped Uri to the view model on success. On
        // its error code, the error is only read.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                val resultUri = result.uri
                mainViewModel!!.uriToBitmap(resultUri)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
            }
        }
    }


    fun init() {
        // Binds every view field used elsewhere. The casts throw ClassCastException if the layout
        // gives an id a different view type, and a missing id makes the later !! calls throw.
        NoInterConnection = findViewById(R.id.img_no_internet_r1)
        btn_try_again = findViewById(R.id.btn_try_again)
        spinnerEpaperSupplement = findViewById(R.id.epapersupplement)
        spinner_page_count = findViewById(R.id.page_count)
        spinner_page_count!!.prompt = "Select Page"
        spinnerEpaperSupplement!!.prompt = "Select Magazine"
        rlSupplement = findViewById<View>(R.id.rlSupplement) as LinearLayout
        no_internet_layout12333 = findViewById<View>(R.id.no_internet_layout12) as RelativeLayout
        thumbnailRecycler = findViewById<View>(R.id.thumbnailRecycler) as RecyclerView
        r1_epaper = findViewById<View>(R.id.r1_epaper) as RelativeLayout
        rlShare = findViewById<View>(R.id.rlShare) as RelativeLayout
        rlNext = findViewById<View>(R.id.rlNext) as RelativeLayout
        rlPrevious = findViewById<View>(R.id.rlPrevious) as RelativeLayout
        idViewPager = findViewById<View>(R.id.idViewPager) as ViewPager2
        textviewSecond = findViewById<View>(R.id.textview_second) as TextView
        tvDate = findViewById<View>(R.id.tvDate) as TextView
        tvSupplement = findViewById<View>(R.id.tvSupplement) as TextView
        tvPageNo = findViewById<View>(R.id.tvPageNo) as TextView
        rlCalendar = findViewById<View>(R.id.rlCalendar) as RelativeLayout
        rlCity = findViewById<View>(R.id.rlCity) as RelativeLayout
        cropImageView1 = findViewById<View>(R.id.cropImageView1) as ImageButton
        buttonOffline = findViewById<View>(R.id.button_offline) as ImageButton
        buttonRotatee = findViewById<View>(R.id.button_rotatee) as ImageButton
        epapercitySpinner = findViewById<View>(R.id.epapercity_spinner) as Spinner
        rlThumbnail = findViewById<View>(R.id.rlThumbnail) as LinearLayout
        tvViewAll = findViewById<View>(R.id.tvViewAll) as TextView
        rlViewAll = findViewById<View>(R.id.rlViewAll) as RelativeLayout
        tvTotalPages = findViewById<View>(R.id.tvTotalPages) as TextView
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        l2 = findViewById<View>(R.id.l2_data) as LinearLayout
        _rlPageNo = findViewById<View>(R.id.rlPageNo) as LinearLayout
        rlBack = findViewById<View>(R.id.rlBack) as RelativeLayout
        layout_Down = findViewById<View>(R.id.layoutrelative) as LinearLayout
        cross_Doenlaod = findViewById<View>(R.id.cross) as ImageView
        // Restart the activity once the network is back
        btn_try_again!!.setOnClickListener {
            // Restarting the activity with its own intent keeps the original extras, so the same
            // city, date and entry are requested again.
            if (AUUtils.getInstance().isNetworkAvailable(this)) {
                finish()
                startActivity(intent)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    fun inIt_ss(position: Int) {

        // A call while the gate is closed is dropped completely, and the timer is not restarted.
        // An open gate always closes for 500 ms, even when isRechedToStart is false and nothing is
        // redrawn.
        if (isMethodAllowed) {
            if (isRechedToStart) {
                ssssss(position)
            }
            // Block further calls for 500 ms
            this.isMethodAllowed = false
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    this@Epaper_native_Second_Activity.isMethodAllowed = true
                }
            }, 500)
        }
    }

    fun inIt_backScroll(position: Int) {
        if (isRechedToStart) {
            updateData_scrollBack(position, campaignList!![Count!!].count.toInt())
        }
    }
    /**
     * Redraws the reader for entry c. It sets the supplement label and type, logs the open events,
     * replaces the pager adapter, rebuilds the page spinner, writes the total pages, saves the
     * offline pages and rechecks the offline icon.
     */
    fun ssssss(c: Int) {
        var c = c
        isRechedToStart = false
        // An index past the end falls back to entry 0.
        if (c >= campaignList.size) {
            c = 0
        }
        if (arrayListMain_spinner[c] == "Epaper") {
            tvSupplement!!.text = "main"
            Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", "main")
        } else {
            tvSupplement!!.text = arrayListMain_spinner[c]
        }
        _isEpaper_type = arrayListMain_spinner[c]
        tvSupplement!!.text = arrayListMain_spinner[c]
        Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", arrayListMain_spinner[c])
        // The event name is the title with all whitespace removed plus "_Open": a title "Sunday
        // Magazine" logs "SundayMagazine_Open".
        Controller.instance!!.logAnalyticsEvent(
            arrayListMain_spinner[c].replace("\\s".toRegex(), "") + "_Open",
            "event", "open")
        viewPagerAdapter = ImageViewPagerAdapter(idViewPager!!, this, campaignList, c, this)
        idViewPager!!.adapter = viewPagerAdapter
        // The page spinner is sized from entry Count while the total label below uses entry c; the
        // supplement listener sets Count to the same index before calling.
        val COUNT = Integer.parseInt(campaignList[Count!!].count)
        arrayListPages_count.clear()
        for (i in 1..COUNT) {
            arrayListPages_count.add("" + i)
        }
        // A new adapter replaces the spinner's adapter here, unlike the users observer, which
        // refreshes the existing one.
        val aa: ArrayAdapter<String> =
            ArrayAdapter<String>(this@Epaper_native_Second_Activity, R.layout.spinner_item, arrayListPages_count)
        aa.setDropDownViewResource(R.layout.spinner_item)
        //Setting the ArrayAdapter data on the Spinner
        spinner_page_count!!.adapter = aa
        tvTotalPages!!.text = campaignList[c].count
        saveOfflineData(c)
        val maintype = Controller.instance!!.getStringShareperference("citynameDownload")
        val tyepDownload = Controller.instance!!.getStringShareperference("typenameDownload")
        val full_dateDownload = Controller.instance!!.getStringShareperference("full_dateDownload")
        // The offline icon is only updated once something has been downloaded
        if (maintype != "") {
            if (Controller.instance!!.getStringShareperference("cityname")
                    .equals(maintype) && _isEpaper_type == tyepDownload && _isFullDate == full_dateDownload
            ) {
                buttonOffline!!.setBackgroundResource(R.drawable.green_download)
            } else {
                buttonOffline!!.setBackgroundResource(R.drawable.download_icon)
            }
        }
    }

    /**
     * Does the same redraw as ssssss but leaves the page spinner alone, then moves the pager to
     * c_new.
     */
    fun updateData_scrollBack(c: Int, c_new: Int) {
        var c = c
        isRechedToStart = false
        if (c >= campaignList.size) {
            c = 0
        }
        if (arrayListMain_spinner[c] == "Epaper") {
            tvSupplement!!.text = "main"
        } else {
            tvSupplement!!.text = arrayListMain_spinner[c]
        }
        _isEpaper_type = arrayListMain_spinner[c]
        tvSupplement!!.text = arrayListMain_spinner[c]
        Controller.instance!!.logAnalyticsEvent("emagazines", "emagazines", arrayListMain_spinner[c])
        viewPagerAdapter = ImageViewPagerAdapter(idViewPager!!, this, campaignList, c, this)
        idViewPager!!.adapter = viewPagerAdapter
        tvTotalPages!!.text = campaignList[c].count
        saveOfflineData(c)
        val maintype = Controller.instance!!.getStringShareperference("citynameDownload")
        val tyepDownload = Controller.instance!!.getStringShareperference("typenameDownload")
        val full_dateDownload = Controller.instance!!.getStringShareperference("full_dateDownload")
        if (maintype != "") {
            if (Controller.instance!!.getStringShareperference("cityname")
                    .equals(maintype) && _isEpaper_type == tyepDownload && _isFullDate == full_dateDownload
            ) {
                buttonOffline!!.setBackgroundResource(R.drawable.green_download)
            } else {
                buttonOffline!!.setBackgroundResource(R.drawable.download_icon)
            }
        }
        idViewPager!!.currentItem = c_new
    }

    fun show_Ads() {
        // With an ad loaded it is shown at once and hideDialog resets the meter right away.
        // Without one, two loads are started and the sheet is dismissed, leaving the five-second
        // timer from showDialog to call hideDialog.
        showDialog(true)
        if (rewardedAd != null) {
            // adCallback must already have been set by rewardedAdLoad or rewardedAdLoadAgain, or
            // !! throws here.
            rewardedAd!!.show(this, adCallback!!)
            showInterstitialAdOnLoad = false
            hideDialog()
            subscriptionDialog!!.dismiss()
        } else {
            showDialog(true)
            RewardedAd.load(this,
                notificationSession!!.adsUnitID, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        rewardedAd = ad
                    }
                })
            startLoadRewardedAd("Ad_Dialog_Continue")
            subscriptionDialog!!.dismiss()
        }
    }

    fun removeFragment() {
        val fragment = CityTrendingFragment()
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    private fun sharePageurl(url: String?, pageno: Int): String {
        var strnew: StringBuffer? = null
        if (url != null && url.length > 5) {
            // Replaces the two-digit page number in front of the image query with the given page
            val substringStart = url.indexOf("html?format=img&ed_code=", 0) - 3
            val fruitsBefore = url.substring(0, substringStart)
            val fruitsAfter = url.substring(substringStart + 2, url.length)
            var pageNumber = ""
            pageNumber = if (pageno > 9) {
                pageno.toString()
            } else {
                "0$pageno"
            }
            strnew = StringBuffer(fruitsBefore)
            strnew.append(pageNumber)
            strnew.append(fruitsAfter)
        }
        return strnew.toString()
    }

    private fun UserSubscribedOrNot(): Boolean? {
        // The result is never null despite the nullable type: true when either the session's AU
        // Plus or e-paper flag is set, false otherwise.
        var session = LoginSession(this)
        var isAuplusSubscribed = false
        var isEpaperSubscribed = false
        isAuplusSubscribed = session.isAuPlusSubscribed
        isEpaperSubscribed = session.isEpaperSubscribed
        return if (isAuplusSubscribed) {
            true
        } else if (isEpaperSubscribed) {
            true
        } else {
            false
        }
    }

    fun callLeftRightSwap(positionGet: Int) {
        // Shows the edge toasts. position + 1 equal to the page count is the last page; any other
        // position counts as the first-page edge while isRechedToBack is set. At either edge the
        // first push only increments counterRight or counter, and a later push shows the toast,
        // but only while the 500 ms inIt_ss gate is open. After a city pick, the first-page toast
        // is skipped once instead. The pager is also made visible here.
        if (isMethodAllowedN) {
            isMethodAllowedN = false
            val COUNT = Integer.parseInt(campaignList[Count!!].count)
            idViewPager!!.setVisibility(View.VISIBLE)
            if (positionGet + 1 == COUNT) {
                if (isRechedToEnd) {
                    if (isMethodAllowed) {
                        if (counterRight == 0) {
                            counterRight++
                        } else {
                            showToast("यह आखिरी पेज है")
                        }
                    }
                }
            } else {
                if (isRechedToBack) {
                    if (isMethodAllowed) {
                        if (counter == 0) {
                            counter++
                        } else {
                            if (isCityCick) {
                                isCityCick = false
                            } else {
                                showToast("यह पहला पेज है")
                            }
                        }
                    }
                }
            }
            // The debounce reopens after 300 ms from a timer thread.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    isMethodAllowedN = true
                }
            }, 300)
        }
    }

    fun getCityTrending(rvnewslist: RecyclerView, btnReadMore: Button, tvCityTitle: TextView) {
        // Reads the slugs saved by the city observer or clickList, with a fixed fallback slug for
        // each. The city slug selects the trending stories and the full slug is what the read-more
        // button passes to the home screen.
        val m_homeSlug = Controller.instance!!.getStringShareperferenceDefaultValue("auwebCityFullSlug", "delhi")
        val m_citySlug = Controller.instance!!.getStringShareperferenceDefaultValue("auwebCitySlug", "delhi")
        val progSucess = AppUtils.showProgress(this)
        // The request asks for at most 10 stories of the city slug.
        val url = API.EPAPER_CITY_TRENDING + m_citySlug + "&limit=10"
        // The list is cleared before the request, so the old stories disappear even if this
        // request fails.
        courseModalArrayList!!.clear()
        val sucess = Response.Listener { response: JSONObject ->
            try {
                btnReadMore.visibility = View.VISIBLE
                // Read-more opens the home screen on the city's full slug and finishes this
                // reader.
                btnReadMore.setOnClickListener {
                    val intent = Intent(this@Epaper_native_Second_Activity, HomeActivity::class.java)
                    intent.putExtra("Slug", m_homeSlug)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(intent)
                    finish()
                }
                // getString throws JSONException when "data" is missing, and the catch below then
                // dismisses the progress dialog.
                response.getString("data")
                val jsonArray = response.optJSONArray("data")
                val length = jsonArray.length()
                // A missing geo_scope array skips the item; an empty one throws here.
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val geoScope = jsonObject.optJSONArray("geo_scope") ?: continue
                    val jsonobjgeoscope = geoScope.getJSONObject(0)
                    // The heading is rewritten for every item that has a geo_scope, so the last
                    // such item decides the city name shown.
                    tvCityTitle.text = "\u092a\u095d\u0947 " + jsonobjgeoscope.getString("title_hn") + " की सभी ताजा खबरें"
                    var titlehi = ""
                    if (jsonobjgeoscope.has("title_hn")) {
                        titlehi = jsonobjgeoscope.getString("title_hn")
                    }
                    var image = ""
                    if (jsonObject.has("image")) {
                        image = jsonObject.getString("image")
                    }
                    if (jsonObject.has("image")) {
                        image = jsonObject.getString("image")
                    }
                    var highlights = ""
                    if (jsonObject.has("highlights")) {
                        highlights = jsonObject.getString("highlights")
                    }
                    var fullSlug = ""
                    if (jsonObject.has("full_slug")) {
                        fullSlug = jsonObject.getString("full_slug")
                    }
                    var title_hn = ""
                    if (jsonObject.has("title_hn")) {
                        title_hn = jsonObject.getString("title_hn")
                    }
                    var title_seo = ""
                    if (jsonObject.has("title_seo")) {
                        title_seo = jsonObject.getString("title_seo")
                    }
                    var created_at = ""
                    if (jsonObject.has("created_at")) {
                        created_at = jsonObject.getString("created_at")
                    }
                    var description = ""
                    if (jsonObject.has("description")) {
                        description = jsonObject.getString("description")
                    }
                    // Fields missing from an item stay as empty strings rather than failing the
                    // whole list.
                    courseModalArrayList!!.add(Epaper_Stories_Model(image, fullSlug,
                        highlights, title_hn, description, title_seo, created_at, titlehi))
                }
                progSucess.dismiss()
                val linearLayoutManager = LinearLayoutManager(this@Epaper_native_Second_Activity, RecyclerView.VERTICAL, false)
                rvnewslist.setLayoutManager(linearLayoutManager)
                // The new adapter holds the same list object that the next call clears.
                ePaperTrendingAdapter = EPaperCityTradingAdapter(this@Epaper_native_Second_Activity, courseModalArrayList)
                rvnewslist.setAdapter(ePaperTrendingAdapter)
            } catch (e: JSONException) {
                progSucess.dismiss()
                e.printStackTrace()
            }
        }
        // Network failures are logged and the progress dialog is dismissed.
        val error = Response.ErrorListener { error: VolleyError ->
            progSucess.dismiss()
            error.printStackTrace()
        }
        // Each call creates its own Volley request queue for this single GET.
        val jsonRequest = object : JsonObjectRequest(Request.Method.GET, url, null, sucess, error) {}
        Volley.newRequestQueue(this).add(jsonRequest)
    }

    private fun showToast(s: String) {
        val toast = Toast.makeText(this, s, Toast.LENGTH_SHORT)
        toast.show()
        // The toast is cancelled after one second, before the short duration would end it.
        Handler(Looper.getMainLooper()).postDelayed({ toast.cancel() }, 1000)
    }

    override fun onNetworkCallCompleted(data: String?, error: String?) {

    }
}
