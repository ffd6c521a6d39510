/*
 * Application class that starts the app's SDKs, applies the saved night mode and handles
 * push-notification callbacks. At startup it runs each SDK initialisation on its own IO coroutine,
 * while the session setup and theme choice run directly in onCreate. Push callbacks keep a running
 * notification count, pass it to NotificationSession and the Notification LiveData singleton, and
 * store each received notification through the repository. Opening a notification starts
 * WebViewActivity. Analytics wrappers and SharedPreferences helpers, all using the one
 * "MySharedPref" file, are shared with the rest of the app.
 */
package com.org.AmarUjala.news

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.izooto.NotificationHelperListener
import com.izooto.NotificationWebViewListener
import com.izooto.Payload
import com.izooto.TokenReceivedListener
import com.izooto.iZooto
import com.org.AmarUjala.news.AUWUtility.SingletonTTS
import com.org.AmarUjala.news.Epaper.MyReceiver
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.entity.User_l
import com.org.AmarUjala.news.src.entity.AuNotificationWord
import com.org.AmarUjala.news.src.repository.AuNotificationWordRepository
import com.cyratra.android.TBLPublisherInfo
import com.cyratra.android.Taboola
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class Controller() : MultiDexApplication(), TokenReceivedListener, NotificationHelperListener,
    NotificationWebViewListener, LoginModule_l {

    /**
     * Device token from the push SDK; it keeps its initial value until onTokenReceived runs, and
     * notifications stored before then carry that initial value.
     */
    var gettoken: String = ""
    /**
     * Notifications received since the last open; it goes back to 0 when a notification or web
     * view is opened, or when the "NotifyClick" preference reads 1.
     */
    var count: Int = 0
    var mNotificationSession: NotificationSession? = null


    override fun onCreate() {
        super.onCreate()
        // Set before the coroutines below are launched, because each of them dereferences instance
        // with !!.
        instance = this;
        // Each launch is a separate IO coroutine, so these initialisations run concurrently, in no
        // fixed order, and may still be running after onCreate returns.
        GlobalScope.launch(Dispatchers.IO) {
            SingletonTTS.getInstance(instance!!)
        }

        //Taboola Integration
        GlobalScope.launch(Dispatchers.IO) {
            val publisherInfo = TBLPublisherInfo("amarujala-sdkandroid")
            Taboola.init(publisherInfo)
        }

        GlobalScope.launch(Dispatchers.IO) {
            FirebaseApp.initializeApp(instance!!);
        }

        GlobalScope.launch(Dispatchers.IO) {
            LoginModule_l.initializeApp(instance!!)
        }

        GlobalScope.launch(Dispatchers.IO) {
            MobileAds.initialize(instance!!) {}

        }



        // The application registers itself as the receive, token and landing-URL listener, so
        // those SDK callbacks arrive in the overrides below.
        GlobalScope.launch(Dispatchers.IO) {
            iZooto.initialize(instance!!).setNotificationReceiveListener(
                instance!!
            ).setTokenReceivedListener(
                instance!!
            ).setLandingURLListener(
                instance!!
            ).build()
        }


        // Created on the calling thread, not in a coroutine; the callbacks below reach it through
        // !!.
        mNotificationSession = NotificationSession(this)



        // The night mode is picked once per process start from the stored dark-mode flag.
        if (mNotificationSession!!.darkModeStatus) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Both subscription-update flags are cleared on every process start.
        mNotificationSession!!.setEPaperSubscriptionUpdate(false)
        mNotificationSession!!.setHomeSubscriptionUpdate(false)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Process-wide state that is held only in memory, so it resets whenever the process is
     * recreated.
     */
    companion object {
        @JvmField
        var instance: Controller? = null

        /**
         * Activities toggle these flags through the paired visible/paused setters, and other code
         * reads them through the getters below.
         */
        private var isEPaperActivityVisible = false
        private var isHomeActivityVisible = false

        @JvmField
        var isSubscribedEpaper: Boolean = false;
        @JvmField
        var isSubscribedAuPlus: Boolean = false;

        @JvmField
        var userProfileApiStatus: Int = 0

        @JvmStatic
        fun setEPaperActivityPaused() {
            isEPaperActivityVisible = false
        }

        @JvmStatic
        fun setEPaperActivityVisible() {
            isEPaperActivityVisible = true
        }

        @JvmStatic
        fun setHomeActivityPaused() {
            isHomeActivityVisible = false
        }

        @JvmStatic
        fun setHomeActivityVisible() {
            isHomeActivityVisible = true
        }

        fun isHomeActivityVisible(): Boolean{
            return isHomeActivityVisible
        }

        fun isEPaperActivityVisible(): Boolean{
            return isEPaperActivityVisible
        }
    }


    /**
     * A null eventName throws at the !!.
     */
    override fun logAnalyticsEvent(eventName: String?, bundle: Bundle?) {
        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.logEvent(eventName!!, bundle)
    }
    /**
     * Wraps the single key/value pair in a new Bundle before logging it.
     */
    override fun logAnalyticsEvent(eventName: String?, key: String?, value: String?) {
        val bundle = Bundle()
        bundle.putString(key, value)
        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.logEvent(eventName!!, bundle)
    }
    fun logUseridAnalyticsEvent(userid: String?) {
        val analytics = FirebaseAnalytics.getInstance(this)
        analytics.setUserId(userid)
    }

    /**
     * Reads the lateinit field, so it throws if setUser has not been called yet.
     */
    val user_2: User_l
        get() = userOnBoardingTest

    fun setUser(userL: User_l) {
        userOnBoardingTest = userL
    }

    /**
     * Logs the standard SCREEN_VIEW event with screen name and class as parameters.
     */
    override fun trackScreenFirebase(screenName: String?, screenClass: String?) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        FirebaseAnalytics.getInstance(this)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    lateinit var userOnBoardingTest: User_l

    override fun onTokenReceived(token: String) {
        // Called when the SDK receives the device token
        gettoken = token
    }

    /**
     * Runs on an IO coroutine. If the "NotifyClick" preference is 1, the count restarts, so count
     * 5 becomes 0 and then 1, and the flag is written back as 0. Otherwise count 5 becomes 6. The
     * new count goes to the session and to the Notification LiveData, and the payload is then
     * saved with the current time and a false flag.
     */
    override fun onNotificationReceived(payload: Payload) {
        // Called when the SDK receives the notification payload
        GlobalScope.launch(Dispatchers.IO) {
            val countClick = getIntShareperference("NotifyClick")
            if (countClick == 1) {
                count = 0;
                saveIntShareperference("NotifyClick", 0)
            }
            count++;
            mNotificationSession!!.setNotificationCount(count, gettoken, true, count)
            val notificationObject = Notification.instance!!
            // postValue may be called from this background thread; observers get the value on the
            // main thread.
            notificationObject.addOrder(count)

            val rightNow = Calendar.getInstance()
            // A new repository is built for each notification and stored in the field, replacing
            // any earlier one.
            notificationRepository = AuNotificationWordRepository(instance)
            val tempDBNotification = AuNotificationWord(
                payload.title,
                payload.link, payload.banner, payload.id, gettoken,
                rightNow.timeInMillis, false
            );

            notificationRepository!!.insert(tempDBNotification)
        }
    }

    /**
     * Opening a notification resets the count to 0, publishes that, and shows the landing URL.
     */
    override fun onNotificationOpened(data: String) {
        println("Notification Open Slug$data")
        GlobalScope.launch(Dispatchers.IO) {


        }
        count = 0;
        mNotificationSession!!.setNotificationCount(count, gettoken, true, count)
        val notificationObject = Notification.instance!!
        notificationObject.addOrder(count)
        //Opening the landing url
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("landingUrl", data)
        intent.putExtra("isNotificationOpened", true)
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // makes WebViewActivity the only activity in that task.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

    }

    /**
     * Does the same reset and WebViewActivity launch as onNotificationOpened, for the interactive
     * notification view.
     */
    override fun onWebView(landingUrl: String) {
        // Called when the interactive notification view opens
        GlobalScope.launch(Dispatchers.IO) {


        }
        count = 0;
        mNotificationSession!!.setNotificationCount(count, gettoken, true, count)
        val notificationObject = Notification.instance!!
        notificationObject.addOrder(count)
        //Opening the landing url
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("landingUrl", landingUrl)
        intent.putExtra("isNotificationOpened", true)
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    // ----------------------------------------------------
    // for listening to network changed over the application
    fun setConnectivityListener(listener: MyReceiver.ConnectivityReceiverListener?) {
        // Stores the listener in a static field of MyReceiver, so one listener is active at a
        // time; passing null clears it.
        MyReceiver.connectivityReceiverListener = listener
    }

    var notificationRepository: AuNotificationWordRepository? = null


    /**
     * Singleton that carries the latest notification count as LiveData, so screens can observe it.
     */
    class Notification private constructor() {
        private val mutableNewOrder = MutableLiveData<Int>()
        fun addOrder(order: Int) {
            mutableNewOrder.postValue(order)
        }

        fun getNewOrder(): LiveData<Int> {
            return mutableNewOrder
        }

        companion object {
            @JvmStatic
            var instance: Notification? = null
                get() {
                    if (field == null) {
                        field = Notification()
                    }
                    return field
                }
                private set

            @JvmStatic
            var user: User_l? = null
        }
    }

    /**
     * Returns the installed version code of the hard-coded package, or -1 when the package is not
     * found.
     */
    fun getPhonePeVersionCode(): Long {
        val appPackageName = "com.phonepe.app"
        var version: Long = -1
        try {
            val pInfo = packageManager.getPackageInfo(appPackageName, 1)
            // longVersionCode is used from API level P onwards; older levels use the int
            // versionCode, widened to Long.
            version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                pInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return version
    }

    /**
     * Missing keys return false; this helper and those below all use the private "MySharedPref"
     * file.
     */
    fun getBollanShareperference(strKey: String?): Boolean {
        val pref =
            getSharedPreferences("MySharedPref", MODE_PRIVATE)
        return pref.getBoolean(strKey, false)
    }

    fun getBollanShareperferenceDefaultValue(strKey: String?, boolDefaultValue: Boolean?): Boolean {
        val pref =
            getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // A null default throws at the !!.
        return pref.getBoolean(strKey, boolDefaultValue!!)
    }

    fun saveBollanShareperference(strKey: String?, strValue: Boolean?) {
        val editor: SharedPreferences.Editor =
            getSharedPreferences("MySharedPref", MODE_PRIVATE).edit()
        // A null value throws at the !!; commit writes synchronously before returning.
        editor.putBoolean(strKey, strValue!!)
        editor.commit()
    }

    fun getIntShareperference(strKey: String?): Int {
        val pref =
            getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // Missing keys return 0, so an unset "NotifyClick" counts as not clicked.
        return pref.getInt(strKey, 0)
    }

    fun getIntShareperferenceDefaultValue(strKey: String?, intDefaultValue: Int?): Int {
        val pref =
            getSharedPreferences("MySharedPref", MODE_PRIVATE)
        return pref.getInt(strKey, intDefaultValue!!)
    }

    fun saveIntShareperference(strKey: String?, intValue: Int?) {
        val editor: SharedPreferences.Editor =
            getSharedPreferences("MySharedPref", MODE_PRIVATE).edit()
        editor.putInt(strKey, intValue!!)
        editor.commit()
    }

    fun getStringShareperference(strKey: String?): String? {
        val pref =
            getSharedPreferences("MySharedPref", MODE_PRIVATE)
        // Missing keys return an empty string.
        return pref.getString(strKey, "")
    }

    fun getStringShareperferenceDefaultValue(
        strKey: String?,
        strDefaultValue: String?
    ): String? {
        val pref =
            getSharedPreferences("MySharedPref", MODE_PRIVATE)
        return pref.getString(strKey, strDefaultValue)
    }

    fun saveStringShareperference(strKey: String?, strValue: String?) {
        val editor: SharedPreferences.Editor =
            getSharedPreferences("MySharedPref", MODE_PRIVATE).edit()
        // commit blocks until the write is done, so a read right after it sees the new value.
        editor.putString(strKey, strValue!!)
        editor.commit()
    }
}
