/*
 * Shows one article in an AUWebView, with native controls around it for back, share, bookmark,
 * font size, article swap and read-aloud. onCreate binds the UI and turns the incoming extras into
 * url, which is loaded with the client parameters, and shareUrl, which is shared and used for the
 * bookmark slug. setUpWebView then sets cookies and JavaScript bridges before the page is loaded.
 * The page sends article text through onTTSData, which reveals the play button; speech() queues
 * that text sentence by sentence on a shared TextToSpeech engine, whose listener keeps the resume
 * position in index. Volley requests return bookmark and subscription state, and their responses
 * update the icon, the Controller preferences, the cookies and the expiry sheet.
 */
package com.org.AmarUjala.news

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.AUWUtility.AUChromeClient
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.AUWUtility.AUWebView
import com.org.AmarUjala.news.AUWUtility.AUWebViewClient
import com.org.AmarUjala.news.AUWUtility.Globals
import com.org.AmarUjala.news.AUWUtility.IWebViewListener
import com.org.AmarUjala.news.AUWUtility.SingletonTTS
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.Utils.AppUtils
import com.org.AmarUjala.news.loginBottomDialog.LoginBottomDialogFragment
import com.cyratra.android.Taboola

import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

import org.json.JSONException
import org.json.JSONObject

/**
 * Receives page events through the IWebViewListener callbacks below, several of which are empty.
 * The INetworkEvent callback is also left empty.
 */
class WebViewActivity : AppCompatActivity(),
    IWebViewListener, INetworkEvent {
    /**
     * Shared engine taken from SingletonTTS in setTextToSpeechListener. Every speak call and audio
     * button change goes through it, and it stays null if the singleton has no engine.
     */
    private var textToSpeech: TextToSpeech? = null
    /**
     * Logged-in user id, copied from the session in setUpWebView. It stays empty for guests, and
     * the bookmark button and onResume treat empty as not logged in.
     */
    var user_IdData = ""
    /**
     * Saved to preferences as name_keyBookmark after each toggle: false after an add, true after a
     * removal.
     */
    var keyBookmark = true
    var progressBar: Dialog? = null
    /**
     * Set from the isNotificationOpened extra. Together with SplashActivity.isFromURl it decides
     * whether back just finishes or relaunches HomeActivity.
     */
    private var isNotification = false
    /**
     * True when shareUrl contains special-stories. It selects the special-story branches of the
     * login and subscription checks and is passed to the login sheet as is_Cross.
     */
    var isflag_data = false
    var count = 0
    /**
     * Read when the expiry sheet's cross button is tapped: true only dismisses the sheet, false
     * leaves the page or goes home.
     */
    var isFlag_crossbtn = false
    /**
     * Expiry sheet, created once in onCreate and reused by every showfinishDialog call.
     */
    var SubscriptionDialogfinish: BottomSheetDialog? = null
    var ReadExpired = ""
    /**
     * Holds the direct_link extra as text. A missing extra becomes the string "null", so only an
     * extra equal to direct_link changes where the cross button goes.
     */
    var direct_link = ""
    /**
     * Sent as flag in the bookmark POST: true while the article is shown as not bookmarked and
     * false while it is, so each tap asks for the opposite state.
     */
    var bookamrk_value = false
    /**
     * Sentence number from which speech() starts queuing. onStart sets it to the running utterance
     * id and a natural finish resets it to 0, so Play after a pause resumes at the last started
     * sentence.
     */
    private var index = 0
    /**
     * Address that is loaded: normalised to https and carrying client=android, usually with
     * tts=true as well.
     */
    private var url = ""
    /**
     * Same address without the added client parameters. It is what gets shared, what is checked
     * for special-stories, news-briefs or subscription, and what is parsed for the bookmark slug.
     */
    private var shareUrl = ""
    /**
     * Article text delivered by onTTSData and spoken on Play.
     */
    private var ttsData = ""
    var countUser = 0
    var webActivity: Activity? = null
    private lateinit var parentView: FrameLayout
    private lateinit var container: FrameLayout
    var webview: AUWebView? = null
    private lateinit var ivBack: ImageView
    private lateinit var ivShare: ImageView
    private lateinit var ivWhatsApp: ImageView
    private lateinit var ivFont_change_icon: ImageView
    private lateinit var iv_bookmark_icon: ImageView
    private lateinit var iv_swapArtical_icon: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var rlWebview: RelativeLayout
    private lateinit var ivAudioPlay: ImageView
    private lateinit var ivAudioPause: ImageView
    /**
     * Last tap time for the font button. The bookmark button reuses it, so a tap on either within
     * one second of an accepted tap on the other is ignored.
     */
    private var mLastClickTime: Long = 0
    private var mLastClickTimeShare: Long = 0
    private var mLastClickTimePlay: Long = 0
    private var mLastClickTimePause: Long = 0
    private var mLastClickTimeWhatsApp: Long = 0

    /**
     * Set when the user pauses, so onDone keeps index and the play state instead of resetting
     * them. Play clears it again.
     */
    private var stopByUser = false

    /**
     * Queues text on the engine with QUEUE_ADD: one utterance per '।'-separated sentence from
     * index onward, each with its sentence number as utterance id. Example: text "A।B।C" with
     * index 1 queues B as id 1 and C as id 2, and skips A.
     */
    private fun speech(text: String) {
        val pattern = Regex.fromLiteral("।")
        val sentences = text.split(pattern)
        for (i in index until sentences.size) {

            // A sentence longer than 1000 characters is spoken as its comma-separated parts. All
            // parts share the sentence's id, so a resume restarts the whole sentence.
            if (sentences[i].length > 1000) {
                val pattern1 = Regex.fromLiteral(",")
                val parts = sentences[i].split(pattern1)
                val id1 = i.toString()
                for (k in parts.indices) {
                    val part = parts[k]
                    val params1 = Bundle()
                    params1.putString(
                        TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                        id1
                    )
                    textToSpeech!!.speak(part, TextToSpeech.QUEUE_ADD, params1, id1)
                }

            } else {
                val id = i.toString()
                val params = Bundle()
                params.putString(
                    TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                    id
                )
                textToSpeech!!.speak(sentences[i], TextToSpeech.QUEUE_ADD, params, id)
                // Zero-length silent utterance queued after each short sentence under the same id,
                // so any callbacks it raises map back to that sentence.
                textToSpeech!!.playSilentUtterance(0, TextToSpeech.QUEUE_ADD, id)
            }
        }
    }

    /**
     * Order matters here. Views are bound before the listeners and before the clients that receive
     * ivClose and rlWebview. The expiry sheet exists before setUpWebView may show it. Cookies and
     * bridges are in place before loadUrl, so the first request carries them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // Progress dialog shown at once. It is handed to AUWebViewClient, and this class cancels
        // it before any login sheet opens.
        progressBar = AppUtils.showProgress(this)
        if (progressBar != null) progressBar!!.show()
        webActivity = this
        setUpUi()
        setUpListener()
        setTextToSpeechListener()
        SubscriptionDialogfinish =
            BottomSheetDialog(this, R.style.BottomSheetDialogStyle)
        SubscriptionDialogfinish!!.setContentView(R.layout.dialog_finishsubscription_epaper)
        // The WebView is created in code and added to the webview_frame container.
        webview = AUWebView(this)
        container.addView(webview!!)
        //1.DIRECT LINK
        direct_link = (intent.getStringExtra("direct_link") as String?).toString()
        val landingUTL = intent.getStringExtra("landingUrl")
        if (landingUTL != null) {
            if (landingUTL.contains("https://")) {
                url = landingUTL
                shareUrl = landingUTL
            } else if (landingUTL.contains("http://")) {
                url = landingUTL.replace("http://", "https://")
                shareUrl = landingUTL.replace("http://", "https://")

            } else {
                shareUrl = API.defaultPath + landingUTL
                url = shareUrl
            }
            // Repairs a second '?' after special-stories=1. Example:
            // ".../x?special-stories=1?client=android" becomes
            // ".../x?special-stories=1&client=android"; anything after the marker is dropped, and
            // shareUrl takes the same value.
            if (url.contains("special-stories=1?client=android")) {
                val list = url.split("special-stories=1".toRegex(), limit = 2).toTypedArray()
                url = list[0] + "special-stories=1&client=android"
                shareUrl = url
            }
            if (url.isNotEmpty()) {
                if (url.contains("client=android").not()) {
                    url = if (url.contains("?")) {
                        "$url&client=android&tts=true"
                    } else {
                        "$url?client=android&tts=true"
                    }
                }
            }
        }
        // The url extra goes through the same normalisation and, when present, overrides whatever
        // landingUrl produced. It gets no special-stories repair.
        val urlName = intent.getStringExtra("url")
        if (urlName != null) {
            if (urlName.contains("https://")) {
                url = urlName
                shareUrl = urlName
            } else if (urlName.contains("http://")) {
                url = urlName.replace("http://", "https://")
                shareUrl = urlName.replace("http://", "https://")
            } else {
                shareUrl = API.defaultPath + urlName
                url = shareUrl
            }
            if (url.isNotEmpty()) {
                if (url.contains("client=android").not()) {
                    url = if (url.contains("?")) {
                        "$url&client=android&tts=true"
                    } else {
                        "$url?client=android&tts=true"
                    }
                }
            }
        }
        isflag_data = if (shareUrl.contains("special-stories")) {
            true
        } else {
            false
        }
        isNotification = intent.getBooleanExtra("isNotificationOpened", false) as Boolean
        if (webview != null) {
            val session = LoginSession(this)
            // Sets the cookies, bridges and subscription checks before the page is requested;
            // without this the first load would carry no session cookies.
            setUpWebView(webview!!, session)
            val tblWebPage = Taboola.getWebPage()
            // Registers the WebView with the Taboola web page, using the empty listener class.
            tblWebPage.build(webview!!, TblWebUnitListener())
            val auChromeClient = AUChromeClient(this, webview, container, ivClose, rlWebview)
            webview!!.webChromeClient = auChromeClient
            val webViewClient = AUWebViewClient(this, container, webview, progressBar)
            webview!!.webViewClient = webViewClient
            // The page load starts here. The font script that follows runs against whatever page
            // is present at that moment, and onResume applies the font again through
            // showSavedFont.
            webview!!.loadUrl(url)
            //set font size from preference
            val name_key_font = Controller.instance!!.getStringShareperferenceDefaultValue("name_key_font", "default")
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            if (name_key_font == "default") {
                webview!!.loadUrl("javascript:changeArticleFont('default')")
                val isIs_font_size = "_font_size=" + "default"
                cookieManager.setCookie(".news-portal.example", isIs_font_size)
            } else if (name_key_font == "medium") {
                val isIs_font_size = "_font_size=" + "medium"
                cookieManager.setCookie(".news-portal.example", isIs_font_size)
                webview!!.loadUrl("javascript:changeArticleFont('medium')")
            } else if (name_key_font == "large") {
                val isIs_font_size = "_font_size=" + "large"
                cookieManager.setCookie(".news-portal.example", isIs_font_size)
                webview!!.loadUrl("javascript:changeArticleFont('large')")
            }
        }
        // For a logged-in user the bookmark state is fetched from the server; guests see the empty
        // bookmark icon.
        val userId = LoginSession(this).getuserId()
        userId?.let { getbookmarkChecked(it) } ?: run {
            iv_bookmark_icon.setImageDrawable(
                resources.getDrawable(
                    R.drawable.ic_bookmark_web
                )
            )
        }
    }
    /**
     * Binds the lateinit views. Each one must be bound before setUpListener or the WebView clients
     * touch it, or the access throws UninitializedPropertyAccessException.
     */
    private fun setUpUi() {
        parentView = findViewById(R.id.container_body)
        ivFont_change_icon = findViewById(R.id.font_change_image)
        iv_bookmark_icon = findViewById(R.id.bookmark_img)
        container = findViewById(R.id.webview_frame)
        ivBack = findViewById(R.id.ic_back)
        ivShare = findViewById(R.id.ic_share)
        ivWhatsApp = findViewById(R.id.ic_whatsapp)
        ivClose = findViewById(R.id.close_button)
        rlWebview = findViewById(R.id.rl_story)
        ivAudioPlay = findViewById(R.id.ic_audio_play)
        ivAudioPause = findViewById(R.id.ic_audio_pause)
        iv_swapArtical_icon = findViewById(R.id.swap_img)
        iv_swapArtical_icon = findViewById(R.id.swap_img)

    }
    /**
     * Attaches the toolbar click handlers. Most of them keep their own elapsedRealtime timestamp
     * and drop taps that come within 1000 ms of the last accepted one.
     */
    private fun setUpListener() {
        ivFont_change_icon.setOnClickListener { if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return@setOnClickListener
        }
            mLastClickTime = SystemClock.elapsedRealtime()
            fontSizeDialog() }
        // Opens SwapArticalActivity with the loaded url, client parameters included, as the Slug
        // extra. This button has no tap throttle.
        iv_swapArtical_icon.setOnClickListener {

            val swapArtical = Intent(this@WebViewActivity, SwapArticalActivity::class.java)
            swapArtical.putExtra("Slug", url)
            startActivity(swapArtical)

        }
        // A logged-in user toggles the bookmark, and the button stays disabled until the request
        // finishes. A guest gets the progress dialog cancelled, the login-wall-once flag cleared
        // and the login sheet.
        iv_bookmark_icon.setOnClickListener {
            if (!java.lang.String.valueOf(user_IdData).isEmpty() && user_IdData.isNotEmpty() && user_IdData.length != 0) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) return@setOnClickListener
                mLastClickTime = SystemClock.elapsedRealtime()
                iv_bookmark_icon.isEnabled = false
                getbookmark(user_IdData)
            } else {
                if (progressBar != null) {
                    if (progressBar!!.isShowing) progressBar!!.cancel()
                }
                val loginSession: LoginSession = LoginSession(this)
                loginSession.setLoginWallOnce(false)
                isLoginBottomDailog(url, "Web", false, this@WebViewActivity)
            }
        }
        // Same navigation as onBackPressed. A page opened normally just finishes. A page opened
        // from a notification or a URL link relaunches HomeActivity in a new task, passes shareUrl
        // for news-briefs pages and clears the appLinkData preference.
        ivBack.setOnClickListener {
            if (!isNotification && !SplashActivity.isFromURl) {
                finish()
            } else {
                isNotification = false
                SplashActivity.isFromURl = false
                if (shareUrl.contains("news-briefs")) {
                    // setIntent replaces this activity's intent, so the intent and getIntent()
                    // calls that follow all edit the new HomeActivity intent before it is started.
                    setIntent(Intent(this@WebViewActivity, HomeActivity::class.java))
                    intent.putExtra("Slug", "")
                    intent.putExtra("ShareUrlSlug", shareUrl)
                    getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(getIntent())
                    finish()
                } else {
                    setIntent(Intent(this@WebViewActivity, HomeActivity::class.java))
                    intent.putExtra("Slug", "")
                    getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                    getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    startActivity(getIntent())
                    finish()
                }

                Controller.instance!!.saveStringShareperference("appLinkData", "")
            }
        }
        // Shares shareUrl plus API.SHARER_TEXT through the system chooser. Nothing happens while
        // shareUrl is empty.
        ivShare.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTimeShare < 1000) {
                return@setOnClickListener
            }
            mLastClickTimeShare = SystemClock.elapsedRealtime()
            if (shareUrl.isNotEmpty()) {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    shareUrl + API.SHARER_TEXT
                )
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val shareIntent = Intent.createChooser(sendIntent, "Choose sharing method")
                startActivity(shareIntent)
            }
        }
        // Sends the same text straight to a messaging app, trying the first package name and then
        // the second. It shows a toast when getPackageInfo finds neither.
        ivWhatsApp.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTimeWhatsApp < 1000) {
                return@setOnClickListener
            }
            mLastClickTimeWhatsApp = SystemClock.elapsedRealtime()
            if (shareUrl.isNotEmpty()) {
                if (isAppInstalled(this, "com.whatsapp.w4b")) {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        shareUrl + API.SHARER_TEXT
                    )
                    sendIntent.setPackage("com.whatsapp.w4b")
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(sendIntent)
                } else if (isAppInstalled(this, "com.whatsapp")) {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        shareUrl + API.SHARER_TEXT
                    )
                    sendIntent.setPackage("com.whatsapp")
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(sendIntent)
                } else {
                    Toast.makeText(this, "whatsApp is not installed", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Play needs a network connection. It starts speech from index, swaps to the pause button
        // and keeps the screen on until the listener or onPause clears the flag.
        ivAudioPlay.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTimePlay < 1000) return@setOnClickListener
            mLastClickTimePlay = SystemClock.elapsedRealtime()
            try {
                if (AUUtils.getInstance().isNetworkAvailable(this@WebViewActivity)) {
                    stopByUser = false
                    speech(ttsData)
                    ivAudioPlay.visibility = View.GONE
                    ivAudioPause.visibility = View.VISIBLE
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    AUUtils.getInstance().showSnakbar(parentView, resources.getString(R.string.no_internet_hindi))
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Pause works only while the engine is speaking; it sets stopByUser so that onDone keeps
        // index for resuming. Otherwise a snackbar reports the error.
        ivAudioPause.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTimePause < 1000) {
                return@setOnClickListener
            }
            mLastClickTimePause = SystemClock.elapsedRealtime()
            if (textToSpeech != null && textToSpeech!!.isSpeaking) {
                stopByUser = true
                textToSpeech!!.stop()
                ivAudioPlay.visibility = View.VISIBLE
                ivAudioPause.visibility = View.GONE
            } else {
                AUUtils.getInstance().showSnakbar(
                    parentView, resources.getString(R.string.epaper_podcast_error)
                )
            }
        }
    }
    /**
     * Configures the WebView, then branches on the session. Logged-in users get identity cookies
     * and a subscription check. Guests get a random pre_guid cookie and, on special stories, a
     * visit counter that can open the login sheet.
     */
    private fun setUpWebView(webview: WebView, session: LoginSession) {
        val appinfo = applicationContext.applicationInfo
        // Remote debugging of web contents is turned on only for debuggable builds.
        if (appinfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        // Keeps the renderer at important priority even while the view is not visible (the second
        // argument is false).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webview.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false)
        }

        // Bridge objects exposed to page scripts below as MyJSClient and AndroidStorage. They must
        // be added before loadUrl for the loaded page to see them.
        val jsReceiver = JavaScriptReceiver(this)
        val localStorageInterface = LocalStorageJavascriptInterface(this)
        // Step -1- Enable JavaScript ========================
        webview.settings.javaScriptEnabled = true
        webview.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webview.settings.builtInZoomControls = false
        webview.settings.javaScriptCanOpenWindowsAutomatically = true
        webview.settings.setSupportMultipleWindows(true)
        webview.settings.domStorageEnabled = true
        webview.settings.loadsImagesAutomatically = true
        webview.settings.useWideViewPort = false
        webview.settings.loadWithOverviewMode = true
        webview.settings.setSupportZoom(true)
        webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Dark styling applies only when the app's dark mode setting is on. It uses algorithmic
        // darkening where supported; otherwise it uses force dark, and only while the system is in
        // night mode.
        if (NotificationSession(this@WebViewActivity).darkModeStatus) {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                try {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(webview.settings, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

                    when (currentNightMode) {
                        Configuration.UI_MODE_NIGHT_YES -> {
                            // Night mode is active, we're using dark theme
                            WebSettingsCompat.setForceDark(webview.settings, WebSettingsCompat.FORCE_DARK_ON)
                        }
                    }
                }
            }
        }
        webview.settings.allowFileAccess = true
        webview.settings.allowContentAccess = true
        // Appends an app identifier to the default user agent, so pages can tell this WebView
        // apart from a browser.
        webview.settings.userAgentString = webview.settings.userAgentString + " NewsPortalApp/1.9"
        // Replaces the LOAD_NO_CACHE set above, so the default cache policy is the one in effect.
        webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Third-party cookies are accepted for this WebView as well as the site's own.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webview.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // Adding a Bridge to get the data from Javascript to Java ============
        webview.addJavascriptInterface(jsReceiver, "MyJSClient")
        webview.addJavascriptInterface(localStorageInterface, "AndroidStorage")
        // Step -2- Set the initial background color ====
        webview.setBackgroundColor(resources.getColor(R.color.home_bg))
        // The back key first steps back through WebView history and consumes the event. With no
        // history the listener returns false, and the activity's onBackPressed runs.
        webview.setOnKeyListener { view: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                val mWebView = view as WebView
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> if (mWebView.canGoBack()) {
                        val mWebBackForwardList = webview.copyBackForwardList()
                        if (mWebBackForwardList.currentIndex > 0) {
                            val historyUrl = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.currentIndex - 1).url
                        }
                        mWebView.goBack()
                        return@setOnKeyListener true
                    }
                }
            }
            false
        }
        val userId = session.getuserId()
        val ssoId = session.getssoId()
        val token = session.gettoken()
        val fcmToken = session.getFCMToken()
        val isAuPlusSubscribed = session.isAuPlusSubscribed
        // Only a non-null session user id counts as logged in. Its value also fills user_IdData
        // for the bookmark button.
        if (userId != null) {
            user_IdData = userId
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val raidu_id_cookie = "_raidu=$userId"
            val sso_id_cookie = "ssoId=$ssoId"
            val sso_token_cookie = "ssoToken=$token"
            val pre_guid_cookie = "pre_guid=$ssoId"
            val auwsentServer = "_auwsentToServer=$fcmToken"
            // ssoId, token and the FCM token go into the cookies exactly as read; a null one
            // becomes the text null inside its cookie.
            cookieManager.setCookie(".news-portal.example", raidu_id_cookie)
            cookieManager.setCookie(".news-portal.example", sso_id_cookie)
            cookieManager.setCookie(".news-portal.example", sso_token_cookie)
            cookieManager.setCookie(".news-portal.example", pre_guid_cookie)
            cookieManager.setCookie(".news-portal.example", auwsentServer)
            // Subscribers are marked premium with zero remaining days and skip every expiry check
            // below.
            if (isAuPlusSubscribed) {
                cookieManager.setCookie(".news-portal.example", "is_premium_user=${1}")
                cookieManager.setCookie(".news-portal.example", "remaining_days=${0}")
            } else if (!isflag_data) {
                Controller.instance!!.saveIntShareperference("isLoginEPaper", 1)
                // Requires a stored ReadExpired value; the !! throws NullPointerException if the
                // preference read returns null.
                ReadExpired = Controller.instance!!.getStringShareperference("ReadExpired")!!
                if (ReadExpired == "subscription expired") {
                    var id_keyCountUser =
                        Controller.instance!!.getIntShareperference("Is_User_specific30Count")
                    id_keyCountUser += 1
                    Controller.instance!!.saveIntShareperference(
                        "Is_User_specific30Count",
                        id_keyCountUser
                    )
                    if (id_keyCountUser > 2) {
                        isFlag_crossbtn = true
                        showfinishDialog()
                        Controller.instance!!.saveIntShareperference("Is_User_specific30Count", 0)
                    } else {
                        isFlag_crossbtn = false
                    }
                }
            } else {
                // Special stories for non-subscribers: when the in30days preference is set,
                // get30days lets the server decide. Otherwise the stored ReadExpired text alone
                // decides whether the sheet shows.
                if (user_IdData != null) {
                    if (Controller.instance!!.getBollanShareperferenceDefaultValue("in30days", false)) {
                        get30days(user_IdData)
                    } else {
                        Controller.instance!!.saveIntShareperference("isLoginEPaper", 1)
                        val readExpired = Controller.instance!!.getStringShareperference("ReadExpired")!!
                        if (readExpired == "subscription expired") {
                            showfinishDialog()
                        }
                    }
                }
            }
        } else {
            // Guests get a new pre_guid cookie on every open.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Random 10-digit id: floor(random × 9000000000) + 1000000000 falls between 1000000000
            // and 9999999999. A random value of 0.5 gives 5500000000.
            var pre_guid_cookie =
                ("pre_guid=" + (Math.floor(Math.random() * 9000000000L) + 1000000000).toLong())
            cookieManager.setCookie(".news-portal.example", pre_guid_cookie)
            // Guests on special stories add one to a stored counter on each open and get the login
            // sheet once it passes 3. The counter is never reset here, so the fourth open and
            // every later one ask for login.
            if (isflag_data) {
                if (LoginSession(this).getuserId() == null) {
                    countUser = countUser + 1
                    var id_keyCountUser =
                        Controller.instance!!.getIntShareperference("id_keyCountUser")
                    id_keyCountUser += 1
                    Controller.instance!!.saveIntShareperference("id_keyCountUser", id_keyCountUser)
                    if (id_keyCountUser > 3) {
                        if (progressBar != null) {
                            if (progressBar!!.isShowing) progressBar!!.cancel()
                        }
                        isLoginBottomDailog(url, "Web", isflag_data, this@WebViewActivity)
                    }
                }
                // Clears is_congs_flagsave if it was set.
                if (Controller.instance!!.getBollanShareperference("is_congs_flagsave")) {
                    Controller.instance!!.saveBollanShareperference("is_congs_flagsave", false)
                }
            }
        }
    }

    override fun onWebViewLoadUrl(loadedUrl: String?) {
    }

    /**
     * Recovery after the web content crashes: the last WebView URL is set to the text null,
     * HomeActivity starts in a new task, and this activity finishes.
     */
    override fun onCrashHandled(crashMessage: String?) {
        Globals.webViewLastURL = "null"
        setIntent(Intent(this@WebViewActivity, HomeActivity::class.java))
        intent.putExtra("Slug", "")
        getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(getIntent())
        finish()
    }

    /**
     * Stores article text for Play, unless TTS was hidden after an error. Empty data is ignored
     * and keeps any earlier text.
     */
    override fun onTTSData(data: String) {
        if (data.isNotEmpty()) {
            if (Globals.ttshide) {
                return
            }
            ttsData = data
            // The button change is posted to the UI thread, so this callback may come from another
            // thread.
            runOnUiThread { ivAudioPlay.visibility = View.VISIBLE }
        }
    }

    override fun onProgressChanged(progress: Int) {
    }

    override fun onStoryVisited(story: String?) {
    }

    override fun changeArticleFont(font: String?) {
    }

    override fun onPopupStatus(status: String?) {
    }

    override fun onBottomSheeetfotterVisible() {
    }

    override fun onBottomSheeetfotter() {
    }

    override fun onBottomSheeetCongsDialogVisible(value: Int) {
    }

    override fun onNetworkCallCompleted(callName: String?, response: String?) {
    }

    override fun onLoginOpen(loginUrl: String?, source: String?) {
        if (shareUrl.contains("subscription?coupon_code=")) {
        } else {
            if (progressBar != null) {
                if (progressBar!!.isShowing) progressBar!!.cancel()
            }
            isLoginBottomDailog(
                "$loginUrl?in_app=app",
                "Web",
                isflag_data,
                this@WebViewActivity
            )
        }
    }

    /**
     * Reports whether packageName resolves on this device; a NameNotFoundException means it is not
     * installed.
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        val pm = context.packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Applies the stored font size to the page through changeArticleFont and mirrors it in the
     * _font_size cookie. onResume calls it, so returning to this screen reapplies the size.
     */
    fun showSavedFont() {
        val name_key_font = Controller.instance!!.getStringShareperferenceDefaultValue("name_key_font", "default")
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (name_key_font == "default") {
            webview!!.loadUrl("javascript:changeArticleFont('default')")
            val isIs_font_size = "_font_size=" + "default"
            cookieManager.setCookie(".news-portal.example", isIs_font_size)
        } else if (name_key_font == "medium") {
            val isIs_font_size = "_font_size=" + "medium"
            cookieManager.setCookie(".news-portal.example", isIs_font_size)
            webview!!.loadUrl("javascript:changeArticleFont('medium')")
        } else if (name_key_font == "large") {
            val isIs_font_size = "_font_size=" + "large"
            cookieManager.setCookie(".news-portal.example", isIs_font_size)
            webview!!.loadUrl("javascript:changeArticleFont('large')")
        }
    }

    /**
     * When a logged-in user comes back to a subscription page, HomeActivity takes over with the
     * ePaparSuscribe extras and this activity finishes. The stored font is reapplied in every
     * case.
     */
    override fun onResume() {
        super.onResume()
        LoginSession(this).gettoken()
        if (url.contains("special-stories")) {
        }
        // Refreshes ReadExpired from preferences; as in setUpWebView, the value must be present.
        ReadExpired = Controller.instance!!.getStringShareperference("ReadExpired")!!
        if (user_IdData != null) {
            if (user_IdData.trim().length != 0 && user_IdData != null) {
                if (shareUrl.contains("subscription?")) {
                    val in_new = Intent(this, HomeActivity::class.java)
                    in_new.putExtra("ePaparSuscribe1", "ePaparSuscribe1")
                    in_new.putExtra("ePaparSuscribeshareUrl", shareUrl)
                    startActivity(in_new)
                    finish()
                }
            }
        }
        showSavedFont()
    }

    /**
     * Leaving the screen stops speech, restores the play button, resets Globals.index and releases
     * keep-screen-on. stopByUser is left unchanged.
     */
    override fun onPause() {
        super.onPause()
        if (textToSpeech != null && textToSpeech!!.isSpeaking) {
            textToSpeech!!.stop()
            ivAudioPlay.visibility = View.VISIBLE
            ivAudioPause.visibility = View.GONE
            Globals.index = 0
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Mirrors the back button handler in setUpListener; a change to one needs the same change in
     * the other.
     */
    override fun onBackPressed() {
        if (!isNotification && !SplashActivity.isFromURl) {
            finish()
        } else {
            SplashActivity.isFromURl = false
            isNotification = false
            if (shareUrl.contains("news-briefs")) {
                setIntent(Intent(this@WebViewActivity, HomeActivity::class.java))
                intent.putExtra("Slug", "")
                intent.putExtra("ShareUrlSlug", shareUrl)
                getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(getIntent())
                finish()
            } else {
                setIntent(Intent(this@WebViewActivity, HomeActivity::class.java))
                intent.putExtra("Slug", "")
                getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                getIntent().addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(getIntent())
                finish()
            }
            Controller.instance!!.saveStringShareperference("appLinkData", "")
        }
    }

    /**
     * Stops the shared engine only if it is still speaking, and drops this activity's references
     * to it and to the WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (textToSpeech != null && textToSpeech!!.isSpeaking) {
            textToSpeech!!.stop()
            textToSpeech = null
        }
        if (webview != null) {
            webview = null
        }
    }

    /**
     * Installs the progress listener on the shared engine. setOnUtteranceProgressListener replaces
     * any earlier listener, so the activity that called this last receives the callbacks.
     */
    private fun setTextToSpeechListener() {
        textToSpeech = SingletonTTS.getInstance(this).textToSpeech
        if (textToSpeech != null) {
            // These callbacks arrive off the main thread, so every view change is posted with
            // runOnUiThread.
            textToSpeech!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onDone(utteranceId: String) {
                    // Acts only once the queue has drained, not after each sentence.
                    if (!textToSpeech!!.isSpeaking) {
                        runOnUiThread(Runnable {
                            // A natural finish resets index to 0 and shows Play. After a user
                            // pause, or when TTS is hidden, only the keep-screen-on flag is
                            // cleared.
                            if (!stopByUser && !Globals.ttshide) {
                                index = 0
                                ivAudioPlay.visibility = View.VISIBLE
                                ivAudioPause.visibility = View.GONE
                                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            } else {
                                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            }
                        })
                    }
                }

                // Any utterance error hides both audio buttons and sets Globals.ttshide, which
                // also makes onTTSData ignore later text.
                override fun onError(utteranceId: String) {

                    // handle the error here
                    runOnUiThread(Runnable {
                        Globals.ttshide = true
                        ivAudioPlay.visibility = View.GONE
                        ivAudioPause.visibility = View.GONE
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    })
                }

                // Records the utterance id as the resume position. The ids speech() gives are
                // sentence numbers, so toInt succeeds for them, and a failure is only logged.
                override fun onStart(utteranceId: String) {
                    if (textToSpeech!!.isSpeaking) {
                        try {
                            runOnUiThread(Runnable {
                                ivAudioPlay.visibility = View.GONE
                                ivAudioPause.visibility = View.VISIBLE
                            })
                            index = utteranceId.toInt()
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        } catch (e: RuntimeException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }
    }

    /**
     * Request code 100 passes the file chooser result to HomeActivity.mUploadMessage, then clears
     * it so the callback is used only once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 100) {
            if (null == HomeActivity.mUploadMessage) return
            HomeActivity.mUploadMessage!!.onReceiveValue(
                WebChromeClient.FileChooserParams
                    .parseResult(resultCode, intent)
            )
            HomeActivity.mUploadMessage = null
        }
    }
    /**
     * Sets up and shows the expiry sheet, attaching its listeners again on each call. The sheet
     * cannot be cancelled by back or an outside tap, so one of its buttons has to close it.
     */
    private fun showfinishDialog() {
        SubscriptionDialogfinish!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        SubscriptionDialogfinish!!.setCancelable(false)
        val btnSkip = SubscriptionDialogfinish!!.findViewById<ImageButton>(R.id.img_closeDailod)
        val btnSendOtp = SubscriptionDialogfinish!!.findViewById<Button>(R.id.btn_send_otpfinish)
        val btnbcross = SubscriptionDialogfinish!!.findViewById<ImageButton>(R.id.img_close123)
        val loginWall = SubscriptionDialogfinish!!.findViewById<TextView>(R.id.loginwall)
        // The login text opens the login sheet for url while the expiry sheet stays open.
        loginWall!!.setOnClickListener {
            if (progressBar != null) {
                if (progressBar!!.isShowing) progressBar!!.cancel()
            }
            isLoginBottomDailog(url, "Web", isflag_data, this@WebViewActivity)
        }
        if (isFlag_crossbtn) {
            btnbcross!!.visibility = View.VISIBLE
        } else {
            btnbcross!!.visibility = View.VISIBLE
        }
        // Cross button: with isFlag_crossbtn set it only dismisses the sheet. Otherwise a page
        // opened as a direct link goes to HomeActivity with the direct_SpecailStories extra, and
        // any other page finishes the activity.
        btnbcross.setOnClickListener {
            if (isFlag_crossbtn) {
                SubscriptionDialogfinish!!.dismiss()
            } else if (direct_link == "direct_link") {
                val `in` = Intent(this@WebViewActivity, HomeActivity::class.java)
                `in`.putExtra("direct_SpecailStories", "directLink_SpecailStories")
                startActivity(`in`)
            } else {
                finish()
            }
        }
        // The subscribe button opens HomeActivity with the ePaparSuscribe_expire extra and
        // dismisses the sheet, unless the activity is finishing.
        btnSendOtp!!.setOnClickListener {
            if (!isFinishing) {
                val `in` = Intent(this@WebViewActivity, HomeActivity::class.java)
                `in`.putExtra("ePaparSuscribe_expire", "ePaparSuscribe_expire")
                startActivity(`in`)
                SubscriptionDialogfinish!!.dismiss()
            }
        }
        // The close icon logs an analytics event and dismisses the sheet.
        btnSkip!!.setOnClickListener {
            if (!isFinishing) {
                Controller.instance!!.logAnalyticsEvent("Ad_expired_specialStories_popup_closed", "event", "close")
                SubscriptionDialogfinish!!.dismiss()
            }
        }
        // The sheet is shown, and its show event logged, only while the activity is not finishing.
        if (!isFinishing) {
            SubscriptionDialogfinish!!.show()
            Controller.instance!!.logAnalyticsEvent("Ad_30_days_expired_specialStories_show", "event", "open")
        }
    }

    /**
     * Opens the font-size sheet with the radio button for the stored size checked, and sends that
     * size to the page again. onRadioButtonClicked saves a new choice.
     */
    fun fontSizeDialog() {
        val bottomSheetDialog = BottomSheetDialog(this@WebViewActivity, R.style.BottomSheetDialogStyle)
        bottomSheetDialog.setContentView(R.layout.font_size_article_page_bottomsheet)
        bottomSheetDialog.window!!.setBackgroundDrawableResource(R.drawable.rounded_dialog)
        bottomSheetDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bottomSheetDialog.setCancelable(true)
        val rb_default: RadioButton? = bottomSheetDialog.findViewById<RadioButton>(R.id.tvDefault)
        val rb_medium: RadioButton? = bottomSheetDialog.findViewById<RadioButton>(R.id.tvMedium)
        val rb_large: RadioButton? = bottomSheetDialog.findViewById<RadioButton>(R.id.tvLarge)
        bottomSheetDialog.show()
        val name_key_font = Controller.instance!!.getStringShareperferenceDefaultValue("name_key_font", "default")
        if (name_key_font == "default") {
            rb_default?.isChecked = true
            webview!!.loadUrl("javascript:changeArticleFont('default')")
        } else if (name_key_font == "medium") {
            rb_medium?.isChecked = true
            webview!!.loadUrl("javascript:changeArticleFont('medium')")
        } else if (name_key_font == "large") {
            rb_large?.isChecked = true
            webview!!.loadUrl("javascript:changeArticleFont('large')")
        }
    }

    /**
     * Handles a radio click in the font sheet: the checked size is saved under name_key_font and
     * sent to the page at once. The _font_size cookie is not updated until showSavedFont runs.
     */
    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.getId()) {
                R.id.tvDefault ->  // When the first button is selected
                    if (checked) {
                        Controller.instance!!.saveStringShareperference("name_key_font", "default")
                        webview!!.loadUrl("javascript:changeArticleFont('default')")
                    }
                R.id.tvMedium ->  // When the second button is selected
                    if (checked) {
                        Controller.instance!!.saveStringShareperference("name_key_font", "medium")
                        webview!!.loadUrl("javascript:changeArticleFont('medium')")
                    }
                R.id.tvLarge ->  // When the third button is selected
                    if (checked) {
                        Controller.instance!!.saveStringShareperference("name_key_font", "large")
                        webview!!.loadUrl("javascript:changeArticleFont('large')")
                    }
            }
        }
    }

    /**
     * Toggles the bookmark with a POST carrying the slug and the flag. The response message sets
     * the new icon, toast and stored state, and the button is enabled again on every outcome.
     */
    fun getbookmark(userId: String) {
        val openUrl_article = API.ElectionAPIDomainShift + "bookmark?user_id=" + userId
        val jsonBody = JSONObject()
        // shareUrl must be an absolute URL; otherwise URL() throws MalformedURLException.
        val myurl = URL(shareUrl)
        val path = myurl.file
        // The slug is the last path segment without its query. Example: file /news/abc-123?x=1
        // gives abc-123?x=1, and then abc-123.
        val filename = path.substring(path.lastIndexOf('/') + 1)
        val filename_arry = filename.split("?")
        try {
            jsonBody.put("slug", filename_arry[0])
            jsonBody.put("source", "app_android")
            jsonBody.put("flag", bookamrk_value)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val bookmarkArticle: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST, openUrl_article, jsonBody,
            Response.Listener {
                try {
                    val message = it.getString("message")
                    iv_bookmark_icon.isEnabled = true
                    // Only the exact messages bookmark added! and bookmark removed! change state.
                    // Any other message leaves the icon and the flag as they were, but the
                    // preferences below are still saved.
                    if (message.toString() == "bookmark added!") {
                        keyBookmark = false
                        bookamrk_value = false
                        iv_bookmark_icon.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.ic_bookmarked
                            )
                        )
                        Toast.makeText(
                            this@WebViewActivity,
                            "Article bookmarked in your profile section",
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (message.toString() == "bookmark removed!") {
                        keyBookmark = true
                        bookamrk_value = true
                        iv_bookmark_icon.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.ic_bookmark_web
                            )
                        )
                        Toast.makeText(
                            this@WebViewActivity,
                            "Article bookmarked removed from your profile section",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    getbookmarkss()
                    Controller.instance!!.saveBollanShareperference("name_keyBookmark", keyBookmark)
                    Controller.instance!!.saveStringShareperference(
                        "name_keyBookmarkurl",
                        filename_arry[0]
                    )
                } catch (e: JSONException) {
                    iv_bookmark_icon.isEnabled = true
                    e.printStackTrace()
                }
            }, Response.ErrorListener { it ->
                iv_bookmark_icon.isEnabled = true
                it.printStackTrace()
            }) {
            // Both bookmark requests send the same Referer and bearer token.
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Referer"] = "www.news-portal.example"
                headers["Authorization"] = "Bearer " + API.ElectionTokenShift
                return headers
            }
        }

        // Each call creates a new request queue.
        val queue = Volley.newRequestQueue(this)
        queue.add(bookmarkArticle)
    }

    /**
     * Fetches whether the article is already bookmarked and sets the icon and bookamrk_value to
     * match. onCreate calls it for logged-in users.
     */
    fun getbookmarkChecked(userId: String) {
        val jsonBody = JSONObject()
        var checkurl: String
        val myurl = URL(shareUrl)
        val path = myurl.file
        val filename = path.substring(path.lastIndexOf('/') + 1)
        val filename_arry = filename.split("?")
        checkurl = API.ElectionAPIDomainShift + "get_bookmark?user_id=" + userId + "&slug=" + filename_arry[0]
        try {
            jsonBody.put("slug", filename_arry[0])
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val checkbookmark: JsonObjectRequest = object : JsonObjectRequest(
            Method.POST, checkurl, jsonBody,
            Response.Listener {
                try {
                    // status takes precedence: {"status":false} means not bookmarked. Without
                    // status, only the message bookmark added! counts as bookmarked.
                    var message = it.has("status")
                    if (!message) {
                        message =
                            it.has("message") && it.optString("message") == "bookmark added!"
                    } else {
                        message = it.getBoolean("status")
                    }
                    if (message) {
                        bookamrk_value = false
                        iv_bookmark_icon.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.ic_bookmarked
                            )
                        )
                    } else {
                        bookamrk_value = true
                        iv_bookmark_icon.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.ic_bookmark_web
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { it ->
                it.printStackTrace()
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["Referer"] = "www.news-portal.example"
                headers["Authorization"] = "Bearer " + API.ElectionTokenShift
                return headers
            }
        }
        val queue = Volley.newRequestQueue(this)
        queue.add(checkbookmark)
    }

    /**
     * Sets key_bookmark to true after every toggle response.
     */
    fun getbookmarkss() {
        Controller.instance!!.saveBollanShareperference("key_bookmark", true)
    }

    /**
     * Asks the subscription endpoint for the user's state. On expiry it shows the sheet; otherwise
     * it stores the remaining free days and writes them to the remaining_days cookie.
     */
    fun get30days(userId: String) {
        val openUrl_article = API.ElectionAPIDomain + "sub_details?user_id=" + userId
        var expireslimit: Int
        val stringRequest: JsonObjectRequest = object : JsonObjectRequest(
            Method.GET, openUrl_article, null,
            Response.Listener {
                try {
                    val message = it.getString("message")
                    val date = SimpleDateFormat("yyyy-MM-dd").format(Date())
                    if (message != null) {
                        // subscription expired also sets isLoginEPaper to 1 and shows the sheet.
                        if (it.getString("message") == "subscription expired") {
                            Controller.instance!!.saveIntShareperference("isLoginEPaper", 1)
                            showfinishDialog()
                        } else {
                            // Any other message: user dose not exist stores 0 for isLoginEPaper
                            // and for the day count, and anything else stores 1 for isLoginEPaper.
                            // Both then read free_sub_days_remain, which overwrites that 0; if the
                            // field is missing, JSONException skips the rest.
                            if (it.getString("message") == "user dose not exist") {
                                Controller.instance!!.saveIntShareperference("isLoginEPaper", 0)
                                Controller.instance!!.saveIntShareperference("is_congs_countDate", 0)
                            } else {
                                Controller.instance!!.saveIntShareperference("isLoginEPaper", 1)
                            }
                            expireslimit = it.getInt("free_sub_days_remain")
                            Controller.instance!!.saveIntShareperference(
                                "is_congs_countDate",
                                expireslimit
                            )
                            Controller.instance!!.saveStringShareperference("ReadExpired", "")
                            expireslimit =
                                Controller.instance!!.getIntShareperference("is_congs_countDate")
                            // The cookie only affects requests made after the response arrives.
                            // Example: free_sub_days_remain 12 gives remaining_days=12.
                            val cookieManager = CookieManager.getInstance()
                            cookieManager.setAcceptCookie(true)
                            var str = ""
                            if (ReadExpired == "subscription expired") {
                                str = "remaining_days=" + expireslimit
                            } else {
                                str = "remaining_days=" + expireslimit
                            }
                            cookieManager.setCookie(".news-portal.example", str)
                            isFlag_crossbtn = false
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error -> error.printStackTrace() }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers.put("Authorization", "Bearer " + API.ElectionToken)
                return headers
            }
        }
        val queue = Volley.newRequestQueue(this)
        queue.add(stringRequest)
    }

    /**
     * Shows the login bottom sheet with the Slug, openClass and is_Cross arguments; callers cancel
     * the progress dialog first.
     */
    fun isLoginBottomDailog(
        slug: String?,
        openClass: String?,
        isCross: Boolean,
        webViewActivity: WebViewActivity
    ) {
        val bundle = Bundle()
        bundle.putString("Slug", slug)
        bundle.putString("openClass", openClass)
        bundle.putBoolean("is_Cross", isCross)
        val loginBottomDialogFragment = LoginBottomDialogFragment(this)
        loginBottomDialogFragment.show(supportFragmentManager, "LoginBottomDialogFragment")
        loginBottomDialogFragment.arguments = bundle
    }

    /**
     * True when the session has either the plus subscription or the e-paper subscription, false
     * otherwise.
     */
    private fun UserSubscribedOrNot(): Boolean? {
        val session = LoginSession(this)
        val isAuPlusSubscribed = session.isAuPlusSubscribed
        val isEpaperPlus = session.isEpaperSubscribed
        return if (isAuPlusSubscribed) {
            true
        } else if (isEpaperPlus) {
            true
        } else {
            false
        }
    }
}
