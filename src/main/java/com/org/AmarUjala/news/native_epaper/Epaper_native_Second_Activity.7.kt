package com.org.AmarUjala.news.native_epaper

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.org.AmarUjala.news.AUModel.Epaper_Stories_Model
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Epaper.CityTrendingFragment
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.Utils.AppUtils
import com.org.AmarUjala.news.native_epaper.adapters.EPaperCityTradingAdapter
import com.org.AmarUjala.news.native_epaper.adapters.ImageViewPagerAdapter
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_CitylistItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClicklandscape
import com.org.AmarUjala.news.native_epaper.model.EpaperListData
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

// Members used here but declared in other parts of the class:
//   private fun saveOfflineData(i: Int)
//   fun setRewardedAd(rewardedAd: RewardedAd)
//   fun getViewPagerAdapter(): ImageViewPagerAdapter
//   fun setViewPagerAdapter(viewPagerAdapter: ImageViewPagerAdapter)
//   fun getCount(): Int?
//   fun hideDialog()
//   fun showDialog(z: Boolean)
//   fun startLoadRewardedAd(type: String)
class Epaper_native_Second_Activity : AppCompatActivity(), Epaper_CitylistItemClick, Epaper_ItemClick, Epaper_ItemClicklandscape, INetworkEvent {
    private var isMethodAllowed = false
    private var isMethodAllowedN = false
    private var spinner_page_count: Spinner? = null
    private val arrayListPages_count = ArrayList<String>()
    private val arrayListMain_spinner = ArrayList<String>()
    private var tvSupplement: TextView? = null
    private var tvTotalPages: TextView? = null
    private var idViewPager: ViewPager2? = null
    private var campaignList: ArrayList<EpaperListData> = ArrayList()
    private var rewardedAd: RewardedAd? = null
    private var isRechedToEnd = false
    private var isRechedToBack = false
    private var isRechedToStart = false
    private var counterRight = 0
    private var counter = 0
    private var courseModalArrayList: ArrayList<Epaper_Stories_Model>? = null
    private var ePaperTrendingAdapter: EPaperCityTradingAdapter? = null
    private var Count: Int? = 0
    private var subscriptionDialog: BottomSheetDialog? = null
    private var showInterstitialAdOnLoad = false
    private var _isEpaper_type: String? = null
    private var _isFullDate: String? = null
    private var isCityCick = false
    private var adCallback: OnUserEarnedRewardListener? = null
    private var buttonOffline: ImageButton? = null
    private var notificationSession: NotificationSession? = null
    fun ssssss(c: Int) {
        var c = c
        isRechedToStart = false
        // Positions past the end of campaignList wrap round to the first edition, so c is always a
        // valid index from here on.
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
        Controller.instance!!.logAnalyticsEvent(
            arrayListMain_spinner[c].replace("\\s".toRegex(), "") + "_Open",
            "event", "open")
        setViewPagerAdapter(ImageViewPagerAdapter(idViewPager!!, this, campaignList, c, this))
        idViewPager!!.adapter = getViewPagerAdapter()
        // The page count is read from the entry at Count, not from c. The spinner therefore lists
        // pages 1..COUNT of that edition, while tvTotalPages below shows the count of edition c.
        // parseInt throws if count is not a plain integer.
        val COUNT = Integer.parseInt(campaignList[Count!!].count)
        arrayListPages_count.clear()
        // For COUNT of 0 or less this range is empty, and the spinner gets no entries.
        for (i in 1..COUNT) {
            arrayListPages_count.add("" + i)
        }
        val aa: ArrayAdapter<String> =
            ArrayAdapter<String>(this@Epaper_native_Second_Activity, R.layout.spinner_item, arrayListPages_count)
        aa.setDropDownViewResource(R.layout.spinner_item)
        //Setting the ArrayAdapter data on the Spinner
        spinner_page_count!!.adapter = aa
        tvTotalPages!!.text = campaignList[c].count
        // saveOfflineData runs before the download prefs are read below, so the icon check sees
        // whatever that call stored.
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
        setViewPagerAdapter(ImageViewPagerAdapter(idViewPager!!, this, campaignList, c, this))
        idViewPager!!.adapter = getViewPagerAdapter()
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
        // A fresh adapter starts at its first page, so the saved position is restored only after
        // the adapter has been swapped in.
        idViewPager!!.currentItem = c_new
    }

    /**
     * A rewarded ad that is already cached is shown at once. Otherwise a load starts and the
     * subscription sheet closes without showing anything yet; setRewardedAd receives the ad once
     * it arrives.
     */
    fun show_Ads() {
        showDialog(true)
        if (rewardedAd != null) {
            rewardedAd!!.show(this, adCallback!!)
            showInterstitialAdOnLoad = false
            hideDialog()
            subscriptionDialog!!.dismiss()
        } else {
            showDialog(true)
            RewardedAd.load(this,
                notificationSession!!.adsUnitID, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedAd) {
                        setRewardedAd(ad)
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

    /**
     * Swaps the two characters just before the separator that precedes "html?format=img&ed_code="
     * for the given page number, padded to two digits. For example, page 7 becomes "07" and page
     * 12 stays "12". The URL must contain that marker with at least three characters before it, or
     * substring throws.
     */
    private fun sharePageurl(url: String?, pageno: Int): String {
        var strnew: StringBuffer? = null
        // If url is null or five characters or shorter, strnew stays null, and Kotlin's toString
        // on a null receiver returns the text "null".
        if (url != null && url.length > 5) {
            // Replaces the two-digit page number in front of the image query with the given page
            val substringStart = url.indexOf("html?format=img&ed_code=", 0) - 3
            val fruitsBefore = url.substring(0, substringStart)
            // Skipping exactly two characters keeps the separator at substringStart + 2, so only
            // the old page digits are replaced.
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

    /**
     * Either an AU Plus or an Epaper subscription is enough. The result is never null despite the
     * nullable type.
     */
    private fun UserSubscribedOrNot(): Boolean? {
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

    /**
     * isMethodAllowedN acts as a 300 ms gate, so a burst of page callbacks is handled only once.
     * It is reopened on the Timer's background thread, not the main thread.
     */
    fun callLeftRightSwap(positionGet: Int) {
        if (isMethodAllowedN) {
            isMethodAllowedN = false
            val COUNT = Integer.parseInt(campaignList[Count!!].count)
            idViewPager!!.setVisibility(View.VISIBLE)
            // positionGet is zero-based, so positionGet + 1 == COUNT means the last page of the
            // edition at Count.
            if (positionGet + 1 == COUNT) {
                if (isRechedToEnd) {
                    if (isMethodAllowed) {
                        // The first arrival at the last page only bumps counterRight. The toast
                        // appears from the second attempt onward, as long as counterRight is never
                        // reset.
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
                        // The same pattern applies at the start: the first arrival is absorbed by
                        // counter. A pending city click consumes one later attempt silently
                        // instead of showing the toast.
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
            // Each accepted call creates a new Timer for the re-enable.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    isMethodAllowedN = true
                }
            }, 300)
        }
    }

    fun getCityTrending(rvnewslist: RecyclerView, btnReadMore: Button, tvCityTitle: TextView) {
        // Both slugs fall back to "delhi" when nothing is stored. The city slug builds the request
        // URL, and the full slug is passed to HomeActivity.
        val m_homeSlug = Controller.instance!!.getStringShareperferenceDefaultValue("auwebCityFullSlug", "delhi")
        val m_citySlug = Controller.instance!!.getStringShareperferenceDefaultValue("auwebCitySlug", "delhi")
        val progSucess = AppUtils.showProgress(this)
        val url = API.EPAPER_CITY_TRENDING + m_citySlug + "&limit=10"
        // The list is emptied before the request, so a failed or empty response leaves the
        // RecyclerView source empty.
        courseModalArrayList!!.clear()
        val sucess = Response.Listener { response: JSONObject ->
            try {
                btnReadMore.visibility = View.VISIBLE
                btnReadMore.setOnClickListener {
                    val intent = Intent(this@Epaper_native_Second_Activity, HomeActivity::class.java)
                    intent.putExtra("Slug", m_homeSlug)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivity(intent)
                    finish()
                }
                // This call is kept for its check: getString throws JSONException when "data" is
                // missing. That exception goes to the catch below, which still dismisses the
                // progress dialog.
                response.getString("data")
                val jsonArray = response.optJSONArray("data")
                val length = jsonArray.length()
                // A missing or empty geo_scope array throws here instead of skipping the item.
                for (i in 0 until length) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val geoScope = jsonObject.optJSONArray("geo_scope")
                    val jsonobjgeoscope = geoScope.getJSONObject(0)
                    // The title is rewritten on every item, so the one shown comes from the last
                    // item's first geo_scope entry.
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
                    courseModalArrayList!!.add(Epaper_Stories_Model(image, fullSlug,
                        highlights, title_hn, description, title_seo, created_at, titlehi))
                }
                progSucess.dismiss()
                val linearLayoutManager = LinearLayoutManager(this@Epaper_native_Second_Activity, RecyclerView.VERTICAL, false)
                rvnewslist.setLayoutManager(linearLayoutManager)
                ePaperTrendingAdapter = EPaperCityTradingAdapter(this@Epaper_native_Second_Activity, courseModalArrayList)
                rvnewslist.setAdapter(ePaperTrendingAdapter)
            } catch (e: JSONException) {
                progSucess.dismiss()
                e.printStackTrace()
            }
        }
        // Network failures are only logged. Nothing here dismisses progSucess on that path.
        val error = Response.ErrorListener { error: VolleyError -> error.printStackTrace() }
        val jsonRequest = object : JsonObjectRequest(Request.Method.GET, url, null, sucess, error) {}
        Volley.newRequestQueue(this).add(jsonRequest)
    }

    private fun showToast(s: String) {
        val toast = Toast.makeText(this, s, Toast.LENGTH_SHORT)
        toast.show()
        // The toast is cancelled after 1000 ms, sooner than Toast.LENGTH_SHORT would end it, so
        // repeated edge swipes do not stack long toasts.
        Handler(Looper.getMainLooper()).postDelayed({ toast.cancel() }, 1000)
    }

    override fun onNetworkCallCompleted(data: String?, error: String?) {

    }
}
