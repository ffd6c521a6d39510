/*
 * Backs the e-paper screens: it loads the editions for a chosen paper and date, and the city list,
 * through coroutine service calls on the IO dispatcher, then publishes the results as LiveData on
 * the main thread. It also holds UI helpers that need a Context: subscription sheets, page-link
 * sharing, and cropping or saving page images. A separate group of Volley calls checks and
 * registers the free reading period, reports image clips and sends city tags; their results land
 * in preferences kept by Controller. The caller must set context before calling any of these
 * methods, because nearly every one dereferences it with !!. savedata must run before a refresh
 * with isCityClick true.
 */
package com.org.AmarUjala.news.native_epaper.viewmodel

import android.app.Dialog
import android.app.ProgressDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.viewpager2.widget.ViewPager2

import com.android.volley.AuthFailureError
import com.android.volley.Request.Method
import com.android.volley.Response
import com.android.volley.Response.Listener
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.AUWUtility.AUUtils
import com.org.AmarUjala.news.AUWUtility.CustomVolleyRequestQueue
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Epaper.EPaperActivity
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.login.LoginActivity1_l
import com.org.AmarUjala.news.native_epaper.Epaper_native_Second_Activity
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_CustomAdapter
import com.org.AmarUjala.news.native_epaper.model.CityListData
import com.org.AmarUjala.news.native_epaper.model.EpaperList
import com.org.AmarUjala.news.native_epaper.model.EpaperListData
import com.org.AmarUjala.news.native_epaper.service.EpaperElectionApiUserService
import com.org.AmarUjala.news.native_epaper.service.EpaperUserService
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * job keeps only the most recently launched network coroutine, because fetchUsers and CityUsers
 * each overwrite it, so onCleared can cancel only that last one.
 */
class EpaperAcrivityViewModel : ViewModel() {
    private var adapterCitylist:Epaper_CustomAdapter?=null
    /**
     * Filled in from outside; the dialogs, LoginSession instances and Volley queues in this class
     * are all built from it.
     */
    var context: Context? = null
    private val SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage"
    val userService = EpaperUserService().getUsersService()
    val userElectionService = EpaperElectionApiUserService().getUsersService()
    var countdata:Int=0
    var mProgressDialog : ProgressDialog? = null
    var mRequestStartTime: Long? = null
    /**
     * Holds the link of the first edition entry from the last successful fetch, and it is sent as
     * the landing page in the city tags.
     */
    var _shareImageUrl:String="";
    /**
     * Set only by savedata, and read when a city-click refresh sends tags.
     */
    var _Cityname:String=""
    /**
     * Mirrors the "ReadExpired" preference once get30days finds the subscription expired.
     */
    var ReadExpired:String=""
    lateinit var reSubscribeDialog12: Dialog
    /**
     * Receives any exception thrown inside the launched coroutines, such as a network failure, a
     * null body hitting !! or an empty data list, and routes it to onError so the progress dialog
     * is closed.
     */
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            onError("Exception handled: ${e.localizedMessage}")
        }
    }

    /**
     * users carries the edition list for the chosen date, and cityList carries the cities;
     * usersLoadError is null after a successful load.
     */
    val users = MutableLiveData<EpaperList>()
    var cityList = MutableLiveData<List<CityListData>>()
    val usersLoadError = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    var job: Job? = null

    /**
     * Passes straight to fetchUsers, so all of its preconditions hold here too.
     */
    fun refresh(position: Int?,_isDate:String,epaperId:String,isCityClick:Boolean) {
        fetchUsers(position,_isDate,epaperId,isCityClick)
    }

    fun showOfflineSusDialog_data(){
        showOfflineSusDialog()
    }


    /**
     * Acts only for a logged-in user who has neither subscription flag. When the "in30days"
     * preference is true, the server decides through get30days. Otherwise the expired sheet
     * appears only when the cached "ReadExpired" value is exactly "subscription expired"; any
     * other cached value shows nothing.
     */
    fun thirty_Days_panel(){
        val sessionManager = LoginSession(context)
        val user = sessionManager.getuserId()
        val is_au_plus=sessionManager.isAuPlusSubscribed
        val is_epaper=sessionManager.isEpaperSubscribed

        if (user != null&&!is_au_plus&&!is_epaper) {
            if (Controller.instance!!.getBollanShareperferenceDefaultValue("in30days", false)){
                get30days(user)
            }else{
                val _readexpireddata = Controller.instance!!.getStringShareperference("ReadExpired")
                if (_readexpireddata=="subscription expired"){
                    showfinishDialog()
                }
            }
        }


    }

    fun refreshCity() {
        CityUsers()
    }




    /**
     * Bottom sheet with three actions: the login link opens the login activity with slug EPAPER,
     * the subscribe button opens HomeActivity with the "ePaparSuscribe" extra and then closes the
     * sheet, and the close icon only dismisses it.
     */
    fun reSubscribeClip(   ) {
        val dialog = BottomSheetDialog(context!!,R.style.BottomSheetDialogStyle)

        dialog.setContentView(R.layout.re_subscribe_epaper_bottomsheet)
        dialog.window!!.setBackgroundDrawableResource(R.drawable.rounded_dialog)

        // The transparent drawable set last is the window background that stays in effect.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val closeIcon: ImageButton = dialog.findViewById(R.id.img_closeDailod)!!
        val btn_re_subscribe: Button = dialog.findViewById(R.id.btn_re_subscribe)!!
        val loginwall: TextView = dialog.findViewById(R.id.loginwall)!!
        // The sheet stays open behind the login screen, because this listener does not dismiss it.
        loginwall.setOnClickListener {
            val intent = Intent(context, LoginActivity1_l::class.java)
            intent.putExtra("Slug", "EPAPER")
            context!!.startActivity(intent)

        }
        closeIcon.setOnClickListener {
            dialog.dismiss()
        }

        btn_re_subscribe.setOnClickListener {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("ePaparSuscribe", "ePaparSuscribe")
            context!!.startActivity(intent)
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Stores the flag under "save_reward" for other screens to read.
     */
    fun showReward_data(save:Boolean){
        Controller.instance!!.saveBollanShareperference("save_reward",save)
    }

    /**
     * Records in "Download_data" that the strip was dismissed, then hides it. A null layout
     * throws.
     */
    fun getHideStrips(layout: LinearLayout?){
        Controller.instance!!.saveIntShareperference("Download_data",1)
        layout!!.visibility =View.GONE


    }

    /**
     * Reports a clip to the server first, which requires a logged-in user because a null id throws
     * at the !!. It then writes the bitmap as a JPEG into one fixed cache file, which each call
     * overwrites, and exposes that file through the FileProvider authority. Finally it starts the
     * cropper, whose result is delivered to the given activity.
     */
    fun cropImageUsingFileProvider(inImage: Bitmap ,epaperNativeSecondActivity: Epaper_native_Second_Activity) {

        val sessionManager = LoginSession(context)

        val user = sessionManager.getuserId()
        getClipApi(user!!)



        val path = context!!.cacheDir.absolutePath+ "/newsdaily.jpg"
        val customFile = File(path)
        val uri = FileProvider.getUriForFile(
            Objects.requireNonNull(context!!.applicationContext),
            "com.org.amarujala.news.provider",
            customFile
        )
        // A failed write is only printed, and the cropper still starts on whatever the file holds.
        try {
            val outputStream = FileOutputStream(customFile)
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        CropImage.activity(uri)
            .setOutputCompressQuality(100)
            .setMaxZoom(10)
            .setAllowRotation(false)
            .setAllowFlipping(false)
            .setMultiTouchEnabled(false)
            .start(epaperNativeSecondActivity);

    }

    /**
     * The dialog can't be cancelled by tapping outside it. The "cancel_text" view opens this app's
     * system details page with request code 101, so the activity can check again when it returns,
     * while "okay_text" only closes the dialog.
     */
    fun showSettingsDialog(epaperNativeSecondActivity: Epaper_native_Second_Activity) {
        val dialog = Dialog(context!!)
        dialog.setContentView(R.layout.epeper_dialog_layout)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.setCancelable(false)

        val textok: TextView = dialog.findViewById(R.id.okay_text)
        val txt_cancel: TextView = dialog.findViewById(R.id.cancel_text)
        txt_cancel.setOnClickListener {
            dialog.dismiss()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context!!.packageName, null)
            intent.data = uri
            epaperNativeSecondActivity.startActivityForResult(intent, 101)
        }

        textok.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Every item of the popup menu shares the link. The page number is only valid up to the
     * edition's count, reduced by one for the last edition in the list. Any exception (a null
     * position, a non-numeric count, a link without the page marker) is caught silently, and the
     * listener still returns true.
     */
    fun shareUrl(campaignList: ArrayList<EpaperListData>, rlShare: RelativeLayout, idViewPager: ViewPager2, position: Int?) {

        val popupMenu = PopupMenu(context!!, rlShare)
        popupMenu.menuInflater.inflate(R.menu.popup_menu, popupMenu.menu)

        popupMenu.setOnMenuItemClickListener { item ->
            try {
                if (campaignList[position!!]!=null){
                    var _link=campaignList[position].link
                    // Example: count "12" gives 12 shareable pages, or 11 when this is the last
                    // entry in campaignList; a 0-based currentItem of 11 then passes only in the
                    // first case.
                    var _lastpagepostion=campaignList[position].count.toInt()
                    if (campaignList.size-1==position){
                        _lastpagepostion=_lastpagepostion-1
                    }
                    if (_lastpagepostion>=idViewPager.currentItem+1){
                        // Rebuild the page link with the currently shown page number
                        val arr = _link.split("01.html?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Example: for the link "p/01.html?q" with currentItem 4, arr is ["p/",
                        // "q"] and _link_f is "p/05.html" followed by arr[1]. A link with nothing
                        // after the marker leaves arr with one element, so arr[1] throws and
                        // nothing is shared.
                        val resultString = arr[0]
                        // The %02d format pads single-digit pages to match the two-digit marker,
                        // so page 5 becomes "05" and page 12 stays "12".
                        val _string=String.format("%02d",idViewPager.currentItem+1)
                        val _en_link=resultString+_string
                        val _link_f =_en_link+".html"+arr[1]
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "News Daily Hindi News")
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            _link_f + "\n\n" + "देश और दुनिया की पल-पल की खबरों के लिए इंस्टॉल करें न्यूज़ डेली एप - https://links.example/allapps"
                        )

                        context!!.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Choose sharing method"
                            )
                        )
                    }
                }

            } catch (e: Exception) {
            }
            true
        }
        popupMenu.show()

    }

    /**
     * Shows a blocking progress dialog, then fetches the editions for the id and date on the IO
     * dispatcher. It switches to Main before it touches LiveData or the dialog. The position
     * argument plays no part in the request.
     */
    private fun fetchUsers(position: Int?,_isDate:String,epaperId:String,isCityClick:Boolean) {
        mProgressDialog = ProgressDialog(context)
        mProgressDialog!!.setTitle("Please wait")
        mProgressDialog!!.setMessage("Epaper Loading...")
        mProgressDialog!!.show()
        loading.value = true;

        job = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = userService.getRoms_center(epaperId,_isDate)
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {

                    val body=response.body()
                    // A body with an empty data list throws here, and the exception goes to
                    // exceptionHandler, so users is not updated.
                    _shareImageUrl=body!!.data[0].link

                    if (isCityClick){
                        val sessionManager = LoginSession(context)
                        val fcmToken = sessionManager.fcmToken
                        // _Cityname comes from savedata, which must run before a refresh with
                        // isCityClick true. A missing fcm token throws here, and the dialog is then
                        // closed through exceptionHandler; a guest's tags go without a user id.
                        sendCityTags(_Cityname,fcmToken!!,sessionManager.getuserId(),_shareImageUrl)
                    }
                    mProgressDialog!!.dismiss()
                    users.value = body
                    usersLoadError.value = null
                    loading.value = false
                } else {
                    mProgressDialog!!.dismiss()
                    onError("Error : ${response.message()} ")
                }
            }
        }

        // These two lines run as soon as the coroutine is launched, not after the response, so
        // loading drops back to false almost at once. On success the coroutine sets it false
        // again.
        usersLoadError.value = ""
        loading.value = false
    }

    /**
     * Same pattern as fetchUsers but without a progress dialog. A successful body replaces
     * cityList as a whole.
     */
    private fun CityUsers() {
        loading.value = true

        job = CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
            val response = userService.getCampaign()
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {

                    val body=response.body()
                    cityList.value = body!!
                    usersLoadError.value = null
                    loading.value = false
                } else {
                    onError("Error : ${response.message()} ")
                }
            }
        }

        usersLoadError.value = ""
        loading.value = false
    }

    /**
     * Closes the progress dialog that fetchUsers opened. It is reached from the error branches and
     * from exceptionHandler.
     */
    fun onError(message: String) {
        mProgressDialog!!.dismiss()
    }

    /**
     * Cancels only the coroutine held in job, so an earlier launch whose reference was overwritten
     * keeps running.
     */
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    /**
     * Keeps the city in memory for the tag call and stores the id, date, city and day label in
     * preferences, so that getdata restores the same selection later.
     */
    fun savedata(_isEpaerId:String,_isFullDate:String,_iscity:String,days_of:String){
        _Cityname=_iscity
        Controller.instance!!.saveStringShareperference("epaper_id", _isEpaerId)
        Controller.instance!!.saveStringShareperference("epaper_date", _isFullDate)
        Controller.instance!!.saveStringShareperference("cityname", _iscity)
        Controller.instance!!.saveStringShareperference("epaper_date_day", days_of)

    }

     /**
      * Restores the stored paper id and date, falling back to a built-in default id and to today's
      * date as yyyy-MM-dd in the device locale. With no network it does nothing and publishes
      * neither an error nor a loading state.
      */
     fun getdata( epaperNativeSecondActivity: Epaper_native_Second_Activity,isCityClick:Boolean) {
        val currentTime = Calendar.getInstance().time
        val _todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(currentTime)


        val _epaperId =Controller.instance!!.getStringShareperferenceDefaultValue("epaper_id", "5bf267f282544772ee019fce")
        val _date =Controller.instance!!.getStringShareperferenceDefaultValue("epaper_date", _todayDate)
        if (AUUtils.getInstance().isNetworkAvailable(epaperNativeSecondActivity)) {
            refresh(0,_date!!,_epaperId!!,isCityClick)
        }


    }
    /**
     * On Android Q and later the image goes through MediaStore into a fixed folder under DCIM.
     * Older versions write the file directly into the public DCIM directory and create the folder
     * when it is missing. The quality value 100 has no effect for PNG, which is lossless.
     */
    @Throws(IOException::class)
    fun saveImageto_bitmap(bitmap: Bitmap, FileName: String){

        val fos: OutputStream?
        val sessionManager = LoginSession(context)
        val user = sessionManager.getuserId()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context!!.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, FileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.RELATIVE_PATH,
                    "DCIM/NewsDailyClips"
                )
            }
            // insert can return null, for example when the resolver refuses the entry, and the !!
            // then throws a NullPointerException, which is not an IOException.
            val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            fos = resolver.openOutputStream(imageUri!!)
        } else {
            val imageDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + File.separator + "NewsDailyClips"
            val file = File(imageDir)
            if (!file.exists()) {
                file.mkdir()
            }
            val image = File(imageDir, "$FileName.png")
            fos = FileOutputStream(image)
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos!!)

        fos.flush()

        fos.close()


    }

    /**
     * Reads the image behind the URI in read-only mode, decodes it, and saves it under a name with
     * a random numeric suffix from EPaperActivity.getRandomNumber. The toast appears only after a
     * save that returned normally.
     */
    fun uriToBitmap(selectedFileUri: Uri) {

        try {
            val parcelFileDescriptor = context!!.contentResolver.openFileDescriptor(selectedFileUri, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            saveImageto_bitmap(image, "NewsDailyImage12"+EPaperActivity.getRandomNumber(0,3000))
            val text = "Image saved successfully in to gallery"
            val duration = Toast.LENGTH_LONG
            val toast: Toast = Toast.makeText(context, text, duration)
            toast.show()
            // This close is reached only on the success path, because an IOException skips it.
            parcelFileDescriptor.close()


        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    /**
     * Writes each name only once: when the file already exists, the new bitmap is dropped and the
     * first saved copy stays. Write errors are printed and nothing else happens.
     */
    fun saveOfflineDataDownload(bitmap: Bitmap, fileName: String,directoryn:File) {


        var file = File(directoryn, "$fileName.jpg")
        if (!file.exists()) {
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks the server about the user's free period and branches on the exact "message" text. If
     * the period has expired, it shows the sheet and marks "ReadExpired". If the user is not
     * known, it clears the mark and registers the user for today through getSave. In any other
     * case it stores the remaining days as "is_congs_countDate" and sets isLoginEPaper to 1.
     */
    fun get30days(user:String) {

        val urlApi: String = API.ElectionAPIDomain + "sub_details"+"?user_id=" + user
        val jsonObjReq: JsonObjectRequest =
            object : JsonObjectRequest(Method.GET, urlApi, null, Listener { response ->
                try {
                    // getString throws JSONException when "message" is absent; the catch below
                    // prints it and no preference changes.
                    val messagedata = response.getString("message")
                    if (messagedata != null) {
                        if (response.getString("message") == "subscription expired") {
                            showfinishDialog()
                            Controller.instance!!.saveStringShareperference(
                                "ReadExpired",
                                "subscription expired"
                            )
                            ReadExpired =     Controller.instance!!.getStringShareperference("ReadExpired")!!

                        }else if (messagedata == "user dose not exist") {
                            Controller.instance!!.saveStringShareperference(
                                "ReadExpired",
                                ""
                            )
                            val _todayDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
                            getSave(user, _todayDate)
                            Controller.instance!!.saveBollanShareperference("is_congsLoginFlag",true)


                        } else {

                            Controller.instance!!.saveIntShareperference("isLoginEPaper",1)
                            // A missing "free_sub_days_remain" throws at this point, after
                            // isLoginEPaper has already been saved, so the flag and count stored
                            // below are skipped.
                            countdata = response.getInt("free_sub_days_remain")
                            Controller.instance!!.saveBollanShareperference("is_congsLoginFlag",true)
                            Controller.instance!!.saveIntShareperference("is_congs_countDate",countdata)
                            Controller.instance!!.saveStringShareperference(
                                "ReadExpired",
                                ""
                            )
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error -> error.printStackTrace() }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Authorization"] = "Bearer " + API.ElectionToken
                    return headers
                }
            }
        // Each call builds a new request queue, rather than using the shared
        // CustomVolleyRequestQueue as sendCityTags does.
        Volley.newRequestQueue(context!!).add(jsonObjReq)

    }

    /**
     * Registers the user's start date. The request sends the stored "is_congs_flagsave" value, and
     * the flag returned in "data" replaces it. A parsed reply sets countdata to 30 and
     * isLoginEPaper to 0.
     */
    fun getSave(user:String,_todayDate:String) {

        val urlApi: String = API.ElectionAPIDomain + "subscribed"

        val is_congsCheck:Boolean = Controller.instance!!.getBollanShareperference("is_congs_flagsave")
        val jsonParams = JSONObject()
        try {
            jsonParams.put("user_id", user)
            jsonParams.put("app_id", "com.org.AmarUjala.news")
            jsonParams.put("date", _todayDate)
            jsonParams.put("is_congs_flag",is_congsCheck)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonObjReq: JsonObjectRequest =
            object : JsonObjectRequest(Method.POST, urlApi, jsonParams, Listener { response ->
                try {

                    val dataJson:JSONObject=response.getJSONObject("data")
                    val is_congs_flag:Boolean=dataJson.getBoolean("is_congs_flag")
                    Controller.instance!!.saveBollanShareperference("is_congs_flagsave",is_congs_flag)
                    countdata = 30
                    Controller.instance!!.saveIntShareperference("isLoginEPaper",0)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // Set after any reply that arrives, even one whose JSON failed to parse; a network
                // error skips it.
                Controller.instance!!.saveIntShareperference("30_days_Calculation",1)
            }, Response.ErrorListener { error -> error.printStackTrace() }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Authorization"] = "Bearer " + API.ElectionToken
                    return headers
                }
            }
        Volley.newRequestQueue(context).add(jsonObjReq)

    }

    /**
     * The sheet can't be cancelled, so only its controls leave it. The close icon logs an
     * analytics event and opens HomeActivity without dismissing the sheet. The subscribe button
     * opens HomeActivity with the expiry extra and dismisses it. Opening is logged right after
     * show.
     */
    private fun showfinishDialog() {

        val dialog = BottomSheetDialog(context!!,R.style.BottomSheetDialogStyle)

        dialog.setContentView(R.layout.dialog_finishsubscription_epaper)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)

        val closeIcon: ImageButton = dialog.findViewById(R.id.img_close123)!!

        val loginwall: TextView = dialog.findViewById(R.id.loginwall)!!

        val btn_send_otp: Button = dialog.findViewById(R.id.btn_send_otpfinish)!!
        loginwall.setOnClickListener {
            val intent = Intent(context, LoginActivity1_l::class.java)
            intent.putExtra("Slug", "EPAPER")
            context!!.startActivity(intent)
        }


        btn_send_otp.setOnClickListener {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("ePaparSuscribe_expireDialog", "ePaparSuscribe_expireDialog")
            context!!.startActivity(intent)
            dialog.dismiss()

        }

        closeIcon.setOnClickListener {
            val intent = Intent(context, HomeActivity::class.java)
            Controller.instance!!.logAnalyticsEvent("Ad_30_days_expired_epaper_sheetClosed", "event", "close")
            context!!.startActivity(intent)
        }
        dialog.show()
        Controller.instance!!.logAnalyticsEvent("Ad_30_days_expired_epaper_sheetopen", "event", "open")

    }
    /**
     * Counts one clip for the user through query parameters, with no request body. The returned
     * "is_clip_flag" is stored as "isClipSubscribeExpired"; when the field is missing, a
     * JSONException leaves the stored value unchanged.
     */
    fun getClipApi(user: String) {

        val urlApi: String = API.ElectionAPIDomainShift + "image-clip"+"?user_id=" + user +"&"+"is_clip_count=" +"1"
        val jsonObjReq: JsonObjectRequest =
            object : JsonObjectRequest(Method.POST, urlApi, null, Listener { response ->
                try {
                    val messagedata = response.getString("message")

                    val is_clip_flag=response.getBoolean("is_clip_flag")
                    Controller.instance!!.saveBollanShareperference("isClipSubscribeExpired",is_clip_flag)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error -> error.printStackTrace() }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    headers["Authorization"] = "Bearer " + API.ElectionTokenShift
                    return headers
                }
            }
        Volley.newRequestQueue(this.context).add(jsonObjReq)

    }

    /**
     * A plain Dialog, which the user can cancel. The subscribe button opens HomeActivity with the
     * same extra as reSubscribeClip, but it leaves the dialog open.
     */
    private fun showOfflineSusDialog() {

        val dialog = Dialog(context!!)

        dialog.setContentView(R.layout.dialog_subscription_epaper1)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val closeIcon: ImageButton = dialog.findViewById(R.id.img_close)
        val btn_send_otp: Button = dialog.findViewById(R.id.btn_send_otp)!!
        btn_send_otp.setBackgroundResource(R.drawable.subscription_btn_bg)
        closeIcon.setOnClickListener {
            dialog.dismiss()
        }
        val loginwall: TextView = dialog.findViewById(R.id.loginwall)
        loginwall.setOnClickListener {
            val intent = Intent(context, LoginActivity1_l::class.java)
            intent.putExtra("Slug", "EPAPER")
            context!!.startActivity(intent)
        }


        btn_send_otp.setOnClickListener {
            val intent = Intent(context, HomeActivity::class.java)

            intent.putExtra("ePaparSuscribe", "ePaparSuscribe")
            context!!.startActivity(intent)
        }
        dialog.show()
    }

    /**
     * Builds the body {userData: {...}, event_type: "tags", event_value: [city]}. For example, the
     * city "Agra" becomes event_value ["Agra"]. A reply is only logged at verbose level, and a
     * failure only logs its message.
     */
    fun sendCityTags(cityValue: String, fcmToken: String, userId: String?, _shareImageUrl: String) {

        val exa =  arrayOf(cityValue)

        val params = JSONObject()
        var userData = JSONObject()

        try {
            userData.put("landing_page",_shareImageUrl)
            userData.put("entity_type", "city")
            // org.json's put with a null value removes the key, so the key is left out of
            // userData.
            userData.put("user_id", userId)
            userData.put("fcm_token", fcmToken)
            userData.put("guest_id", "")
            userData.put("source", "android")
            params.put("userData", userData)
            params.put("event_type", "tags")
            params.put("event_value", JSONArray(exa))

        } catch (e: JSONException) {
            e.printStackTrace()

        }

        val jsonObjReq =
            JsonObjectRequest(Method.POST, API.EPAPER_ANALYTICS_URL, params, Listener { response ->
                try {
                    if (response != null && !response.equals("null")) {
                        VolleyLog.v("Response:%n %s", response.toString(4))
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                VolleyLog.e("Error: ", error.message)
            })

        // Goes through the shared CustomVolleyRequestQueue instance, unlike the other Volley calls
        // in this class.
        CustomVolleyRequestQueue.getInstance(context).requestQueue.add(jsonObjReq)

    }
}
