package com.org.AmarUjala.news.native_epaper

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.login.LoginActivity1_l
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_CitylistItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClicklandscape
import com.org.AmarUjala.news.native_epaper.viewmodel.EpaperAcrivityViewModel

// This file shows part 5 of 7 of the Epaper_native_Second_Activity class. This part holds the
// rewarded-ad dialog, the dialog show and hide helpers, and the rewarded-ad loading and callbacks.
// Members used here but declared in other parts:
//   var isRewardedAdLoading: Boolean
//   var isRewardedAdEarned: Boolean
//   var showRewardedAdOnLoad: Boolean
//   var showInterstitialAdOnLoad: Boolean
//   var rewardedAd: RewardedAd?
//   private fun UserSubscribedOrNot(): Boolean?
class Epaper_native_Second_Activity : AppCompatActivity(),
    Epaper_CitylistItemClick,
    Epaper_ItemClick,
    Epaper_ItemClicklandscape,
    INetworkEvent {

    private var subscriptionDialog: BottomSheetDialog? = null
    private var notificationSession: NotificationSession? = null
    private var isDialogBlock = false
    private var isDialogBlock_is = false
    private var isSaveCounter = false
    private var isSaveCounter_restricted = false
    private var mainViewModel: EpaperAcrivityViewModel? = null
    private var showreward_Dialog = false
    private var IsAganin_showreward_Dialog = false
    private var isC2Saved = false
    private var mProcessDialog: ProgressDialog? = null
    private var loadingCountdownTimer: CountDownTimer? = null
    private var showRewarded_viewall = false
    private var isRewardedAdLoadFailed = false

    private fun showRewardedAdDialog() {
        // The transparent drawable set next replaces this resource, so the rounded look must come
        // from the dialog layout itself.
        subscriptionDialog!!.window!!.setBackgroundDrawableResource(R.drawable.rounded_dialog)
        subscriptionDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val closeButton: ImageButton
        // Not cancellable, so the dialog closes only through the close button or the actions
        // below.
        subscriptionDialog!!.setCancelable(false)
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
        // A stored count of 0 means no free days remain, so the message is hidden and the plain
        // background is used.
        if (getcountDate == 0) {
            layout_subscription_1_setBackground.setBackgroundResource(R.color.white)
            cong_msz.visibility = View.GONE
        } else {
            layout_subscription_1_setBackground.setBackgroundResource(R.color.bottom)
            cong_msz.visibility = View.VISIBLE
            cong_msz.text =
                "आपके पास " + getcountDate + " दिन निःशुल्क पढने की सुविधा शेष है"
        }
        // This login flag overrides the visibility set just above: without it the free-days
        // message stays hidden even when days remain.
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
        ilogin.setOnClickListener {
            val intent = Intent(this@Epaper_native_Second_Activity, LoginActivity1_l::class.java)
            intent.putExtra("Slug", "EPAPER")
            startActivity(intent)
        }
        val btn_subscribe: Button
        btn_subscribe = subscriptionDialog!!.findViewById<Button>(R.id.btn_send_otpEpapwe)!!
        btn_subscribe.setOnClickListener {
            // The guard stops a new activity being started from a dialog whose activity is
            // finishing.
            if (!isFinishing) {
                val intent = Intent(this@Epaper_native_Second_Activity, HomeActivity::class.java)
                intent.putExtra("ePaparSuscribe", "ePaparSuscribe")
                // The extra tells HomeActivity which subscription variant to open, based on the
                // same login flag.
                if (is_congs_LoginFlag) intent.putExtra("ePaparSuscribe30days", "30days") else intent.putExtra("ePaparSuscribe30days", "30dayswithout")
                startActivity(intent)
            }
        }
        closeButton.setOnClickListener {
            // Closing marks the dialog as dismissed for the session so the reward prompt and block
            // state can be re-evaluated elsewhere.
            isSaveCounter = false
            IsAganin_showreward_Dialog = true
            showreward_Dialog = true
            isDialogBlock = true
            // The blocked state is persisted so it outlives this dialog instance.
            Controller.instance!!.saveBollanShareperference("_isFlag_counter", isDialogBlock)
            mainViewModel!!.showReward_data(false)
            subscriptionDialog!!.dismiss()
        }
        readerswallController.setOnClickListener {
            // BlockCounter is reset before the subscription check, so it is cleared for subscribed
            // users too.
            Controller.instance!!.saveIntShareperference("BlockCounter", 0)
            isDialogBlock = false

            val isUserSubscribed = UserSubscribedOrNot()
            when {
                // A null result from UserSubscribedOrNot throws here.
                isUserSubscribed!! -> {
                    // Step 1: If user is subscribed, just dismiss the dialog.
                    subscriptionDialog!!.dismiss()
                }

                else -> {
                    // Step 2: User is NOT subscribed. Try to load & show the rewarded ad.

                    // First, configure the adCallback (for rewarded ads).
                    adCallback = null
                    // This call first assigns adCallback and may show an already loaded
                    // rewardedAd, so it must run before the adCallback!! in Case A below, or that
                    // would throw.
                    rewardedAdLoadAgain()
                    when {
                        // rewardedAd is assigned only inside a load callback, so on a first tap
                        // this branch is taken only if an earlier load has already finished.
                        rewardedAd != null -> {
                            // Case A: Ad already loaded
                            rewardedAd!!.show(this, adCallback!!)
                            // Clear any pending flags
                            showInterstitialAdOnLoad = false
                            hideDialog()
                            subscriptionDialog!!.dismiss()
                        }

                        // A load already in flight is not restarted; the show-on-load flag asks
                        // for display when it completes.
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
                            RewardedAd.load(
                                this,
                                notificationSession!!.adsUnitID,
                                AdRequest.Builder().build(),
                                object : RewardedAdLoadCallback() {
                                    fun onRewardedAdLoaded() {
                                        if (isRewardedAdLoading) {
                                            isRewardedAdLoading = false
                                            if (showRewardedAdOnLoad) {
                                                showRewardedAdOnLoad = false
                                                showInterstitialAdOnLoad = false
                                                if (!isRewardedAdEarned) {
                                                    // The explicit package keeps the broadcast inside
                                                    // this app's package.
                                                    val intent = Intent("com.org.AmarUjala.REWARDED_AD_SHOW").apply {
                                                        setPackage("com.org.AmarUjala.news")
                                                    }
                                                    sendBroadcast(intent)
                                                }
                                            }
                                        }
                                        isRewardedAdLoadFailed = false
                                    }

                                    fun onRewardedAdFailedToLoad(errorCode: Int) {
                                        isRewardedAdLoading = false
                                        when (errorCode) {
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
                            // A second load request follows the one above; startLoadRewardedAd
                            // returns at once if an earlier load set isRewardedAdLoadFailed.
                            startLoadRewardedAd("Ad_Dialog_Continue")
                            // These flags are reset after both loads are queued, so any later load
                            // result sees isRewardedAdLoading false and skips the show-on-load
                            // broadcast.
                            isRewardedAdLoading = false
                            showRewardedAdOnLoad = false
                            isRewardedAdEarned = false
                            showInterstitialAdOnLoad = false
                            mainViewModel!!.showReward_data(true)

                            // Dismiss the “Continue” dialog
                            subscriptionDialog!!.dismiss()
                        }
                    }
                }
            }
        }

        // The dialog is shown only when a network is available, so an offline user sees nothing
        // and none of the listeners above can fire.
        if(!isFinishing) {
            if (AUUtils.getInstance().isNetworkAvailable(this@Epaper_native_Second_Activity)){
                subscriptionDialog!!.show()
            }
        }
    }

    fun hideDialog() {
        try {
            mProcessDialog?.let { dialog ->
                if (dialog.isShowing && !isFinishing) {
                    mProcessDialog?.dismiss()
                }
            }
            // The timer started by showDialog(true) is cancelled here whether or not the progress
            // dialog was showing.
            loadingCountdownTimer?.cancel()
            Controller.instance!!.saveIntShareperference("IsCounter_next", 0)
            Controller.instance!!.saveIntShareperference("IsCounter", 0)
            // These flags mark that the loading dialog finished and counting restarts for the next
            // paywall.
            isSaveCounter_restricted = true
            isDialogBlock_is = false
            isDialogBlock = false
            showRewarded_viewall = true
            Controller.instance!!.saveBollanShareperference("_isFlag_counter", isDialogBlock)
            // A FrequencyCounter1 of 0 always clears both BlockCounter and FrequencyCounter.
            if(Controller.instance!!.getIntShareperference("FrequencyCounter1")==0){
                Controller.instance!!.saveIntShareperference("BlockCounter",0)
                Controller.instance!!.saveIntShareperference("FrequencyCounter",0)
            }else{
                val counter1 = Controller.instance!!.getIntShareperference("FrequencyCounter1")
                val blockCounter = Controller.instance!!.getIntShareperference("BlockCounter")
                // When BlockCounter has caught up with FrequencyCounter1, both counters restart
                // from 0.
                if(counter1 == blockCounter) {
                    Controller.instance!!.saveIntShareperference("BlockCounter",0)
                    Controller.instance!!.saveIntShareperference("FrequencyCounter",0)
                }else if(!isC2Saved) {
                    isC2Saved = true
                    Controller.instance!!.saveIntShareperference("BlockCounter",0)
                    val frequencyCounter1 = Controller.instance!!.getIntShareperference("FrequencyCounter1")
                    Controller.instance!!.saveIntShareperference("FrequencyCounter",frequencyCounter1)
                }else{
                    Controller.instance!!.saveIntShareperference("BlockCounter",0)
                    Controller.instance!!.saveIntShareperference("FrequencyCounter",0)
                }
            }
            // The whole block sits in a try, so an exception in any step, such as
            // Controller.instance being null, leaves the later preferences unwritten and is only
            // printed.
            Controller.instance!!.saveIntShareperference("DIspistionhdhdh", 0)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * isForegroundCheck decides only whether the loading timer starts along with the dialog.
     */
    fun showDialog(isForegroundCheck: Boolean) {
        try {
            // mProcessDialog!! throws when it is null; the catch below absorbs this, so nothing is
            // shown and the timer does not start.
            val dialogAlreadyShown = mProcessDialog!!.isShowing
            if (!dialogAlreadyShown && !isFinishing) {
                mProcessDialog!!.show()
                // The timer starts only together with a newly shown dialog, never when the dialog
                // was already visible.
                if (loadingCountdownTimer != null && isForegroundCheck)
                    loadingCountdownTimer!!.start()
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private var adCallback: OnUserEarnedRewardListener? = null

    fun startLoadRewardedAd(type: String) {
        // Once a load fails, this flag blocks every later call until a successful load clears it.
        if (isRewardedAdLoadFailed) {
            return
        }
        RewardedAd.load(
            this,
            "",
            AdManagerAdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                fun onRewardedAdLoaded() {
                    if (isRewardedAdLoading) {
                        isRewardedAdLoading = false
                        // The broadcast goes out only if a show was requested while loading and no
                        // reward has been earned yet.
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

                fun onRewardedAdFailedToLoad(errorCode: Int) {
                    isRewardedAdLoading = false
                    when (errorCode) {
                        AdRequest.ERROR_CODE_INTERNAL_ERROR -> isRewardedAdLoadFailed = true
                        AdRequest.ERROR_CODE_INVALID_REQUEST -> isRewardedAdLoadFailed = true
                        AdRequest.ERROR_CODE_NETWORK_ERROR -> isRewardedAdLoadFailed = true
                        AdRequest.ERROR_CODE_NO_FILL -> isRewardedAdLoadFailed = true
                        // Error code 4 leaves isRewardedAdLoadFailed unchanged, so later calls may
                        // still load; every other code blocks them.
                        4 -> {}
                        else -> isRewardedAdLoadFailed = true
                    }
                }
            }
        )
    }

    /**
     * Starts two loads, builds the reward listener, then shows rewardedAd only if one from an
     * earlier load is already held.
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
        // The listener is rebuilt on every call, replacing whatever adCallback held before.
        adCallback = object : OnUserEarnedRewardListener {
            override fun onUserEarnedReward(reward: RewardItem) {
                val intent = Intent("com.org.AmarUjala.EPAPER_REWARD_EARNED").apply {
                    setPackage("com.org.AmarUjala.news")
                }
                sendBroadcast(intent)
                // The broadcast is sent before isRewardedAdEarned is set, so receivers run while
                // the flag still reads false.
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

        // The safe call makes this a no-op when no ad has loaded yet.
        rewardedAd?.show(this, adCallback!!)
    }

}
