package com.org.AmarUjala.news.native_epaper

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_CampaignAdapter
import com.org.AmarUjala.news.native_epaper.adapters.ImageViewPagerAdapter
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_CitylistItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClicklandscape
import com.org.AmarUjala.news.native_epaper.model.EpaperListData
import com.org.AmarUjala.news.native_epaper.viewmodel.EpaperAcrivityViewModel
import java.util.ArrayList

class Epaper_native_Second_Activity : AppCompatActivity(), Epaper_CitylistItemClick, Epaper_ItemClick,
    Epaper_ItemClicklandscape, INetworkEvent {

    private lateinit var campaignList: ArrayList<EpaperListData>
    private lateinit var campaignList_all: ArrayList<EpaperListData>

    val arrayList = java.util.ArrayList<String>()
    val arrayListMain_spinner: ArrayList<String> = ArrayList<String>()
    var idViewPager: ViewPager2? = null

    private lateinit var adapter: Epaper_CampaignAdapter

    private var spinnerEpaperSupplement: Spinner? = null
    private var spinner_page_count: Spinner? = null

    var layout_Down: LinearLayout? = null

    private val STORAGE_PERMISSION_CODE = 0
    var Count: Int? = 0
    var isDialogBlock = false

    private var thumbnailRecycler: RecyclerView? = null


    private lateinit var r1_epaper: RelativeLayout
    var rlThumbnail: LinearLayout? = null
    var tvPageNo: TextView? = null
    var tvViewAll: TextView? = null
    private var l2: LinearLayout? = null
    private var rlSupplement: LinearLayout? = null
    private var _rlPageNo: LinearLayout? = null
    private var rlViewAll: RelativeLayout? = null
    var tvSupplement: TextView? = null
    private var rlShare: RelativeLayout? = null
    private var rlBack: RelativeLayout? = null
    private var rlNext: RelativeLayout? = null
    private var rlCity: RelativeLayout? = null
    private var rlCalendar: RelativeLayout? = null
    private var rlPrevious: RelativeLayout? = null
    private var cross_Doenlaod: ImageView? = null
    var tvTotalPages: TextView? = null
    var buttonOffline: ImageButton? = null
    private var buttonRotatee: ImageButton? = null
    private var cropImageView1: ImageButton? = null
    private var toolbar: Toolbar? = null
    var epapercitySpinner: Spinner? = null

    private var subscriptionDialog: BottomSheetDialog? = null

    lateinit var _isEpaper_type: String
    lateinit var _isFullDate: String

    var mainViewModel: EpaperAcrivityViewModel? = null

    lateinit var _iscity: String


    @SuppressLint("ClickableViewAccessibility", "SuspiciousIndentation", "NotifyDataSetChanged")
    private fun inIt() {

        subscriptionDialog = BottomSheetDialog(this@Epaper_native_Second_Activity, R.style.BottomSheetDialogStyle)
        // BottomSheetView
        subscriptionDialog!!.setContentView(R.layout.dialog_subscription_epaper)

        val newConfig: Configuration = this.resources.configuration
        newConfig.let {

            // Landscape hides the toolbar and the bottom bar and gives the pager the whole screen.
            // Portrait only clears the fullscreen flag, because the layout's own margins still
            // apply there.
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
        // Dividing by 1 sets the peek height to the full screen height, so the sheet opens fully
        // expanded.
        subscriptionDialog!!.behavior.peekHeight = height / 1









        rlCalendar!!.setOnClickListener {
            val activity: Activity = this@Epaper_native_Second_Activity

            if(AUUtils.getInstance().isNetworkAvailable(activity)) {
                // Each gated control follows the same rule. Subscribers always get the action.
                // Non-subscribers get it only while isDialogBlock is false; otherwise they see the
                // rewarded dialog.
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

        _rlPageNo!!.setOnClickListener {
            val session = LoginSession(this@Epaper_native_Second_Activity)
            // These two results are thrown away; only UserSubscribedOrNot decides the branch
            // below.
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
        spinnerEpaperSupplement!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {

                val session = LoginSession(this@Epaper_native_Second_Activity)
                session.isAuPlusSubscribed()
                session.isEpaperSubscribed()
                val userSubscribedOrNot = UserSubscribedOrNot()!!

                if (!userSubscribedOrNot) {
                    setShowRewarded_viewall(false)
                    var checkRewarded = isDialogBlock
                    if (checkRewarded) showRewardedAdDialog()
                }

                // Count is the selected supplement index. Later lookups into campaignList and the
                // spinner lists index by it, so it has to stay within those lists.
                Count = i

                // The reward state is cleared and the start flag is set before inIt_ss loads the
                // new supplement, so that load starts from the first page.
                mainViewModel!!.showReward_data(false)
                setRechedToStart(true)

                inIt_ss(i)

                val typename = Controller.instance!!.getStringShareperference("citynameDownload")
                val citynameDwnld = Controller.instance!!.getStringShareperference("typenameDownload")
                val dateDwnld = Controller.instance!!.getStringShareperference("full_dateDownload")

                // Uses the same check as the observer below, so changing the supplement refreshes
                // the download icon right away.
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
                // The download screen is told the page count of the current supplement, which for
                // the last supplement includes the extra page added in the observer.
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



      buttonRotatee!!.setOnClickListener {
            subscriptionDialog!!.dismiss()

            val newConfig: Configuration = this.resources.configuration
            newConfig.let {

              // This switches to the opposite of the current orientation. The activity is
              // recreated and inIt lays the screen out again for the new orientation.
              if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                  requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
              }else{
                  requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
          }
      }
        }

        rlShare!!.setOnClickListener {

            mainViewModel!!.shareUrl(campaignList, rlShare!!, idViewPager!!, Count)
        }
        rlBack!!.setOnClickListener {
            finish()
        }


            rlNext!!.setOnClickListener {
                val activity: Activity = this@Epaper_native_Second_Activity

                if(AUUtils.getInstance().isNetworkAvailable(activity)){
                val userSubscribedOrNot = UserSubscribedOrNot()!!
                if (!userSubscribedOrNot) {
                    if (!isDialogBlock) {
                        var currentItem = idViewPager!!.currentItem
                        // The emptiness check is on the city list, not the page list. Moving past
                        // the last page is left to ViewPager2, which clamps currentItem.
                        if (!arrayList.isEmpty()) {
                            currentItem++
                            idViewPager!!.currentItem = currentItem
                            // currentItem - 1 is the page this press started from.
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

        // A stored 1 means the download strip was dismissed or a page was already shown, so it
        // stays hidden for good.
        if (Controller.instance!!.getIntShareperference("Download_data") == 1) {
             layout_Down!!.visibility = View.GONE
        }


        cross_Doenlaod!!.setOnClickListener {

             layout_Down!!.visibility = View.GONE
             Controller.instance!!.saveIntShareperference("Download_data", 1)

        }

            rlPrevious!!.setOnClickListener {
                val activity: Activity = this@Epaper_native_Second_Activity

            if(AUUtils.getInstance().isNetworkAvailable(activity)){
                val userSubscribedOrNot = UserSubscribedOrNot()!!

                if (!userSubscribedOrNot) {
                    if (!isDialogBlock) {
                        var currentItem = idViewPager!!.currentItem

                        // On the first page the index stays at 0, but the swap handler still runs
                        // for position 0.
                        if (currentItem > 0) {
                            currentItem--
                            idViewPager!!.currentItem = currentItem
                            callLeftRightSwap(position = currentItem)
                        } else {

                            callLeftRightSwap(position = currentItem)

                        }
                    } else {
                        showRewardedAdDialog()
                    }
                } else {


                    var currentItem = idViewPager!!.currentItem


                    if (currentItem > 0) {
                        currentItem--
                        idViewPager!!.currentItem = currentItem
                        callLeftRightSwap(position = currentItem)

                    } else {
                        callLeftRightSwap(position = currentItem)

                    }

                }
            }else
                AUUtils.getInstance().showSnakbar(r1_epaper,activity.resources.getString(R.string.no_internet_hindi))
            }

        mainViewModel?.users?.observe(this) { campaignlist ->


            arrayListMain.clear()
            arrayListMain_spinner.clear()
            // campaignList takes the observed list itself, and campaignList_all is cleared before
            // the rebuild, so each new emission replaces the previous copies instead of adding to
            // them.
            campaignList = campaignlist.data
            campaignList_all.clear()

           // The last entry gets one page added and is flagged as counted
           for(i in 1..campaignList.size){
               if (campaignList.size == i) {
                   // Only the last edition in the list gets a copy with count raised by one and
                   // its counted flag set to true; every earlier entry is copied unchanged. With
                   // counts "12" and "8", the copied list holds "12" and "9". The count is a
                   // string, so a value that is not a whole number throws here.
                   val addEp = EpaperListData(campaignList[i-1].link, campaignList[i-1].image, campaignList[i -1].type, campaignList[i-1].title, (campaignList[i-1].count.toInt() + 1).toString(),true
                   )
                   campaignList_all.add(addEp)
               }else{
                   val addEp = EpaperListData(campaignList[i-1].link, campaignList[i-1].image, campaignList[i-1].type, campaignList[i-1].title, campaignList[i-1].count, campaignList[i-1].isCount)
                   campaignList_all.add(addEp)
               }


            }


            // From here on campaignList points at the rebuilt list, so the page totals, the share
            // call and the download extra all read the adjusted last count. The spinner titles
            // below still read the unadjusted campaignlist.data.
            campaignList = campaignList_all




            for (data in campaignlist.data) {
                arrayListMain.add(data.type)


                if (data.title == "Epaper" )
                    arrayListMain_spinner.add("Main")
                else
                    arrayListMain_spinner.add(data.title)
            }


            viewPagerAdapter = ImageViewPagerAdapter(idViewPager!!, this, campaignList, Count, this)



            // The spinner titles already replace "Epaper" with "Main", so this equality can only
            // hold if some other step writes "Epaper" back. Count must be a valid index into these
            // lists, or this throws.
            if (arrayListMain_spinner[Count!!] == "Epaper")
                tvSupplement!!.text = "main"
            else
                tvSupplement!!.text = arrayListMain_spinner[Count!!]


            idViewPager!!.adapter = viewPagerAdapter

            tvTotalPages!!.text = campaignList[Count!!].count

            setSize_page_count(campaignList[Count!!].count )

            val countpage = getSize_page_count().toInt()


           arrayListPages_count.clear()
            // The page spinner gets the entries "1" to the page count, so a count of 9 fills
            // "1"…"9". A count of 0 leaves it empty.
            for (i in 1..countpage) {
                arrayListPages_count.add(i.toString())
            }
            saveOfflineData(Count!!)


                    val typename = Controller.instance!!.getStringShareperference("citynameDownload")

                val citynameDwnld = Controller.instance!!.getStringShareperference("typenameDownload")
                val dateDwnld = Controller.instance!!.getStringShareperference("full_dateDownload")


                if(typename!="") {
                    // The saved preference names are crossed over: "citynameDownload" is read into
                    // typename and "typenameDownload" into citynameDwnld. The green icon needs the
                    // stored city, type and date to all match the edition being viewed. If nothing
                    // has been downloaded, the empty name leaves the icon as it is.
                    if (Controller.instance!!.getStringShareperference("cityname") == typename && _isEpaper_type == citynameDwnld && _isFullDate == dateDwnld)
                        buttonOffline!!.setBackgroundResource(R.drawable.green_download)
                    else
                        buttonOffline!!.setBackgroundResource(R.drawable.download_icon)
                }



        }


        idViewPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // An offset of 0 pixels means the page has settled exactly, so the swap handling
                // runs once per resting position and not on every frame of a drag.
                if (positionOffsetPixels == 0) {
                    callLeftRightSwap(position)
                }

            }


            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

            }

            override fun onPageSelected(position: Int) {
                val session = LoginSession(this@Epaper_native_Second_Activity)
                getAPiEvesnts(session.getuserId(), campaignList[0].image, _iscity)
                val pageNo = tvPageNo!!.text.toString()
                // Once the page label already shows this position (label minus one equals
                // position) and the label is not 1, the handler stops early. This skips the block
                // check, the counters and the direction tracking for a selection that is already
                // shown. The label must hold a whole number or toInt throws.
                if (pageNo.toInt() != 1 && pageNo.toInt() - 1 == position) {
                    return
                }
                if (isDialogBlock) {
                    val userSubscribedOrNot = UserSubscribedOrNot()!!
                    if (!userSubscribedOrNot) {

                        // While the block is active, a user without a subscription is moved back
                        // to the page stored as "BlockPostion" and shown the dialog again. This
                        // holds them on that page whichever way they swipe.
                        val currentItems = Controller.instance!!.getIntShareperference("BlockPostion")

                        // Setting currentItem here can select a page again and run this callback
                        // once more before it returns.
                        idViewPager!!.currentItem = currentItems

                        showRewardedAdDialog()
                        isDialogBlock = true
                        super.onPageSelected(position)
                        return
                    }
                }
                if (rlThumbnail!!.visibility == View.VISIBLE) {
                    rlThumbnail!!.visibility = View.GONE

                    tvViewAll!!.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.view_all_square, 0, 0, 0
                    )

                }

                // getCheckDirection holds the last selected position. Comparing against it tells a
                // forward swipe from a backward one, and it is updated below on every selection
                // that gets past the block.
                if (position > getCheckDirection()) {
                    // The last page index is the count minus one, so a count of "9" makes position
                    // 8 the end. This reads the adjusted count from the rebuilt list.
                    val currentPage = campaignList[Count!!].count.toInt() - 1
                    if (position != 0) setRechedToBack(false)
                    if (position == currentPage) {
                        setCounterRight(0)
                        setRechedToEnd(true)
                    }
                } else if (position < getCheckDirection()) {
                    if (position == 0) {
                        setCheckDirection(0)
                        setCounter(0)
                        setRechedToBack(true)
                    }
                }
                // Position 0 always marks the start as reached, whatever the direction was, so
                // landing on the first page without moving backward still sets it.
                if (position == 0) setRechedToBack(true)
                setCheckDirection(position)

                setCurrentItem123(position + 1)

                set_isPostion(position)
                val username: String = (get_isPostion() + 1).toString()
                tvPageNo!!.text = username.toString()

                val viewDown = Controller.instance!!.getIntShareperference("Download_data")


                if (viewDown == 1) {

                    layout_Down!!.visibility = View.GONE
                }else{
                    // Any selected page while the flag is unset stores 1, so the strip appears
                    // only until the first page change.
                    Controller.instance!!.saveIntShareperference("Download_data", 1)
                }



                if (!UserSubscribedOrNot()!!) {
                    val currentCounter =
                        Controller.instance!!.getIntShareperference("BlockCounter")
                    val frequencyCounter =
                        Controller.instance!!.getIntShareperference("FrequencyCounter")

                    // The first selection for a user without a subscription only starts
                    // "BlockCounter" at 1. After that, once the counter reaches FrequencyCounter
                    // minus one, the dialog shows and the position is saved. With a frequency of
                    // 5, the block starts on the selection made when the counter is 4. A frequency
                    // of 0 turns the block off and stops the counter from growing.
                    if( currentCounter == 0) {
                        Controller.instance!!.saveIntShareperference("BlockCounter",currentCounter + 1)
                    }else if( frequencyCounter != 0) {

                        if( currentCounter >= frequencyCounter - 1) {
                            showRewardedAdDialog()
                            isDialogBlock = true
                            // Saving the position here gives the early branch above the page to
                            // send the user back to on later swipes.
                            Controller.instance!!.saveIntShareperference("BlockPostion", position)
                        }else{
                                Controller.instance!!.saveIntShareperference("BlockCounter",currentCounter + 1)
                            }
                        }

                   }
                val count123 = idViewPager!!.currentItem

                // The label is set again from the pager's current item because the lines above may
                // have moved the pager.
                tvPageNo!!.text = (count123 + 1).toString()
                super.onPageSelected(position)
            }
        })


        mainViewModel?.cityList?.observe(this) { cityList ->

            arrayList.clear()
            epaperidarrayList.clear()
            cityListarrayList.clear()

            cityListarrayList.addAll(cityList)


            for (data in cityList) {
                if(_iscity == data.slug){
                        Controller.instance!!.saveStringShareperference("auwebCityFullSlug",data.auwebCityFullSlug)
                        Controller.instance!!.saveStringShareperference("auwebCitySlug",data.auwebCitySlug)
                }
                arrayList.add(data.edition)
                epaperidarrayList.add(data.id)
            }


            val adapter = ArrayAdapter(this@Epaper_native_Second_Activity,
                R.layout.epepr_spinner_right_aligned, arrayList)
            adapter.setDropDownViewResource(R.layout.epepr_spinner_right_aligned)
            epapercitySpinner!!.adapter = adapter


                // getPosition looks up by edition name. If _iscity is not in the list it returns
                // -1, and setSelection is called with that value.
                val index = adapter.getPosition(_iscity)


                epapercitySpinner!!.setSelection(index)



        }
        epapercitySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, i: Int, l: Long) {
                val session = LoginSession(this@Epaper_native_Second_Activity)
                // Edition names and ids are filled in the same loop, so index i refers to the same
                // city in both lists.
                _isEpaerId = epaperidarrayList[i]!!
                _iscity = arrayList[i]!!


                mainViewModel!!.savedata(_isEpaerId, _isFullDate, _iscity, _isDate)
                mainViewModel!!.getdata(this@Epaper_native_Second_Activity, false)

                getAPiEvesnts(session.getuserId(), "", _iscity)
                (view as TextView).setTextColor(Color.WHITE)

            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }



    }


    }
