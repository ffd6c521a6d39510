package com.org.AmarUjala.news.native_epaper

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.ContextWrapper
import android.os.CountDownTimer
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.android.volley.Request
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.org.AmarUjala.news.AUModel.Epaper_Stories_Model
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.Network.RequestBean
import com.org.AmarUjala.news.Session.NotificationSession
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

import java.io.File
import java.util.ArrayList

class Epaper_native_Second_Activity : AppCompatActivity(), Epaper_CitylistItemClick,
    Epaper_ItemClick, Epaper_ItemClicklandscape, INetworkEvent {

    private val CROP_PIC_REQUEST_CODE = 2

    private val SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage"

    private val CAMERA_PERMISSION_CODE = 100

    private val STORAGE_PERMISSION_CODE = 101

    var checkDirection = 0
    private var _ispageno = 1
    private var mProcessDialog: ProgressDialog? = null
    lateinit var directoryn: File
    private var adapter: Epaper_CampaignAdapter? = null
    lateinit var viewPagerAdapter: ImageViewPagerAdapter
    private var adapterCitylist: Epaper_CustomAdapter? = null
    private var ePaperTrendingAdapter: EPaperCityTradingAdapter? = null

    lateinit var reSubscribeDialog: Dialog
    private var subscriptionDialog: BottomSheetDialog? = null
    private var SubscriptionDialogfinish: BottomSheetDialog? = null
    private lateinit var mainViewModel: EpaperAcrivityViewModel
    private var courseModalArrayList: ArrayList<Epaper_Stories_Model>? = null
    private var campaignList: ArrayList<EpaperListData> = ArrayList()
    private var campaignList_all: ArrayList<EpaperListData> = ArrayList()
    private val arrayList: ArrayList<String> = java.util.ArrayList()
    lateinit var sss: ArrayList<String>
    private val CityListarrayList: java.util.ArrayList<CityListData> = java.util.ArrayList()
    private val EpaperidarrayList: java.util.ArrayList<String> = java.util.ArrayList()

    private var thumbnailAdapter: Epaper_ThumbnailAdapter? = null
    private var Count: Int? = 0
    var _isPostion = 0
    var _isPostion_Selected = 0
    var _isPostion123 = 0
    var currentItem123 = 0
    private var _isEpaerId: String = ""
    private var _isDate: String = ""
    private var _isEpaper_type: String = ""
    private var _isFullDate: String = ""
    private var _iscity: String = ""
    private var isMethodAllowed = true
    private var isMethodAllowedN = true
    private val arrayListMain: ArrayList<String> = java.util.ArrayList()
    private val arrayListPages_count: ArrayList<String> = java.util.ArrayList()
    private var size_page_count: String = ""
    private val arrayListMain_spinner: ArrayList<String> = java.util.ArrayList()
    var isSaveCounter = false
    var isSaveCounter_restricted = false
    var isDialogBlock = false
    var isC2Saved = false
    var isDialogBlock_is = false
    var buttonRotatee: ImageButton? = null
    var buttonOffline: ImageButton? = null
    var cropImageView1: ImageButton? = null
    var isRechedToStart = false
    var isRechedToBack = false
    var isRechedToBack1 = false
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
    var textviewSecond: TextView? = null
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
    var isRewardedAdLoading = false
    var r1_epaper: RelativeLayout? = null
    var spinnerEpaperSupplement: Spinner? = null
    var NoInterConnection: RelativeLayout? = null
    var showInterstitialAdOnLoad = false
    var showRewardedAdOnLoad = false
    var showRewardedAdOnLoad1233 = false
    var showRewarded_viewall = false
    var isRewardedAdLoadFailed = false
    var showreward_Dialog = false
    var IsAganin_showreward_Dialog = false
    var isRewardedAdEarned = false
    private var rewardedAd: RewardedAd? = null
    var auwebCityFullSlug: String = ""
    var auwebCitySlug: String = ""
    var isCityCick = false
    var counter = 0
    var counterRight = 0
    var isRechedApiEnents = false
    var mNotificationSession: NotificationSession? = null
    var adCallback: OnUserEarnedRewardListener? = null
    private var loadingCountdownTimer: CountDownTimer? = null
    private var rewardedAdLoadCallback: RewardedAdLoadCallback? = null
    private var notificationSession: NotificationSession? = null

    // Clears the previous offline copy, then saves every page on its own background thread
    private fun saveOfflineData(i: Int) {
       // The entry's count field must parse as an integer, or toInt throws before anything is
       // deleted. A count of zero or less deletes the folder and saves nothing.
       var stringCounter = campaignList.get(i).count.toInt()
        val cw = ContextWrapper(applicationContext)
         // getDir creates the folder if it is missing and keeps it in app-private storage.
         directoryn= cw.getDir("imageDir", Context.MODE_PRIVATE)
        // The folder is wiped before any save starts, so only one edition is stored offline at a
        // time.
        deleteRecursive(directoryn)
        for (counterP1 in 1..stringCounter) {
        // The image comes from the entry at Count, not from index i, so the page count and the
        // image prefix can belong to different entries when the two differ. Count must be non-null
        // here or the call throws.
        val originalImage1= campaignList.get(Count!!).image
            // The split removes the "01/hdimage.jpg" suffix, so element 0 is the shared prefix
            // that every page's URL is built on. If the URL lacks that suffix, element 0 is the
            // whole URL and the page URLs built from it will not resolve.
            val separated1 = originalImage1.split("01/hdimage.jpg".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Each thread gets its own fixed page number, counting from 1 up to stringCounter.
            val finalCounterP = counterP1
            // One thread is started per page with no limit and no join, so the method returns
            // before any page is written. Pages can finish in any order.
            Thread { saveOfflineDataLambda15(this, separated1, finalCounterP, cw)
            }.start()
            // This return only ends the loop on its last pass, so it does not change which pages
            // are saved.
            if (counterP1 == stringCounter) {
                return
            }
        }
    }



    /**
     * Sends one "views" analytics event for the page the pager currently shows. Both the URL and
     * the page number come from idViewPager, which must be set before this is called.
     */
    fun  getAPiEvesnts(userId: String, url: String, shareCity: String){

        // Builds the current page's image URL from the first page's URL
        val separated1 = url.split("01/hdimage.jpg".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Page numbers are zero-padded to two digits to match the "01" in the first page's URL, so
        // pager index 0 gives "01" and index 11 gives "12".
        val pages_format_string = String.format("%02d", idViewPager!!.currentItem + 1)
        val url12=  separated1[0]+pages_format_string+"/hdimage.jpg"

        Controller.instance!!.trackScreenFirebase("EPaper Main Scroll", "url")
        val requestBean = RequestBean()
        requestBean.user_id=userId
        // The sent URL has "c92q" replaced with "epaper" wherever it appears.
        requestBean.url= url12.replace("c92q","epaper")
        requestBean.city=shareCity
        // The page number is sent 1-based, so pager index 2 is reported as "3".
        requestBean.pageNo= (idViewPager!!.currentItem + 1).toString()
        requestBean.source= "android"
        requestBean.event_type= "views"
        // The request is posted at IMMEDIATE priority. The result comes back through this activity
        // as the INetworkEvent listener.
        val networkService = com.org.AmarUjala.news.Network.NetworkService(this, API.EPAPER_ANALYTICS_URL, "post", Request.Priority.IMMEDIATE, -1L, -1L)
        networkService.call(requestBean)

    }




}
