/*
 * Hosts the short-video screen and decides where the user lands when it closes. onCreate reads the
 * launch extras (the direct-link flag, the back-press flag, a deep-link URL whose last path
 * segment goes into the shared direct_link_url, and a short_videos flag) before setting the
 * layout. The back key resets static state held by ShortVideoScreenFragment, ShortRecyclerAdapter
 * and SplashActivity, may start HomeActivity, and then finishes; onPause starts HomeActivity when
 * a direct-link launch finishes without the back-press flag. Network results come back through
 * onNetworkCallCompleted, keyed by service name, and update Controller flags and LoginSession
 * subscription state from the requests that subscriptionStatusUpdate sends.
 */
package com.org.AmarUjala.news.shortsvideo.views

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.AUWUtility.Globals
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.Network.NetworkService
import com.org.AmarUjala.news.Network.RequestBean
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.SplashActivity
import com.org.AmarUjala.news.entity.User_l
import com.org.AmarUjala.news.shortsvideo.ShortVideo.ShortRecyclerAdapter
import com.org.AmarUjala.news.shortsvideo.ShortVideo.ShortVideoScreenFragment

import java.net.URI

import org.json.JSONException
import org.json.JSONObject

class ShortsActivity : AppCompatActivity(), INetworkEvent {
    /**
     * Set from the "short_videos" extra; when true, the back key starts HomeActivity before
     * finishing and then clears it.
     */
    var is_shortsVideo = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a launch carrying "direct_link" sets the direct-link fields; otherwise they keep ""
        // and false, so onPause never starts HomeActivity.
        if (intent.getStringExtra("direct_link") != null) {
            direct_link = intent.getStringExtra("direct_link").toString()
            if (intent.hasExtra("direct_link_backpress")) {
                direct_link_backpress =
                    intent.getBooleanExtra("direct_link_backpress", false)
            } else {
                direct_link_backpress = false
            }
            if (intent.hasExtra("url")) {
                val strin = intent.getStringExtra("url").toString()
                val uri = URI(strin)
                val path = uri.path
                // last path segment of the deep link
                val string_direct_url = path.substring(path.lastIndexOf('/') + 1)
                // For a URL whose path is /a/b/story-123, lastIndexOf('/') is 4 and the substring
                // from 5 is "story-123"; a path ending in '/' gives "", and a path with no '/' is
                // kept whole (-1 + 1 = 0).
                direct_link_url = string_direct_url
            } else direct_link_url = ""
        }
        if (intent.hasExtra("short_videos")) {
            is_shortsVideo = intent.getBooleanExtra("short_videos", false)
        }
        // The layout is set after the extras are read, so these fields already hold their values
        // when the layout's views are created.
        setContentView(R.layout.activity_mains)
    }

    /**
     * The two checks below are independent, so when both the preference and is_shortsVideo are
     * true, HomeActivity is started twice.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The preference is consumed: it is set back to false before HomeActivity starts, so
            // it triggers this path only once.
            if (Controller.instance!!.getBollanShareperference("ShortVideo_Islogin")) {
                Controller.instance!!.saveBollanShareperference("ShortVideo_Islogin", false)
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("Slug", "")
                startActivity(intent)
            }

            if (is_shortsVideo) {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("Slug", "")
                startActivity(intent)
                is_shortsVideo = false
            }
            // Static state is shared with the fragment and adapter, so it is reset here so that
            // the next opening starts on "for_you" at skip 0 with volume 1.0f.
            ShortVideoScreenFragment.index = 100
            ShortVideoScreenFragment.skip = 0
            ShortVideoScreenFragment.typeS = "for_you"
            ShortRecyclerAdapter.volumeValue = 1.0f
            SplashActivity.isFromURl = false
            // Returning true consumes the key, so the default back handling in super does not also
            // run.
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // isFinishing separates closing from merely going to the background; direct_link must
        // equal the literal "direct_link", and a true direct_link_backpress suppresses the
        // HomeActivity launch.
        if (isFinishing && direct_link == "direct_link" && !direct_link_backpress) {
            val intentNewHomeActivity = Intent(this, HomeActivity::class.java)
            startActivity(intentNewHomeActivity)
        }
        super.onPause()
    }

    /**
     * Replaces the stored session: it logs out first, then writes the user fields, the phone
     * number, one shared timestamp and the AU Plus and ePaper flags into LoginSession.
     */
    private fun handleLoginIntent(user_l: User_l) {
        val loginSession1 = LoginSession(this)
        loginSession1.logoutUser()
        val userID = user_l.userID
        val ssoToken = user_l.ssoToken
        val ssoID = user_l.ssoID
        val firstName = user_l.firstName
        val lastName = user_l.lastName
        val userPic = user_l.userPic
        loginSession1.createLoginSession(
            userID,
            ssoToken,
            ssoID,
            firstName,
            lastName,
            userPic
        )
        // The stored value is phone.number, but it is written only when nationalNumber is also
        // non-null.
        if (user_l.phone != null && user_l.phone!!.nationalNumber != null) {
            loginSession1.phoneNumber = user_l.phone!!.number
        }
        val currentTimeStamp = System.currentTimeMillis()
        loginSession1.setAuPlusSSTstamp(currentTimeStamp)
        loginSession1.setSSTtimestamp(currentTimeStamp)
        // Without a subscriptions object, both flags are set to false; inside it, an expiry or
        // promo that is null or empty is simply not written.
        if (user_l.subscriptions != null) {
            val subscriptions_l = user_l.subscriptions
            if (subscriptions_l.auPlusSubscription != null) {
                loginSession1.setAuPlusSubscription(true)
                val subscriptionDate =
                    subscriptions_l.auPlusSubscription!!.expiryDate
                val subscriptionPromo =
                    subscriptions_l.auPlusSubscription!!.promoCode
                if (subscriptionDate != null && subscriptionDate.length > 0) loginSession1.setAuPlusExpiry(
                    subscriptionDate
                )
                if (subscriptionPromo != null && subscriptionPromo.length > 0) loginSession1.setAuPlusPromo(
                    subscriptionPromo
                )
            } else loginSession1.setAuPlusSubscription(false)
            if (subscriptions_l.getePaperSubscription() != null) {
                loginSession1.setEpaperSubscription(true)
                val subscriptionDate =
                    subscriptions_l.getePaperSubscription()!!.expiryDate
                val subscriptionPromo =
                    subscriptions_l.getePaperSubscription()!!.promoCode
                if (subscriptionDate != null && subscriptionDate.length > 0) loginSession1.setEPaperExpiry(
                    subscriptionDate
                )
                if (subscriptionPromo != null && subscriptionPromo.length > 0) loginSession1.setEPaperPromo(
                    subscriptionPromo
                )
            } else loginSession1.setEpaperSubscription(false)
        } else {
            loginSession1.setAuPlusSubscription(false)
            loginSession1.setEpaperSubscription(false)
        }
    }

    /**
     * Sends up to two GET requests whose results arrive in onNetworkCallCompleted under the name
     * given as the second argument: the ePaper check only when LoginSession already marks ePaper
     * as subscribed, and the profile request only when adsStatus is "enable".
     */
    private fun subscriptionStatusUpdate() {
        val loginSession = LoginSession(this)
        val notificationSession = NotificationSession(this)
        if (loginSession.isEpaperSubscribed) {
            val requestBean = RequestBean()
            requestBean.url = API.ePaper_isSubscribed
            requestBean.Authorization = loginSession.gettoken()
            requestBean.property = API.epaper_property_key
            // The service name equals API.ePaper_isSubscribed, which the callback compares with
            // ==.
            NetworkService(
                this,
                API.ePaper_isSubscribed,
                "get",
                Request.Priority.NORMAL,
                -1L,
                -1L
            ).call(requestBean)
        }
        if (notificationSession.adsStatus == "enable") {
            val subscriptionsrequestBean = RequestBean()
            subscriptionsrequestBean.url = API.USER_PROFILE_SUBSCRIPTIONS
            subscriptionsrequestBean.Authorization = loginSession.gettoken()
            // The callback checks this name with startsWith(API.USER_PROFILE).
            NetworkService(
                this,
                API.USER_PROFILE_SUBSCRIPTIONS,
                "get",
                Request.Priority.IMMEDIATE,
                -1L,
                -1L
            ).call(subscriptionsrequestBean)
        }
    }

    override fun onNetworkCallCompleted(serviceName: String, result: String?) {
        // Null, empty and the literal text "null" are all ignored.
        if (!(result == null || result.length == 0 || result == "null")) {
            if (serviceName.startsWith(API.USER_PROFILE)) {
                try {
                    val resultJson = JSONObject(result)
                    var statuscode = ""
                    if (resultJson.has("status_code")) {
                        statuscode = resultJson.getString("status_code")
                    }
                    // A missing status_code leaves "" for the comparison with Globals.statuscode.
                    if (statuscode == Globals.statuscode && resultJson.has("data")) {
                        val data = resultJson.getJSONObject("data")
                        if (data != null) {
                            Controller.userProfileApiStatus = API.API_STATUS_SUCCESS

                            // Only the presence of a key counts: {"AMRUJL":{…}} sets
                            // isSubscribedAuPlus true and isSubscribedEpaper false, and the values
                            // are never read.
                            if (data.has("subscriptions")) {
                                val subscription = data.getJSONObject("subscriptions")
                                if (subscription.has("AMRUJL")) Controller.isSubscribedAuPlus =
                                    true else Controller.isSubscribedAuPlus = false
                                if (subscription.has("EPAPER")) Controller.isSubscribedEpaper =
                                    true else Controller.isSubscribedEpaper = false
                            } else {
                                Controller.isSubscribedAuPlus = false
                                Controller.isSubscribedEpaper = false
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (serviceName == API.ePaper_isSubscribed) {
                try {
                    val resultJson = JSONObject(result)
                    if (resultJson.has("data")) {
                        // getString also returns a nested object as JSON text, so "data" parses
                        // whether it is sent as an object or as an escaped string.
                        val data_str = resultJson.getString("data")
                        val data = JSONObject(data_str)
                        val loginSession = LoginSession(this)
                        if (data.has("sst")) {
                            loginSession.setSST(data.getString("sst"))
                            // The SST timestamp is refreshed only when a new sst arrives.
                            loginSession.setSSTtimestamp(System.currentTimeMillis())
                        }
                        if (data.has("status")) {
                            val strst = data.getString("status")
                            // Any status other than these two leaves the stored ePaper flag
                            // unchanged.
                            if (strst == "SUBSCRIBED") {
                                loginSession.setEpaperSubscription(true)
                            } else if (strst == "NOT_SUBSCRIBED") {
                                loginSession.setEpaperSubscription(false)
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // Updates made before the exception, such as the SST, stay stored.
                    e.printStackTrace()
                }
            } else if (serviceName.startsWith(API.FCM_SERVER)) {
            }
        }
    }

    companion object {
        /**
         * It lives in the companion object, so it is shared across instances and can be read
         * without a reference to this activity.
         */
        var direct_link_url = ""
    }

    /**
     * Compared in onPause against the literal "direct_link".
     */
    var direct_link: String = ""
    var direct_link_backpress: Boolean = false

}
