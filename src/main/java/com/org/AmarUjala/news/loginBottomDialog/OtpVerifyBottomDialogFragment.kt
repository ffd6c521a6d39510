/*
 * The second step of a phone login, shown as a bottom sheet: it shows the number the code went to,
 * takes the OTP the user types, checks it through NKitViewModel_l and allows a resend once a
 * 120-second countdown ends. The phone number and country code come from the activity-scoped view
 * model that this sheet shares with other screens, and the redirect target, full name and loyalty
 * flag come from the fragment arguments. Each network call returns an observed Resource, and every
 * update goes to an onChanged handler that switches the UI between its loading, success and
 * failure states. A verified existing user is written into LoginSession and Controller preferences
 * and then redirected by getdata. A user the server flags for registration is first registered,
 * and onChangedRegisterResponse then does the same steps.
 */
package com.org.AmarUjala.news.loginBottomDialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import com.android.volley.Request
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.LoginModule_l
import com.org.AmarUjala.news.Network.NetworkService
import com.org.AmarUjala.news.Network.RequestBean
import com.org.AmarUjala.news.NewBriefActivity
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.WebViewActivity
import com.org.AmarUjala.news.src.api.Resource
import com.org.AmarUjala.news.src.api.Status
import com.org.AmarUjala.news.src.entity.DefaultResponse
import com.org.AmarUjala.news.entity.LoginResponse_l
import com.org.AmarUjala.news.entity.LoginResult_l
import com.org.AmarUjala.news.entity.User_l
import com.org.AmarUjala.news.login.LoginViewModel_l
import com.org.AmarUjala.news.login.NKitViewModel_l

/**
 * A bottom sheet that cannot be cancelled. It holds the host activity, the redirect data read from
 * its arguments and one shared countdown timer that the close, verify and resend controls all act
 * on.
 */
class OtpVerifyBottomDialogFragment() : BottomSheetDialogFragment() {
    lateinit var webViewActivity1: Activity
    /**
     * This constructor stores the activity the caller opened the sheet from. The framework uses
     * the no-argument constructor when it re-creates the sheet, and onCreate then fills the field
     * in.
     */
    constructor(webViewActivity1: Activity) : this() {
        this.webViewActivity1 = webViewActivity1
    }
    var loadingProgressDialog: ProgressDialog? = null
    var nKitViewModel: NKitViewModel_l? = null
    /**
     * Copied from the "Loyalty" argument. When it equals "loyality", registration uses the loyalty
     * variant and the "str_Loyalty" preference is set to true.
     */
    var str_Loyalty = ""
    var loginViewModel: LoginViewModel_l? = null
    var bundle: Bundle? = arguments
    /**
     * Comes from the "mText" argument. It is passed on as "Slug" when the user changes the number,
     * and as "Slug" or "landingUrl" when getdata redirects.
     */
    var IsMessage = ""
    /**
     * The full name sent when a new user is registered.
     */
    var is_Fullname = ""
    /**
     * Stays at -1 when the arguments carry no "ShortPos" key.
     */
    var _ShortPos: Int = -1
    /**
     * Comes from the "openClass" argument. getdata uses it to choose where to go after login, and
     * it is passed on when the user changes the number.
     */
    var openClass_ss = ""

    private var btnVerify: Button? = null
    private var closeDialog: ImageView? = null
    private var btnChangeNumber: TextView? = null
    private var tvError: TextView? = null
    private var otpText: EditText? = null
    private var showNumberViaOtp: TextView? = null
    private var btnResendOTP: Button? = null
    /**
     * Created in onclickEvent. It is cancelled by the close button, by verify and by
     * sendLoginResult.
     */
    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates gets no activity passed in; it acts for the one it is on.
        if (!::webViewActivity1.isInitialized) webViewActivity1 = requireActivity()
        // Back presses and taps outside the sheet do not dismiss it. It closes only through the
        // close button and the explicit dismiss calls below.
        isCancelable = false

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_otp_varify_bottom_dialog, container, false)
        return view;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models are scoped to the activity, so this sheet reads the phone number and
        // country code that another screen stored. Nothing in this class sets them.
        nKitViewModel = ViewModelProvider(requireActivity()).get(NKitViewModel_l::class.java)
        loginViewModel = ViewModelProvider(requireActivity()).get(LoginViewModel_l::class.java)
        setUi(view)
        // The dialog is built with a "Please wait" message and cannot be cancelled.
        loadingProgressDialog = ProgressDialog(activity)
        loadingProgressDialog!!.setCancelable(false)
        loadingProgressDialog!!.setMessage("Please wait")
        val bundle = arguments
        if (bundle != null) {
            val mText = bundle.getString("mText")
            // Prepending "" turns a missing "fullname" into the literal text "null". For example,
            // no fullname key gives is_Fullname = "null".
            is_Fullname = "" + bundle.getString("fullname")
            if (bundle.containsKey("ShortPos")) _ShortPos = bundle.getInt("ShortPos")
            if (bundle.containsKey("Loyalty")) {
                str_Loyalty = bundle.getString("Loyalty")!!
            }
            // When arguments exist, they must contain "mText" and "openClass". The !! on both
            // lines throws if either key is missing.
            IsMessage = mText!!
            openClass_ss = bundle.getString("openClass")!!
        }
        // setUi must already have run, because the listeners and the timer use the view fields
        // through !!.
        onclickEvent()
        // Resend stays disabled until the countdown's onFinish turns it on.
        btnResendOTP?.isEnabled = false
    }

    private fun onclickEvent() {
        // Cancelling first means onFinish can no longer fire and change the button after the sheet
        // is gone.
        closeDialog?.setOnClickListener {
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            dismiss()
        }

        btnChangeNumber?.setOnClickListener {
            // This sheet closes and the login sheet opens with the same Slug and openClass, so the
            // redirect target is kept when the user enters a new number.
            this.dismiss()
            val loginBottomDialogFragment = LoginBottomDialogFragment(webViewActivity1)
            loginBottomDialogFragment.arguments = Bundle().apply { putString("Slug", IsMessage); putString("openClass", openClass_ss) }
            loginBottomDialogFragment.show(
                requireActivity().supportFragmentManager,
                "loginBottomDialogFragment"
            )
        }
        otpText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Any edit clears the previous error, so a message never stays on screen for a code
            // the user has since changed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                tvError!!.text = ""
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        btnVerify!!.setOnClickListener {
            var otpString = otpText!!.text.toString()
            // The countdown is cancelled before the code is validated, so it stops even when the
            // input is rejected.
            if (countDownTimer != null) {
                countDownTimer!!.cancel()
            }
            // The check never returns null, so the !! only unwraps the Boolean.
            if (isVerifyDataValid(otpString)!!) {
                // Each press starts a new request and attaches a new observer tied to the view's
                // lifecycle. The observer gets the loading, success and error updates in turn and
                // stops when the view is destroyed.
                nKitViewModel!!.nkitVerifyOtp(
                    viewLifecycleOwner,
                    nKitViewModel!!.selectedCountryCode,
                    nKitViewModel!!.phoneString,
                    otpString
                ).observe(viewLifecycleOwner) { resource ->
                    if (resource != null) onChangedOtpVerifyResponse(resource)
                }
            }
        }


        // The countdown lasts 120000 ms and ticks every 1000 ms. The label shows whole seconds
        // because the division is integer: at 45300 ms left it reads the resend text followed by
        // "(45)".
        countDownTimer = object : CountDownTimer(120000, 1000) {
            // The resource is read once, when the timer is created, and reused on every tick and
            // at the finish.
            val resendPlaceholder = resources.getString(R.string.resend_otp_btn)
            override fun onTick(millisUntilFinished: Long) {
                val string = "$resendPlaceholder (${millisUntilFinished / 1000})"
                btnResendOTP!!.text = string
            }

            override fun onFinish() {
                if (btnResendOTP != null) {
                    btnResendOTP!!.isEnabled = true
                    btnResendOTP!!.text = resendPlaceholder
                    // The color is read from the button's own context, so this also works after
                    // the fragment is detached. Only close and verify cancel the timer.
                    btnResendOTP!!.setTextColor(btnResendOTP!!.context.getColor(R.color.black))
                }
            }
        }.start()


        // This local name matches the timer's field but reads a different string resource. It is
        // only used to build the line that shows which number the code was sent to.
        val resendPlaceholder = resources.getString(R.string.text_send_otp)
        val resendPhoneNumber = "$resendPlaceholder ${nKitViewModel!!.phoneString}"
        showNumberViaOtp?.text = resendPhoneNumber
        btnResendOTP!!.setOnClickListener {
            // A resend is skipped when either the country code or the phone number is empty, so no
            // request goes out without both.
            if (nKitViewModel!!.selectedCountryCode.isEmpty() || nKitViewModel!!.phoneString.isEmpty()) {
                return@setOnClickListener
            }

            // Requests a new code for the same number, and the updates go to
            // onChangedOtpSendResponse.
            nKitViewModel!!.nkitSendOtp(
                viewLifecycleOwner,
                nKitViewModel!!.selectedCountryCode,
                nKitViewModel!!.phoneString
            ).observe(viewLifecycleOwner) {
                if (it != null)
                    onChangedOtpSendResponse(it)
            }
        }
    }

    /**
     * Looks up each control by id in the inflated layout. Every later use of these fields depends
     * on this running first.
     */
    private fun setUi(view: View) {
        btnVerify = view.findViewById(R.id.btn_verify_otp)
        closeDialog = view.findViewById(R.id.img_close)
        btnChangeNumber = view.findViewById(R.id.tvChangeNumber)
        tvError = view.findViewById(R.id.tv_nkit_error)
        otpText = view.findViewById(R.id.et_otp)
        btnResendOTP = view.findViewById(R.id.btn_resend_otp12)
        showNumberViaOtp = view.findViewById(R.id.tv_nkit_2)
    }

    /**
     * Any input of one or more digits, optionally starting with "+", passes, whatever its length.
     * Otherwise a message is chosen by case: "" gives the empty message, "12345ab" (7 characters)
     * gives the too-long message, and "12a" gives the digits-only message.
     */
    fun isVerifyDataValid(otpString: String): Boolean? {
        if (otpString.matches(Regex("\\+?\\d+"))) {
            return true
        } else if (otpString.isEmpty()) {
            tvError?.text = "OTP cannot be empty"
        } else if (otpString.length > 6) {
            tvError?.text = "OTP cannot be more than 6 digits"
        } else {
            tvError?.text = "OTP contains only digits"
        }
        return false
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * On success the server's message is shown whatever the body's status is. updateSuccessState
     * runs first and clears the old error, so only the new message remains.
     */
    fun onChangedOtpSendResponse(sendOtpResponseResource: Resource<DefaultResponse?>) {
        var status = sendOtpResponseResource.status
        // Status is compared by identity, so these branches rely on Status values being single
        // instances. A status matching none of them leaves the UI unchanged.
        if (status === Status.SUCCESS) {
            updateSuccessState()
            val body: DefaultResponse? = sendOtpResponseResource.data
            if (body != null) {
                if (body.status != 200) {
                    tvError!!.text = body.message
                } else {
                    tvError!!.text = body.message
                }
            }
        } else if (status === Status.LOADING) {
            updateLoadingState()
        } else if (status === Status.ERROR) {
            updateFailureState()
            // An error with no message leaves the error line empty, because updateFailureState has
            // already cleared it.
            if (sendOtpResponseResource.message != null) {
                tvError!!.text = sendOtpResponseResource.message
            }
        }
    }


    /**
     * Refreshes subscription data after login. Both callers run it after handleLoginIntent, so the
     * session it reads has just been rewritten for this user.
     */
    private fun subscriptionStatusUpdate() {
        val session =
            LoginSession(activity)
        val nsession =
            NotificationSession(activity)

        // The e-paper status is requested only when the session already marks e-paper as
        // subscribed. The request sends the session token and the e-paper property key.
        if (session.isEpaperSubscribed()) {
            val bean = RequestBean()
            bean.url = API.ePaper_isSubscribed
            bean.Authorization = session.gettoken()
            bean.property = API.epaper_property_key
            val ns: NetworkService =
                NetworkService(
                    activity,
                    API.ePaper_isSubscribed,
                    "get",
                    Request.Priority.NORMAL,
                    -1, -1
                )
            ns.call(bean)
        }
        // Profile subscriptions are fetched only when the notification session reports the ads
        // status as "enable". The request uses Volley's IMMEDIATE priority, above the NORMAL used
        // for e-paper.
        if (nsession.getAdsStatus() == "enable") {
            val bean = RequestBean()
            bean.url = API.USER_PROFILE_SUBSCRIPTIONS
            bean.Authorization = session.gettoken()
            val ns: NetworkService =
                NetworkService(
                    activity,
                    API.USER_PROFILE_SUBSCRIPTIONS,
                    "get",
                    Request.Priority.IMMEDIATE,
                    -1, -1
                )
            ns.call(bean)
        }
    }


    /**
     * Handles each update from the OTP check. On a 200 response with a user, the user is either
     * registered or logged in. A user with shouldRegisterUser = 1 but an empty or null ssoToken
     * takes the login path.
     */
    fun onChangedOtpVerifyResponse(loginResponseResource: Resource<LoginResponse_l?>) {
        var status = loginResponseResource.status
        if (status === Status.SUCCESS) {
            updateSuccessState()
            val body = loginResponseResource.data
            if (body != null) {
                if (body.status == 200) {
                    val user = body.getUser()
                    if (user != null) {
                        if (user.shouldRegisterUser == 1 && user.ssoToken != null && user.ssoToken.length > 0) {
                            // "in30days" is set to true before registration starts.
                            // onChangedRegisterResponse may overwrite it later from the user's
                            // funnel data.
                            Controller.instance!!.saveBollanShareperference(
                                "in30days",
                                true
                            )
                            val ssoToken = user.ssoToken
                            if (ssoToken != null && ssoToken.isNotEmpty()) {
                                // The comparison is case-sensitive. Only "loyality" picks the
                                // loyalty registration, which sends "Y" as the last argument, and
                                // any other value uses registerNkit1.
                                if (str_Loyalty.equals("loyality")) {
                                    nKitViewModel!!.registerNkitLoyalty(
                                        viewLifecycleOwner,
                                        ssoToken,
                                        is_Fullname, "Y"
                                    )
                                        .observe(viewLifecycleOwner) { resource ->
                                            if (resource != null) onChangedRegisterResponse(
                                                resource
                                            )
                                        }
                                } else {
                                    nKitViewModel!!.registerNkit1(
                                        viewLifecycleOwner,
                                        ssoToken, is_Fullname
                                    )
                                        .observe(viewLifecycleOwner) { resource ->
                                            if (resource != null) onChangedRegisterResponse(
                                                resource
                                            )
                                        }

                                }
                            }


                        } else {
                            LoginModule_l.getInstance().logAnalyticsEvent(
                                "login",
                                "method", "NKit Login"
                            )
                            // The login result is published to the shared view model before the
                            // session is written and the subscriptions are refreshed.
                            nKitViewModel!!.updateLoginResult(
                                true,
                                user,
                                "NKit Login"
                            )
                            handleLoginIntent(user)
                            subscriptionStatusUpdate()
                            // The order matters, because later writes win. isFirst30days is saved
                            // first, and then funnel30Days overrides it, ignoring case. For
                            // example, isFirst30days true with funnel "completed" ends with
                            // in30days false and "ReadExpired" set. Any other funnel value keeps
                            // the isFirst30days result.
                            if (user.isFirst30days() != null) {
                                Controller.instance!!
                                    .saveBollanShareperference(
                                        "in30days", user.isFirst30days()
                                    )
                            }
                            if (user.funnel30Days != null) {
                                Controller.instance!!
                                    .saveStringShareperference(
                                        "Funnel_30_days",
                                        user.funnel30Days
                                    )
                            }
                            if (user.funnel30Days != null && user.funnel30Days.equals(
                                    "Active",
                                    true
                                )
                            ) {
                                Controller.instance!!
                                    .saveBollanShareperference("in30days", true)
                            }
                            if (user.funnel30Days != null && user.funnel30Days.equals(
                                    "Completed",
                                    true
                                )
                            ) {
                                Controller.instance!!
                                    .saveBollanShareperference("in30days", false)
                                Controller.instance!!
                                    .saveStringShareperference(
                                        "ReadExpired",
                                        "subscription expired"
                                    )
                            }
                            if (user.funnel30Days != null && user.funnel30Days.equals(
                                    "Not Enrolled",
                                    true
                                )
                            ) {
                                Controller.instance!!
                                    .saveBollanShareperference("in30days", false)
                            }
                            // dismiss commits the removal without waiting, so the fragment is
                            // still attached when getdata builds its intents from activity.
                            dismiss()
                            getdata()
                        }
                    } else {
                        // A 200 response without a user shows the server's message, the same way a
                        // non-200 response does.
                        tvError!!.text = body.message
                    }
                } else {
                    tvError!!.text = body.message
                }
            }
        } else if (status === Status.LOADING) {
            updateLoadingState()
        } else if (status === Status.ERROR) {
            updateFailureState()
            if (loginResponseResource.message != null) {
                tvError!!.text = loginResponseResource.message
            }
        }

    }

    /**
     * Handles each update from a mobile-number update. On a 200 response it turns the
     * forgot-password flow off, marks the current user's mobile update as skipped and publishes
     * the login result again with its sign-up campaign flag. If there is no login result or no
     * user, it shows a generic error.
     */
    fun onChangedUpdateMobileResponse(defaultResponseResource: Resource<DefaultResponse?>) {
        val status = defaultResponseResource.status
        if (status === Status.SUCCESS) {
            updateSuccessState()
            val body: DefaultResponse? = defaultResponseResource.data
            if (body != null) {
                if (body.status == 200) {
                    nKitViewModel!!.setForgetPasswordFlow(false)
                    val loginResult: LoginResult_l? = loginViewModel!!.loginResult.getValue()
                    if (loginResult != null) {
                        val user = loginResult.user
                        if (user != null) {
                            user.setMobileUpdateSkipped(true)
                            LoginModule_l.getInstance().logAnalyticsEvent(
                                "login",
                                "method", "NKit Update Mobile"
                            )
                            nKitViewModel!!.updateLoginResult(
                                true,
                                user,
                                "NKit Update Mobile",
                                loginResult.isSignUpCampaignAvailed
                            )
                        } else {
                            tvError!!.text = "Something went wrong!"
                        }
                    } else {
                        tvError!!.text = "Something went wrong!"
                    }
                } else {
                    tvError!!.text = body.message
                }
            }
        } else if (status === Status.LOADING) {
            updateLoadingState()
        } else if (status === Status.ERROR) {
            updateFailureState()
            if (defaultResponseResource.message != null) {
                tvError!!.text = defaultResponseResource.message
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    fun updateSuccessState() {
        if (this.activity != null) {
            hideKeyboard()
        }
        clearFieldFocus()
        tvError!!.text = ""
    }

    /**
     * Runs while a request is in flight. The error line is cleared only while the fragment is
     * attached, and hideKeyboard checks for the view itself.
     */
    fun updateLoadingState() {
        clearFieldFocus()
        hideKeyboard()
        if (this.activity != null) {
            tvError!!.text = ""
        }
    }

    /**
     * Runs when a request fails. It does the same clean-up as the success state, and the caller
     * writes any error message afterwards.
     */
    fun updateFailureState() {
        if (this.activity != null) {
            hideKeyboard()
        }
        clearFieldFocus()
        tvError!!.text = ""
    }

    /**
     * Clearing focus on the root view also clears it on the focused child, such as the OTP field.
     */
    fun clearFieldFocus() {
        if (this.view != null) {
            this.view!!.clearFocus()
        }
    }

    /**
     * The keyboard is hidden through the root view's window token and only while a view exists, so
     * requireContext is reached only while attached.
     */
    fun hideKeyboard() {
        if (this.view != null) {
            val parentView = this.view
            val imm =
                (requireContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager)
            imm.hideSoftInputFromWindow(parentView!!.windowToken, 0)
        }
    }

    /**
     * Registers an activity-result launcher. A result with code 2 and non-null data opens
     * HomeActivity. registerForActivityResult may only be called before the fragment reaches the
     * CREATED state.
     */
    fun ddd() {
        val forresult =
            (registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback<ActivityResult> { result ->
                    if (result!!.resultCode == 2 && result.data != null) {
                        val `in` = Intent(activity, HomeActivity::class.java)
                        startActivity(`in`)
                    }
                } as ActivityResultCallback<ActivityResult>))
    }

    /**
     * Rebuilds the login session for the user. The old session is logged out first, then a new one
     * is created from the user's ids, token, names and picture.
     */
    private fun handleLoginIntent(user: User_l) {
        val session = LoginSession(activity)
        session.logoutUser()
        session.createLoginSession(
            user.userID, user.ssoToken, user.ssoID,
            user.firstName, user.lastName, user.userPic
        )

        //set the Phone number in the login session
        if (user.phone != null && user.phone?.nationalNumber != null) {
            // The number is stored only when the phone has a national number, and the value stored
            // is phone.number.
            session.setPhoneNumber(user.phone?.number)
        }
        // The same timestamp is written to both fields, so they always agree.
        val timestamp = System.currentTimeMillis()
        session.auPlusSSTstamp = timestamp
        session.setSSTtimestamp(timestamp)
        val subscriptions = user.subscriptions
        // For each subscription the user has, the flag is set to true. Expiry and promo code are
        // written only when they are not empty, so an empty value leaves the stored one in place.
        // A missing subscription sets its flag to false, and with no subscriptions object both
        // flags become false.
        if (subscriptions != null) {
            val auPlus = subscriptions.auPlusSubscription
            if (auPlus != null) {
                session.setAuPlusSubscription(true)
                val exD = auPlus.expiryDate
                val prD = auPlus.promoCode
                if (exD != null && exD.length > 0) {
                    session.setAuPlusExpiry(exD)
                }
                if (prD != null && prD.length > 0) {
                    session.setAuPlusPromo(prD)
                }
            } else {
                session.setAuPlusSubscription(false)
            }
            val epaper = subscriptions.getePaperSubscription()
            if (epaper != null) {
                session.setEpaperSubscription(true)
                val exD = epaper.expiryDate
                val prD = epaper.promoCode
                if (exD != null && exD.length > 0) {
                    session.setEPaperExpiry(exD)
                }
                if (prD != null && prD.length > 0) {
                    session.setEPaperPromo(prD)
                }
            } else {
                session.setEpaperSubscription(false)
            }
        } else {
            session.setAuPlusSubscription(false)
            session.setEpaperSubscription(false)
        }
    }


    /**
     * Stops the countdown before closing, as the close button does, so the timer cannot touch the
     * button later.
     */
    fun sendLoginResult(loginResult: LoginResult_l) {
        val returnIntent = Intent()

        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        dismiss()
    }

    /**
     * Chooses the next screen from openClass_ss with a case-sensitive comparison. "Home" opens
     * HomeActivity with the slug extras. "Web" opens IsMessage in WebViewActivity. "news_Brief"
     * opens NewBriefActivity at position 0. "short_videos" only dismisses and sets a preference.
     * Any other value does nothing.
     */
    fun getdata() {
        if (openClass_ss.equals("Home")) {
            dismiss()
            val `in` = Intent(activity, HomeActivity::class.java)
            `in`.putExtra("Slug", IsMessage)
            `in`.putExtra("Slug_home", "Slughome")
            `in`.putExtra("Is_ContactList", true)
            startActivity(`in`)
        } else if (openClass_ss.equals("Web")) {
            val `in` = Intent(activity, WebViewActivity::class.java)
            `in`.putExtra("landingUrl", IsMessage)
            `in`.putExtra("isNotificationOpened", true)
            // NEW_TASK together with CLEAR_TASK replaces the whole task, so back does not return
            // to the screen the login started from.
            `in`.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            `in`.putExtra("direct_link", "direct_link")
            startActivity(`in`)
        } else if (openClass_ss.equals("news_Brief")) {
            val `in` = Intent(activity, NewBriefActivity::class.java)
            `in`.putExtra("Scrollpostion_newsBrief", 0)
            `in`.putExtra("_newsBriefBackpress", true)
            `in`.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(`in`)
        } else {
            if (openClass_ss.equals("short_videos")) {
                dismiss()
                Controller.instance!!
                    .saveBollanShareperference("ShortVideo_Islogin", true)
            }
        }
    }

    /**
     * Handles each update from registration. On a 200 response with a user, it sets the first-time
     * and loyalty preferences, publishes the result as "NKit Register", writes the session,
     * applies the same 30-day funnel rules as login and then redirects.
     */
    fun onChangedRegisterResponse(registerResponseResource: Resource<LoginResponse_l?>) {
        var status = registerResponseResource.status
        if (status === Status.SUCCESS) {
            updateSuccessState()
            val body: LoginResponse_l? = registerResponseResource.data
            if ((body != null) && body.status == 200) {
                val user = body.getUser()
                if (user != null) {
                    user.setFirstTimeUser(true)
                    // Writes true only for the exact value "loyality", so any other loyalty
                    // argument, including an empty one, stores false.
                    if (str_Loyalty.equals("loyality")) {
                        Controller.instance!!
                            .saveBollanShareperference("str_Loyalty", true)
                    } else {
                        Controller.instance!!
                            .saveBollanShareperference("str_Loyalty", false)
                    }
                    Controller.instance!!.saveBollanShareperference("isFirstTimeUser", true)

                    //build credentials from the phone number
                    if (user.phone != null && user.phone?.nationalNumber != null) {
                        val mobNum = user.phone!!.nationalNumber
                        val credential: Credential =
                            Credential.Builder(mobNum).setName(
                                user.firstName.toString() + " " +
                                        user.lastName.toString()
                            )
                                .setPassword(nKitViewModel!!.passwordString)
                                .build();
                    }
                    // The sign-up event is logged before the login result is published and the
                    // session is written.
                    LoginModule_l.getInstance().logAnalyticsEvent(
                        "sign_up",
                        "method", "Account_created_successfully"
                    )
                    nKitViewModel!!.updateLoginResult(
                        true,
                        user,
                        "NKit Register"
                    )
                    handleLoginIntent(user)
                    subscriptionStatusUpdate()
                    // The flag is read back right after setFirstTimeUser(true) was called on the
                    // same user.
                    val isFirstTimeUser = user.isFirstTimeUser()
                    if (isFirstTimeUser) {
                        Controller.instance!!.logAnalyticsEvent(
                            "Loyality_Engine", "New_Registration",
                            user.userID
                        )
                    }
                    dismiss()
                    if (user.isFirst30days() != null) {
                        Controller.instance!!
                            .saveBollanShareperference(
                                "in30days", user.isFirst30days()
                            )
                    }
                    if (user.funnel30Days != null) {
                        Controller.instance!!
                            .saveStringShareperference(
                                "Funnel_30_days",
                                user.funnel30Days
                            )
                    }
                    if (user.funnel30Days != null && user.funnel30Days.equals(
                            "Active",
                            true
                        )
                    ) {
                        Controller.instance!!.saveBollanShareperference("in30days", true)
                    }
                    if (user.funnel30Days != null && user.funnel30Days.equals(
                            "Completed",
                            true
                        )
                    ) {
                        Controller.instance!!.saveBollanShareperference("in30days", false)
                        Controller.instance!!
                            .saveStringShareperference("ReadExpired", "subscription expired")
                    }
                    if (user.funnel30Days != null && user.funnel30Days.equals(
                            "Not Enrolled",
                            true
                        )
                    ) {
                        Controller.instance!!.saveBollanShareperference("in30days", false)
                    }
                    dismiss()
                    getdata()
                }
            }
        } else if (status === Status.LOADING) {
            updateLoadingState()
        } else if (status === Status.ERROR) {
            // On error only the failure state runs, so the error line stays cleared and no server
            // message is shown.
            updateFailureState()
        }
    }
}
