package com.org.AmarUjala.news.native_epaper

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.Epaper.EPaperActivity
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_CitylistItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClicklandscape
import com.org.AmarUjala.news.native_epaper.model.EpaperListData
import com.org.AmarUjala.news.native_epaper.viewmodel.EpaperAcrivityViewModel
import com.theartofdev.edmodo.cropper.CropImage
import com.yalantis.ucrop.UCrop
import java.io.IOException
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class Epaper_native_Second_Activity : AppCompatActivity(),
    Epaper_CitylistItemClick, Epaper_ItemClick, Epaper_ItemClicklandscape,
    INetworkEvent {
    private val CROP_PIC_REQUEST_CODE = 0
    var _rlPageNo: LinearLayout? = null
    var adCallback: OnUserEarnedRewardListener? = null
    var rewardedAd: RewardedAd? = null
    private var notificationSession: NotificationSession? = null
    private var mainViewModel: EpaperAcrivityViewModel? = null
    private var isRechedToStart: Boolean = false
    private var isMethodAllowed: Boolean = false
    var campaignList: ArrayList<EpaperListData>? = null

    //admob rewarded ads

    var isRewardedAdEarned: Boolean = false

    /**
     * Runs only while no ad is held; a shown or dismissed ad must first be set back to null (see
     * showAdsNew) before another load starts here.
     */
    private fun rewardedAdLoad() {
        if (rewardedAd == null) {
            // The load completes asynchronously, so rewardedAd is still null when the show check
            // further down runs on this same pass.
            RewardedAd.load(this, notificationSession!!.adsUnitID, AdRequest.Builder().build(), object :
                RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad;
                }
            })
            startLoadRewardedAd("Ad_Load_EPaper_Open")
            // The listener is rebuilt on every call; only onUserEarnedReward is part of
            // OnUserEarnedRewardListener, so the other functions here are reached only through
            // direct calls on this object.
            adCallback = object : OnUserEarnedRewardListener{
                override fun onUserEarnedReward(reward: RewardItem) {
                    // The explicit package keeps this reward broadcast inside the app package
                    // instead of sending it to every receiver of the action.
                    val intent = Intent("com.org.AmarUjala.EPAPER_REWARD_EARNED")
                    intent.setPackage("com.org.AmarUjala.news")
                    sendBroadcast(intent)
                    isRewardedAdEarned = true
                    showInterstitialAdOnLoad = false
                    showRewardedAdOnLoad = false
                }

                fun onRewardedAdClosed() {
                    // A fresh ad is loaded only when the closed ad paid no reward; once
                    // isRewardedAdEarned is true this does nothing.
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
            // Shows at once only if an ad was already held, which the outer null check excludes,
            // so showing is left to showAdsNew.
            if(rewardedAd != null){
                rewardedAd?.show(this, adCallback!!)
            }

        }
    }

    /**
     * Shows the loaded ad with a no-op reward lambda; dismissal clears it and starts the next
     * load, so one ad is never shown twice.
     */
    fun showAdsNew() {
        if (rewardedAd != null) {
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    rewardedAd = null
                    rewardedAdLoad()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // A failed show also drops the ad, but no reload starts here, so the next call
                    // to showAdsNew shows the not-ready toast until something else loads one.
                    rewardedAd = null
                }

                override fun onAdShowedFullScreenContent() {
                }
            }
            rewardedAd?.show(this) { }
        } else {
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

        // 69 is matched here as the request code whose result UCrop.getOutput reads; an OK result
        // with any other code skips this branch.
        if (resultCode == RESULT_OK && requestCode == 69) {
            val resultUri: Uri? = UCrop.getOutput(data!!)
            mainViewModel!!.uriToBitmap(resultUri!!)
        } else if (resultCode == UCrop.RESULT_ERROR) {

            val cropError: Throwable? = UCrop.getError(data!!)
        }
        // CROP_PIC_REQUEST_CODE is 0, so any result sent back with request code 0 and non-null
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
                // An IOException from the save ends the activity with an unchecked exception
                // instead of showing the success toast.
                throw RuntimeException(e)
            }
            Toast.makeText(
                this@Epaper_native_Second_Activity,
                "Image saved successfully in to gallery",
                Toast.LENGTH_LONG
            ).show()
        }
        // This check is separate from the ones above, so a result can pass through more than one
        // branch when the request codes overlap.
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

    private var NoInterConnection: RelativeLayout? = null
    private var btn_try_again: Button? = null
    private var spinnerEpaperSupplement: Spinner? = null
    private var spinner_page_count: Spinner? = null
    private var rlSupplement: LinearLayout? = null
    private var no_internet_layout12333: RelativeLayout? = null
    private var thumbnailRecycler: RecyclerView? = null
    private var r1_epaper: RelativeLayout? = null
    private var rlShare: RelativeLayout? = null
    private var rlNext: RelativeLayout? = null
    private var rlPrevious: RelativeLayout? = null
    private var idViewPager: ViewPager2? = null
    private var textviewSecond: TextView? = null
    private var tvDate: TextView? = null
    private var tvSupplement: TextView? = null
    private var tvPageNo: TextView? = null
    private var rlCalendar: RelativeLayout? = null
    private var rlCity: RelativeLayout? = null
    private var cropImageView1: ImageButton? = null
    private var buttonOffline: ImageButton? = null
    private var buttonRotatee: ImageButton? = null
    private var epapercitySpinner: Spinner? = null
    private var rlThumbnail: LinearLayout? = null
    private var tvViewAll: TextView? = null
    private var rlViewAll: RelativeLayout? = null
    private var tvTotalPages: TextView? = null
    private var toolbar: Toolbar? = null
    private var l2: LinearLayout? = null
    private var rlBack: RelativeLayout? = null
    private var layout_Down: LinearLayout? = null
    private var cross_Doenlaod: ImageView? = null
    private var Count: Int? = null


    fun init() {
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
            // Without this check the screen would be rebuilt while still offline.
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

    /**
     * Throttles page-change handling: a call goes through only while isMethodAllowed is true, and
     * each one that does closes the gate for 500 ms. Since the flag starts false, nothing passes
     * until something else sets it true.
     */
    fun inIt_ss(position: Int) {

        if (isMethodAllowed) {
            if (isRechedToStart) {
                ssssss(position)
            }
            // Block further calls for 500 ms
            this.isMethodAllowed = false
            // The TimerTask runs on a timer thread, so the flag is written off the main thread;
            // each accepted call creates a new Timer.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    this@Epaper_native_Second_Activity.isMethodAllowed = true
                }
            }, 500)
        }
    }

    fun inIt_backScroll(position: Int) {
        if (isRechedToStart) {
            // Needs campaignList and Count both set and Count a valid index; count is converted
            // with toInt() before being passed.
            updateData_scrollBack(position, campaignList!![Count!!].count.toInt())
        }
    }
}
