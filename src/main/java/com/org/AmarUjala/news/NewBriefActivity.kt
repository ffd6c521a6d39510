/*
 * Shows news briefs one full-screen card at a time in a vertical list, with a horizontal row of
 * categories above it, and loads both from JSON endpoints through Volley. onCreate sets up the
 * views and requests the first feed page and the category list. A scroll listener asks for the
 * next ten stories when the last card is fully visible, and a category click resets paging and
 * loads that category from the start. Every loader parses stories into one shared list that the
 * brief adapter displays, while isLoading, is_SkipCount and is_postion carry the paging state
 * between calls. The activity also checks and toggles bookmarks, shares a snapshot of a card as a
 * JPEG, and decides where the back key leads.
 */
package com.org.AmarUjala.news

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.org.AmarUjala.news.AUModel.Stories_Model
import com.org.AmarUjala.news.AUModel.Tags_Stories
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Adapter.NewsBriefCatagaries_CustomAdapter
import com.org.AmarUjala.news.Adapter.NewsBriefCustomAdapter
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.Interface.ItemClickBrief
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.loginBottomDialog.LoginBottomDialogFragment

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.MalformedURLException
import java.net.URL

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NewBriefActivity : AppCompatActivity(), ItemClickBrief, INetworkEvent,
    NewsBriefCustomAdapter.OnClickListeners {
    /**
     * Container of the category row; onCreate gives it a different background when dark mode is
     * on, so it must be found in init first.
     */
    var categoryl2: LinearLayout? = null
    /**
     * The one list every loader appends to and the brief adapter displays; category switches clear
     * it before a new first page arrives.
     */
    private var courseModalArrayList1 = ArrayList<Stories_Model>()
    var newsBriefAdapter: NewsBriefCustomAdapter? = null
    private var courseModalArrayList1123 = ArrayList<Stories_Model>()
    /**
     * Tags of every parsed story, collected across pages and cleared together with the story list
     * on a category switch.
     */
    private var courseModalArrayList_tages1 = ArrayList<Tags_Stories>()
    var newsBrief_RV: RecyclerView? = null
    var newsBrief_RV_Catagaries: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Index of the card to scroll to once data arrives, read from the launching intent; -1 means
     * nothing is pending.
     */
    var news_Brief_SlugPostion = -1
    /**
     * Set by the scroll listener right after it asks for a page and by a category click; the
     * success listeners set it back to false so the next bottom-of-list scroll can load again.
     */
    var isLoading = false
    /**
     * Offset sent as the skip parameter for the next page; it grows by 10 per bottom-of-list
     * scroll and returns to 0 on a category click.
     */
    var is_SkipCount = 0
    var is_Limit: Int = 10
    var bitmapImageShare: Bitmap? = null
    /**
     * Category labels shown in the row; index 0 is the fixed first entry that stands for the
     * general feed, so the real categories start at index 1.
     */
    val data_catagaries: ArrayList<String> = ArrayList()
    /**
     * Category slugs, with no entry for the fixed first label, so the slug for row position p is
     * at index p - 1.
     */
    val data_catagariesTittle: ArrayList<String> = ArrayList()
    /**
     * Row position of the selected category; 0 selects the general feed, any other value selects
     * data_catagariesTittle[is_postion - 1] when paging.
     */
    var is_postion = 0
    var _IsCatagariesName: String? = null
    /**
     * True when the launching intent asked for back navigation to open the home screen instead of
     * just closing.
     */
    var _newsBriefBackpress = false
    /**
     * Value sent as the flag field on the next bookmark toggle: true after the story was found
     * unbookmarked or was removed, false after it was found bookmarked or was added.
     */
    var bookamrk_value = false
    private lateinit var mNotificationSession: NotificationSession

    private lateinit var progressDialog: ProgressDialog

    /**
     * Order matters: init finds the views and starts the first feed request, initScrollListener
     * then needs the brief list from init, and the dark-mode check needs categoryl2 from init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_brief)
        // Fresh lists are made before init, because init starts the request whose response fills
        // them.
        courseModalArrayList1 = ArrayList()
        courseModalArrayList_tages1 = ArrayList()
        courseModalArrayList1123 = ArrayList()
        init()
        initScrollListener()
        mNotificationSession = NotificationSession(this)
        if (mNotificationSession.getDarkModeStatus()) {
            categoryl2!!.setBackgroundColor(resources.getColor(R.color.bottom_border))
        }
        val loginSession = LoginSession(this@NewBriefActivity)
        // Guests get the general category menu; a stored user id first asks for that user's
        // preferred categories, which fall back to the general menu when none come back.
        if (loginSession.getuserId() == null) {
            getCatagaries_news()
        } else {
            val sUserid = loginSession.getuserId()
            getCatagaries_newswithUserid(sUserid)
        }
    }

    /**
     * When a token is stored, each resume logs the user type as paid if either subscription is
     * active and as free otherwise.
     */
    override fun onResume() {
        super.onResume()
        val loginSession = LoginSession(this@NewBriefActivity)
        val token = loginSession.gettoken()
        if (token != null) {
            val issubscribed = UserSubscribedOrNot()
            if (!issubscribed!!) {
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "free")
            } else {
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "paid")
            }
        }
    }

    /**
     * Finds the views, gives the brief list a vertical layout manager and the category list a
     * horizontal one, reads the launch extras, and then asks for the first page using the current
     * skip count, which is still 0 here.
     */
    fun init() {
        newsBrief_RV = findViewById(R.id.recyclerView_newBrief)
        progressBar = findViewById<View>(R.id.progress_Bar) as ProgressBar
        categoryl2 = findViewById(R.id.l2)
        val linearLayoutManager = LinearLayoutManager(this)
        newsBrief_RV!!.layoutManager = linearLayoutManager
        newsBrief_RV_Catagaries = findViewById(R.id.recyclerView_newBrief_catagaries)
        val linearLayoutManagerTott = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        newsBrief_RV_Catagaries!!.layoutManager = linearLayoutManagerTott
        // The dialog is configured here but is never shown by this class; loading is shown with
        // progressBar.
        progressDialog = ProgressDialog(this)
        progressDialog.setTitle("न्यूज़ ब्रीफ")
        progressDialog.setCancelable(false)
        progressDialog.setMessage("न्यूज़ ब्रीफ  लोड हो रहा है, कृपया प्रतीक्षा करें")
        // Both extras are optional; when a key is missing the field keeps its default, -1 for the
        // position and false for the back flag.
        if (intent.extras != null) {
            val data = intent.extras
            if (data!!.containsKey("Scrollpostion_newsBrief")) {
                news_Brief_SlugPostion = intent.getIntExtra("Scrollpostion_newsBrief", 0)
            }
        }
        if (intent.extras != null) {
            val data = intent.extras
            if (data!!.containsKey("_newsBriefBackpress")) {
                _newsBriefBackpress = intent.getBooleanExtra("_newsBriefBackpress", false)
            }
        }
        val loginSession = LoginSession(this@NewBriefActivity)
        if (loginSession.getuserId() == null) {
            // The literal "None" tells getNewsBrief to leave user_id out of the URL.
            getNewsBrief("None", is_SkipCount, is_Limit)
        } else {
            val sUserid = loginSession.getuserId()
            getNewsBrief(sUserid, is_SkipCount, is_Limit)
        }
    }

    /**
     * Loads one page of the general feed and, on success, appends its stories to the shared list,
     * then rebuilds the layout manager and the adapter so the page is bound from scratch. Used for
     * the first page of the feed; later pages go through getNewsBrief_Filter, which only notifies
     * the existing adapter.
     */
    fun getNewsBrief(userId: String, id: Int, limit: Int) {
        progressBar!!.visibility = View.VISIBLE
        var serviceURL = ""
        if (userId == "None") {
            // With id 20 a guest URL ends in "&skip=20&limit=10"; a signed-in user's URL also
            // carries user_id before skip.
            serviceURL =
                (API.ElectionAPIDomain + "for-you-news-briefs?" + "&skip=" + id) + "&limit=" + 10
        } else {
            serviceURL = ((API.ElectionAPIDomain + "for-you-news-briefs?user_id=" + userId + "&skip=" + id) + "&limit=" + 10)
        }
        val dateListener = Response.Listener<JSONObject> { response ->
            try {
                progressBar!!.visibility = View.GONE
                // A response without a stories array changes nothing except hiding the progress
                // bar, and leaves isLoading as it was.
                if (response.optJSONArray("stories") != null) {
                    val dataArrayCategories = response.optJSONArray("stories")
                    val numberOfItemsInResp = dataArrayCategories!!.length()
                    for (i in 0 until numberOfItemsInResp) {
                        val jsonProductObject = dataArrayCategories.getJSONObject(i)
                        val tagsArryListis: JSONArray
                        // optJSONArray returns null when "tags" is missing, so an empty array
                        // stands in for it.
                        tagsArryListis = jsonProductObject.optJSONArray("tags") ?: JSONArray()
                        // Cleared inside the loop, so a page with zero stories leaves isLoading
                        // unchanged.
                        isLoading = false
                        val Tagslength = tagsArryListis.length()
                        for (j in 0 until Tagslength) {
                            val jsonObject1 = tagsArryListis.getJSONObject(j)
                            val courseModal_tages = Tags_Stories(
                                jsonObject1.getString("tagsname"),
                                jsonObject1.getString("tags_url")
                            )
                            courseModalArrayList_tages1.add(courseModal_tages)
                        }
                        // getString throws JSONException when any of these six fields is missing;
                        // the catch then stops the page, keeping the stories already added but
                        // skipping the adapter step below.
                        val courseModal = Stories_Model(
                            jsonProductObject.getString("image"),
                            jsonProductObject.getString("full_slug"),
                            jsonProductObject.getString("highlights"),
                            jsonProductObject.getString("title_hn"),
                            jsonProductObject.getString("description"),
                            jsonProductObject.getString("title_seo"),
                            tagsArryListis
                        )
                        courseModalArrayList1.add(courseModal)
                    }
                    val linearLayoutManager1 = LinearLayoutManager(
                        this@NewBriefActivity,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                    val MySnapHelper = PagerSnapHelper()
                    newsBrief_RV!!.layoutManager = linearLayoutManager1
                    // attachToRecyclerView throws IllegalStateException when the list already has
                    // an OnFlingListener, so the snap helper is attached only on the first load;
                    // it makes each fling stop on a single card.
                    if (newsBrief_RV!!.onFlingListener == null) MySnapHelper.attachToRecyclerView(
                        newsBrief_RV
                    )
                    newsBriefAdapter = NewsBriefCustomAdapter(
                        courseModalArrayList1, this@NewBriefActivity,
                        this@NewBriefActivity
                    )
                    newsBrief_RV!!.adapter = newsBriefAdapter
                    // -1 means no start position is pending. Otherwise the list scrolls to the
                    // requested item once the data is bound, until that item is loaded.
                    if (news_Brief_SlugPostion != -1) {
                        newsBrief_RV!!.smoothScrollToPosition(news_Brief_SlugPostion)
                        // Example: with position 14 and 10 stories loaded, the list scrolls to the
                        // end and the position stays pending; after the next page brings the size
                        // to 20 it scrolls to 14 and clears to -1.
                        if (news_Brief_SlugPostion < courseModalArrayList1.size) news_Brief_SlugPostion = -1
                    }
                }
            } catch (e: JSONException) {
                progressBar!!.visibility = View.GONE
                e.printStackTrace()
            }
        }
        val dateErrorListener = Response.ErrorListener { error ->
            error.printStackTrace()
            progressBar!!.visibility = View.GONE
        }
        // Each request builds its own Volley queue; the header override adds the bearer token to
        // the GET.
        val dateData: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET,
            serviceURL,
            null, dateListener, dateErrorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Authorization"] = "Bearer " + API.ElectionToken
                return params
            }
        }
        val rQueue = Volley.newRequestQueue(this@NewBriefActivity)
        rQueue.add(dateData)
    }

    /**
     * Loads the next page of the general feed for the scroll listener and appends it to the shared
     * list. It only calls notifyDataSetChanged, so newsBriefAdapter must already exist from
     * getNewsBrief or getCatagaries_NewsBrief.
     */
    fun getNewsBrief_Filter(userId: String, id: Int, limit: Int) {
        progressBar!!.visibility = View.VISIBLE
        var serviceURL = ""
        if (userId == "None") {
            serviceURL =
                (API.ElectionAPIDomain + "for-you-news-briefs?" + "&skip=" + id) + "&limit=" + 10
        } else {
            serviceURL = ((API.ElectionAPIDomain + "for-you-news-briefs?user_id=" + userId + "&skip=" + id) + "&limit=" + 10)
        }
        val dateListener = Response.Listener<JSONObject> { response ->
            try {
                progressBar!!.visibility = View.GONE
                if (response.optJSONArray("stories") != null) {
                    // Cleared as soon as a stories array is present, even an empty one, so another
                    // bottom-of-list scroll can ask again with a larger skip.
                    isLoading = false
                    val dataArrayCategories = response.optJSONArray("stories")
                    val numberOfItemsInResp = dataArrayCategories!!.length()
                    for (i in 0 until numberOfItemsInResp) {
                        val jsonProductObject = dataArrayCategories.getJSONObject(i)
                        val tagsArryListis = jsonProductObject.optJSONArray("tags") ?: JSONArray()
                        val Tagslength = tagsArryListis.length()
                        for (j in 0 until Tagslength) {
                            val jsonObject1 = tagsArryListis.getJSONObject(j)
                            val courseModal_tages = Tags_Stories(
                                jsonObject1.getString("tagsname"),
                                jsonObject1.getString("tags_url")
                            )
                            courseModalArrayList_tages1.add(courseModal_tages)
                        }
                        val courseModal = Stories_Model(
                            jsonProductObject.getString("image"),
                            jsonProductObject.getString("full_slug"),
                            jsonProductObject.getString("highlights"),
                            jsonProductObject.getString("title_hn"),
                            jsonProductObject.getString("description"),
                            jsonProductObject.getString("title_seo"),
                            tagsArryListis
                        )
                        courseModalArrayList1.add(courseModal)
                    }
                    newsBriefAdapter!!.notifyDataSetChanged()
                    // Keeps trying the pending start position after each page until the list is
                    // long enough to hold it.
                    if (news_Brief_SlugPostion != -1) {
                        newsBrief_RV!!.smoothScrollToPosition(news_Brief_SlugPostion)
                        if (news_Brief_SlugPostion < courseModalArrayList1.size) news_Brief_SlugPostion = -1
                    }
                }
            } catch (e: JSONException) {
                progressBar!!.visibility = View.GONE
                e.printStackTrace()
            }
        }
        val dateErrorListener = Response.ErrorListener { error ->
            error.printStackTrace()
            progressBar!!.visibility = View.GONE
        }
        val dateData: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET,
            serviceURL,
            null, dateListener, dateErrorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Authorization"] = "Bearer " + API.ElectionToken
                return params
            }
        }
        val rQueue = Volley.newRequestQueue(this@NewBriefActivity)
        rQueue.add(dateData)
    }

    /**
     * Asks the server whether the story behind shareUrl is bookmarked for userId and sets the icon
     * and bookamrk_value to match. URL throws MalformedURLException for a malformed shareUrl, and
     * the method declares it for callers.
     */
    @Throws(MalformedURLException::class)
    fun getbookmarkChecked(userId: String, shareUrl: String, iv_bookmark_icon: ImageView) {
        val serviceURL = API.ElectionAPIDomainShift + "get_bookmark?user_id=" + userId
        val postparams = JSONObject()
        val url = URL(shareUrl)
        // The slug is the last path segment without its query: a file part of
        // "/a/b/story-slug?x=1" becomes "story-slug?x=1" after the last slash and "story-slug"
        // after the split on "?".
        var param = url.file
        param = param.substring(param.lastIndexOf('/') + 1)
        val wordlist: Array<String> = param.split("?").toTypedArray()
        Log.e("separated_slug", shareUrl)
        Log.e("separated_slug1", wordlist[0])
        try {
            postparams.put("slug", wordlist[0])
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST,
            serviceURL,
            postparams,
            Response.Listener { response ->
                try {
                    // A boolean status field decides when present; otherwise a message equal to
                    // the text that getbookmark also treats as an add counts as bookmarked, and
                    // anything else counts as not bookmarked.
                    var status = false
                    if (response.has("status")) {
                        status = response.getBoolean("status")
                    } else {
                        if (response.has("message")) {
                            status =
                                response.optString("message") == "bookmark added!"
                        }
                    }
                    if (status) {
                        // Bookmarked now, so the next toggle sends flag false.
                        bookamrk_value = false
                        iv_bookmark_icon.setImageDrawable(resources.getDrawable(R.drawable.ic_bookmarked))
                    } else {
                        bookamrk_value = true
                        iv_bookmark_icon.setImageDrawable(resources.getDrawable(R.drawable.bookemark_icgray))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error -> error.printStackTrace() }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                params["Referer"] = "www.amarujala.com"
                params["Authorization"] = "Bearer " + API.ElectionTokenShift
                return params
            }
        }
        val requestQueue = Volley.newRequestQueue(this@NewBriefActivity)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Toggles the bookmark for the story behind shareUrl by posting its slug with bookamrk_value
     * as the flag, then updates the icon and bookamrk_value from the server's message. Every
     * listener path re-enables the icon, so a caller can disable it while the request is in
     * flight.
     */
    fun getbookmark(userId: String, shareUrl: String, iv_bookmark_icon: ImageView) {
        val serviceURL = API.ElectionAPIDomainShift + "bookmark?user_id=" + userId
        val postparams = JSONObject()
        val url = URL(shareUrl)
        var param = url.file
        param = param.substring(param.lastIndexOf('/') + 1)
        val wordlist: Array<String> = param.split("?").toTypedArray()
        try {
            postparams.put("slug", wordlist[0])
            postparams.put("source", "app_android")
            // The flag comes from the last check or toggle; a server reply whose message matches
            // neither text below leaves the icon and the flag as they were.
            postparams.put("flag", bookamrk_value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST,
            serviceURL,
            postparams,
            Response.Listener { response ->
                try {
                    val getresponse = response.getString("message")
                    iv_bookmark_icon.isEnabled = true
                    if (getresponse == "bookmark added!") {
                        // Added, so the next toggle sends false; after "bookmark removed!" the
                        // next toggle sends true.
                        bookamrk_value = false
                        iv_bookmark_icon.setImageDrawable(resources.getDrawable(R.drawable.ic_bookmarked))
                        Toast.makeText(
                            this@NewBriefActivity,
                            "Article bookmarked in your profile section",
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (getresponse == "bookmark removed!") {
                        bookamrk_value = true
                        iv_bookmark_icon.setImageDrawable(resources.getDrawable(R.drawable.bookemark_icgray))
                        Toast.makeText(
                            this@NewBriefActivity,
                            "Article bookmarked removed from your profile section",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    iv_bookmark_icon.isEnabled = true
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                iv_bookmark_icon.isEnabled = true
                error.printStackTrace()
            }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                params["Referer"] = "www.amarujala.com"
                params["Authorization"] = "Bearer " + API.ElectionTokenShift
                return params
            }
        }
        val requestQueue = Volley.newRequestQueue(this@NewBriefActivity)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Fills the category row from the general menu endpoint: the fixed first label, then one label
     * per item, with a slug taken from each item's link.
     */
    fun getCatagaries_news() {
        // Clearing first keeps the two lists aligned when this is called again as the fallback
        // from getCatagaries_newswithUserid.
        data_catagaries.clear()
        data_catagariesTittle.clear()
        val serviceURL = API.API_DOMAIN + "v1/menu/hamburger-categories"
        val dateListener = Response.Listener<JSONObject> { response ->
            try {
                if (response.optJSONArray("items") != null) {
                    val dataArrayCategories = response.optJSONArray("items")
                    data_catagaries.add("आपके लिए")
                    val numberOfItemsInResp = dataArrayCategories!!.length()
                    for (i in 0 until numberOfItemsInResp) {
                        val jsonProductObject = dataArrayCategories.getJSONObject(i)
                        val sCategoryName = jsonProductObject.getString("titles")
                        data_catagaries.add(sCategoryName)
                        val linkName = jsonProductObject.getString("link")
                        // Takes the text between the first and second slash: a link
                        // "/sports/cricket" splits into "", "sports", "cricket", so the slug
                        // stored is "sports".
                        val levels: Array<String> = linkName.split("/").toTypedArray()
                        data_catagariesTittle.add(
                            levels[1]
                        )
                    }

                    // The adapter gets the label list only, while the slugs stay here for
                    // clickNewsBrief and the scroll listener to look up by position minus one.
                    val customAdapter =
                        NewsBriefCatagaries_CustomAdapter(
                            data_catagaries,
                            this@NewBriefActivity,
                            this@NewBriefActivity
                        )
                    newsBrief_RV_Catagaries!!.adapter = customAdapter
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val dateErrorListener = Response.ErrorListener { error ->
            error.printStackTrace()
        }
        val dateData: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET,
            serviceURL,
            null, dateListener, dateErrorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Referer"] = "www.amarujala.com"
                params["Authorization"] = "Bearer " + API.ElectionToken
                return params
            }
        }
        val rQueue = Volley.newRequestQueue(this@NewBriefActivity)
        rQueue.add(dateData)
    }

    /**
     * Fills the category row from the user's preferred categories, reading title and slug fields
     * directly. When preferred_category is missing or empty, it loads the general menu instead
     * through getCatagaries_news.
     */
    fun getCatagaries_newswithUserid(userId: String) {
        data_catagaries.clear()
        data_catagariesTittle.clear()
        val serviceURL = API.ElectionAPIDomain + "recommended?" + "user_id=" + userId
        val dateListener = Response.Listener<JSONObject> { response ->
            try {
                if (response.optJSONArray("preferred_category") != null) {
                    val dataArrayCategories = response.optJSONArray("preferred_category")
                    // The fixed first label is added only when at least one category follows, so
                    // an empty reply adds nothing before the fallback clears the lists again.
                    if (dataArrayCategories!!.length() > 0) {
                        data_catagaries.add("आपके लिए")
                        val numberOfItemsInResp = dataArrayCategories.length()
                        for (i in 0 until numberOfItemsInResp) {
                            val jsonProductObject = dataArrayCategories.getJSONObject(i)
                            val sCategoryName = jsonProductObject.getString("title")
                            data_catagaries.add(sCategoryName)
                            data_catagariesTittle.add(jsonProductObject.getString("slug"))
                        }

                        val customAdapter =
                            NewsBriefCatagaries_CustomAdapter(
                                data_catagaries,
                                this@NewBriefActivity,
                                this@NewBriefActivity
                            )
                        newsBrief_RV_Catagaries!!.adapter = customAdapter
                    } else {
                        getCatagaries_news()
                    }
                } else {
                    getCatagaries_news()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val dateErrorListener = Response.ErrorListener { error -> error.printStackTrace() }
        val dateData: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET,
            serviceURL,
            null, dateListener, dateErrorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Referer"] = "www.amarujala.com"
                params["Authorization"] = "Bearer " + API.ElectionToken
                return params
            }
        }
        val rQueue = Volley.newRequestQueue(this@NewBriefActivity)
        rQueue.add(dateData)
    }

    /**
     * Adds the paging trigger to the brief list; it fires on every scroll event but does work only
     * while isLoading is false.
     */
    private fun initScrollListener() {
        newsBrief_RV!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoading) {
                    for (j in courseModalArrayList1) {
                        linearLayoutManager!!.findLastCompletelyVisibleItemPosition()
                    }
                    // Fires when the last fully visible card is the last loaded story: with 10
                    // stories loaded, index 9 visible moves the skip from 0 to 10 and asks for
                    // stories 10 to 19.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == courseModalArrayList1.size - 1) {
                        is_SkipCount += 10
                        //bottom of list!
                        if (is_postion == 0) {
                            val loginSession = LoginSession(this@NewBriefActivity)
                            if (loginSession.getuserId() == null) {
                                getNewsBrief_Filter("None", is_SkipCount, 10)
                            } else {
                                val sUserid = loginSession.getuserId()
                                getNewsBrief_Filter(sUserid, is_SkipCount, 10)
                            }
                        } else {
                            _IsCatagariesName = data_catagariesTittle[is_postion - 1]
                            val loginSession = LoginSession(this@NewBriefActivity)
                            var sUserid = "None"
                            if (loginSession.getuserId() != null) {
                                sUserid = loginSession.getuserId()
                            }
                            getCatagaries_NewsBrief123(
                                _IsCatagariesName,
                                sUserid,
                                is_Limit,
                                is_SkipCount
                            )
                        }
                        // Set after the request is queued; the response listener runs later on the
                        // main thread, so this happens before it can clear the flag.
                        isLoading = true
                    }
                }
            }
        })
    }

    /**
     * Loads the first page of a category, always with skip 0, appends it to the shared list, and
     * binds a new adapter over that list. clickNewsBrief clears the list beforehand, so the list
     * holds only this category.
     */
    fun getCatagaries_NewsBrief(
        cName: String?,
        getuserId: String,
        limit: Int,
        Skip: Int
    ) {
        progressBar!!.visibility = View.VISIBLE
        var serviceURL = ""
        // The literal "None" as user id leaves user_id out of the URL; the category value goes
        // into the query exactly as given.
        if (getuserId == "None") {
            serviceURL =
                (API.ElectionAPIDomain + "category-news-briefs?category=" + cName + "&skip=" + 0) + "&limit=" + 10
        } else {
            serviceURL =
                API.ElectionAPIDomain + "category-news-briefs?user_id=" + getuserId + "&category=" + cName + "&skip=" + 0 + "&limit=" + 10
        }
        val dateListener = Response.Listener<JSONObject> { response ->
            try {
                progressBar!!.visibility = View.GONE
                if (response.optJSONArray("stories") != null) {
                    val dataArrayCategories = response.optJSONArray("stories")
                    val numberOfItemsInResp = dataArrayCategories!!.length()
                    for (i in 0 until numberOfItemsInResp) {
                        val jsonProductObject = dataArrayCategories.getJSONObject(i)
                        val tagsArryListis: JSONArray
                        tagsArryListis = jsonProductObject.optJSONArray("tags") ?: JSONArray()
                        // As in getNewsBrief, only a page with at least one story clears
                        // isLoading, which clickNewsBrief set to true.
                        isLoading = false
                        val Tagslength = tagsArryListis.length()
                        for (j in 0 until Tagslength) {
                            val jsonObject1 = tagsArryListis.getJSONObject(j)
                            val courseModal_tages = Tags_Stories(
                                jsonObject1.getString("tagsname"),
                                jsonObject1.getString("tags_url")
                            )
                            courseModalArrayList_tages1.add(courseModal_tages)
                        }
                        val courseModal = Stories_Model(
                            jsonProductObject.getString("image"),
                            jsonProductObject.getString("full_slug"),
                            jsonProductObject.getString("highlights"),
                            jsonProductObject.getString("title_hn"),
                            jsonProductObject.getString("description"),
                            jsonProductObject.getString("title_seo"),
                            tagsArryListis
                        )
                        courseModalArrayList1.add(courseModal)
                    }
                    newsBriefAdapter = NewsBriefCustomAdapter(
                        courseModalArrayList1, this@NewBriefActivity,
                        this@NewBriefActivity
                    )
                    newsBrief_RV!!.adapter = newsBriefAdapter
                }
            } catch (e: JSONException) {
                progressBar!!.visibility = View.GONE
                e.printStackTrace()
            }
        }
        val dateErrorListener = Response.ErrorListener { error ->
            error.printStackTrace()
            progressBar!!.visibility = View.GONE
        }
        val dateData: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET,
            serviceURL,
            null, dateListener, dateErrorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Authorization"] = "Bearer " + API.ElectionToken
                return params
            }
        }
        val rQueue = Volley.newRequestQueue(this@NewBriefActivity)
        rQueue.add(dateData)
    }

    /**
     * Loads a later page of a category at offset Skip for the scroll listener and appends it to
     * the shared list, notifying the existing adapter rather than building a new one.
     */
    fun getCatagaries_NewsBrief123(
        cName: String?,
        getuserId: String,
        limit: Int,
        Skip: Int
    ) {
        progressBar!!.visibility = View.VISIBLE
        var serviceURL = ""
        if (getuserId == "None") {
            serviceURL =
                (API.ElectionAPIDomain + "category-news-briefs?category=" + cName + "&skip=" + Skip) + "&limit=" + 10
        } else {
            serviceURL =
                (API.ElectionAPIDomain + "category-news-briefs?user_id=" + getuserId + "&category=" + cName + "&skip=" + Skip) + "&limit=" + 10
        }
        val dateListener = Response.Listener<JSONObject> { response ->
            try {
                progressBar!!.visibility = View.GONE
                if (response.optJSONArray("stories") != null) {
                    // Cleared once a stories array is present, even an empty one, so paging can
                    // continue on the next scroll.
                    isLoading = false
                    val dataArrayCategories = response.optJSONArray("stories")
                    val numberOfItemsInResp = dataArrayCategories!!.length()
                    for (i in 0 until numberOfItemsInResp) {
                        val jsonProductObject = dataArrayCategories.getJSONObject(i)
                        val tagsArryListis = jsonProductObject.optJSONArray("tags") ?: JSONArray()
                        val Tagslength = tagsArryListis.length()
                        for (j in 0 until Tagslength) {
                            val jsonObject1 = tagsArryListis.getJSONObject(j)
                            val courseModal_tages = Tags_Stories(
                                jsonObject1.getString("tagsname"),
                                jsonObject1.getString("tags_url")
                            )
                            courseModalArrayList_tages1.add(courseModal_tages)
                        }
                        val courseModal = Stories_Model(
                            jsonProductObject.getString("image"),
                            jsonProductObject.getString("full_slug"),
                            jsonProductObject.getString("highlights"),
                            jsonProductObject.getString("title_hn"),
                            jsonProductObject.getString("description"),
                            jsonProductObject.getString("title_seo"),
                            tagsArryListis
                        )
                        courseModalArrayList1.add(courseModal)
                    }
                    newsBriefAdapter!!.notifyDataSetChanged()
                }
            } catch (e: JSONException) {
                progressBar!!.visibility = View.GONE
                e.printStackTrace()
            }
        }
        val dateErrorListener = Response.ErrorListener { error ->
            error.printStackTrace()
            progressBar!!.visibility = View.GONE
        }
        val dateData: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET,
            serviceURL,
            null, dateListener, dateErrorListener
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Authorization"] = "Bearer " + API.ElectionToken
                return params
            }
        }
        val rQueue = Volley.newRequestQueue(this@NewBriefActivity)
        rQueue.add(dateData)
    }

    /**
     * Switching categories resets paging to skip 0 and clears both lists before the new first page
     * loads (no page is asked for meanwhile). The scroll listener added in onCreate pages the chosen category.
     */
    override fun clickNewsBrief(pos: Int) {
        // Example: tapping position 2 stores 2, clears both lists and loads the first page for
        // data_catagariesTittle[1].
        is_postion = pos
        isLoading = true
        is_Limit = 10
        is_SkipCount = 0
        if (pos == 0) {
            courseModalArrayList_tages1.clear()
            courseModalArrayList1.clear()
            val loginSession = LoginSession(this@NewBriefActivity)
            if (loginSession.getuserId() == null) {
                getNewsBrief("None", 0, 10)
            } else {
                val sUserid = loginSession.getuserId()
                getNewsBrief(sUserid, 0, 10)
            }
        } else {
            courseModalArrayList_tages1.clear()
            courseModalArrayList1.clear()
            _IsCatagariesName = data_catagariesTittle[pos - 1]
            val loginSession = LoginSession(this@NewBriefActivity)
            var sUserid = "None"
            if (loginSession.getuserId() != null) {
                sUserid = loginSession.getuserId()
            }
            getCatagaries_NewsBrief(_IsCatagariesName, sUserid, 10, 0)
        }
    }

    /**
     * Back leads to the home screen when the intent asked for it or SplashActivity.isFromURl is
     * set, and otherwise just closes; both branches reset isFromURl and consume the key by
     * returning true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!_newsBriefBackpress && !SplashActivity.isFromURl){
                finish()
                SplashActivity.isFromURl = false
            }else
            {
                SplashActivity.isFromURl = false
                val intent = Intent(this@NewBriefActivity, HomeActivity::class.java)
                // An empty Slug extra asks HomeActivity for its default screen rather than a
                // specific story.
                intent.putExtra("Slug", "")
                startActivity(intent)
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Follows the same back navigation as onKeyDown, for callers that are not the back key.
     */
    fun nativeBresspress(){
        if(!_newsBriefBackpress && !SplashActivity.isFromURl){
            finish()
            SplashActivity.isFromURl = false
        }else
        {
            SplashActivity.isFromURl = false
            val intent = Intent(this@NewBriefActivity, HomeActivity::class.java)
            intent.putExtra("Slug", "")
            startActivity(intent)
            finish()
        }
    }

    /**
     * Opens the login bottom sheet, passing the slug and the screen to open as arguments.
     */
    fun isLoginBottomDailog(sLUGPaths: String?, openClass: String?) {
        val data = Bundle()
        data.putString("Slug", sLUGPaths)
        data.putString("openClass", openClass)
        val telephoneCallFragment = LoginBottomDialogFragment(this)
        telephoneCallFragment.show(supportFragmentManager, "LoginBottomDialogFragment")
        telephoneCallFragment.arguments = data
    }

    /**
     * Rebinds every card when a user id is stored; for a guest the list is left as it is.
     */
    override fun onNetworkCallCompleted(value: String?, stateOfFlag: String?) {
        val loginSession = LoginSession(this@NewBriefActivity)
        if (loginSession.getuserId() != null) {
            newsBriefAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Both values are force-unwrapped, so the adapter must pass a story and its card view.
     */
    override fun onShare(data: Stories_Model?, rlNewsBrief: FrameLayout?) {
        initilizeShareView(data!!, rlNewsBrief!!)
    }
    /**
     * Writes the bitmap as full-quality JPEG to a single fixed file in the cache directory,
     * replacing the previous share image, and returns a content URI for it. getUriForFile throws
     * IllegalArgumentException unless the authority string matches a FileProvider declared for
     * this app whose paths cover the cache directory.
     */
    fun getimageToUriProvider(img: Bitmap): Uri {
        val tempDir = cacheDir.absolutePath
        val file = File("$tempDir/amarujala.jpg")
        // The URI is taken before the file is written; if writing fails, the failure is only
        // logged and the same URI is still returned.
        val uri = FileProvider.getUriForFile(applicationContext!!, "com.org.amarujala.news.provider", file)
        try {
            val stream: OutputStream = FileOutputStream(file)
            img.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
        } catch (ex: FileNotFoundException) {
            ex.printStackTrace()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
        return uri
    }
    /**
     * Draws the view into a new ARGB_8888 bitmap whose height is cut to 99 percent; a view 1080 by
     * 1000 pixels gives a 1080 by 990 bitmap. Returns null when the view has not been laid out to
     * a non-zero size or drawing throws.
     */
    fun getBitmap(view: View): Bitmap? {
        try {
            if (view.width > 0 && view.height > 0) {
                val heightVal = view.height * 0.99f
                val b = Bitmap.createBitmap(view.width, heightVal.toInt(), Bitmap.Config.ARGB_8888)
                val c = Canvas(b)
                view.layout(view.left, view.top, view.right, view.bottom)
                view.draw(c)
                return b
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Shares a snapshot of the card with a link built from the story's full slug; when no snapshot
     * can be made, nothing is shared and no message is shown.
     */
    fun initilizeShareView(ItemsViewModel: Stories_Model, rlNewsBrief: FrameLayout) {
        val Path = API.defaultPath + ItemsViewModel.fullSlug
        bitmapImageShare = getBitmap(rlNewsBrief)
        if (Path.isNotEmpty()) {
            if (bitmapImageShare != null) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "image/*"
                // The text is "Read full article:" followed directly by the link and
                // API.SHARER_TEXT_SHARE, with no space after the colon.
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "Read full article:$Path" + API.SHARER_TEXT_SHARE
                )
                sendIntent.putExtra(Intent.EXTRA_STREAM, getimageToUriProvider(bitmapImageShare!!))
                startActivity(Intent.createChooser(sendIntent, "Share Any App"))
            }
        }
    }

    // is user subscribe?
    private fun UserSubscribedOrNot(): Boolean? {
        // Returns true when either subscription is active and false otherwise; it never returns
        // null, so the force-unwrap in onResume holds.
        val loginSession = LoginSession(this@NewBriefActivity)
        val isAuPlusSubscribed = loginSession.isAuPlusSubscribed()
        val isEpaperSubscribed = loginSession.isEpaperSubscribed()
        if (isAuPlusSubscribed) return true
        if (isEpaperSubscribed) return true
        return false
    }
}
