/*
 * Shows a bottom sheet where the user signs in either with a mobile number, which requests an OTP
 * and hands over to OtpVerifyBottomDialogFragment, or with a Google account, whose ID token is
 * exchanged through LoginViewModel_l. onViewCreated binds the views, reads the sheet's arguments,
 * builds the sign-in clients and wires the listeners. A Google sign-in result comes back through
 * onActivityResult and then loginListener. It ends in onChangedLoginResponse, which writes the
 * login session, refreshes subscription state, stores preferences and navigates with getdata. Two
 * activity-scoped view models and one progress dialog are shared by all of these steps. The dialog
 * is shown or hidden only by the update*State methods, so it must exist before any of them runs.
 */
package com.org.AmarUjala.news.loginBottomDialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider

import com.android.volley.Request
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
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
import com.org.AmarUjala.news.api.ApiConstants_l
import com.org.AmarUjala.news.src.api.Resource
import com.org.AmarUjala.news.src.api.Status
import com.org.AmarUjala.news.src.entity.DefaultResponse
import com.org.AmarUjala.news.entity.LoginResponse_l
import com.org.AmarUjala.news.entity.Phone_l
import com.org.AmarUjala.news.entity.SubscriptionDetail_l
import com.org.AmarUjala.news.entity.Subscriptions_l
import com.org.AmarUjala.news.entity.User_l
import com.org.AmarUjala.news.listeners.ILoginListener_l
import com.org.AmarUjala.news.login.LoginFragment_l
import com.org.AmarUjala.news.login.LoginViewModel_l
import com.org.AmarUjala.news.login.NKitViewModel_l
import com.org.AmarUjala.news.login.TermsConditionFragment_l
import com.org.AmarUjala.news.utils_l.LoginUtilities_l

/**
 * A non-cancellable sign-in sheet. The no-argument constructor is the one the system uses when it
 * re-creates the fragment, and the secondary constructor records the activity that the close icon
 * may finish.
 */
class LoginBottomDialogFragment() : BottomSheetDialogFragment() {
    private var linerLayoutShow: LinearLayout? = null
    private var phoneNumber: EditText? = null
    private var errorMsg: TextView? = null
    var snackbar: Snackbar? = null
    private var btnContinue: Button? = null
    private var closeDialog: ImageView? = null
    private var fullMsg: TextView? = null
    var bundle = arguments
    /**
     * Read from the optional "Loyalty" argument. The value "loyality" makes the close icon set a
     * cookie flag before dismissing, and it is passed on to the OTP sheet.
     */
    var str_Loyalty = ""
    /**
     * Taken from the "Slug" argument. It is forwarded as "mText" to the OTP sheet, and getdata
     * uses it as the Slug extra or the landing URL.
     */
    var is_message = ""
    /**
     * The close icon finishes this activity when _is_Cross is set, and it is handed to
     * OtpVerifyBottomDialogFragment. onCreate fills it when the no-argument constructor was used.
     */
    lateinit var webViewActivity12: Activity
    constructor(webViewActivity: Activity) : this() {
        webViewActivity12 = webViewActivity
    }
    /**
     * Chooses the destination in getdata: "Home", "Web", "news_Brief" or "short_videos". Any other
     * value leaves navigation to whoever shows the sheet.
     */
    var openClass = ""
    /**
     * Assigned at the end of onViewCreated. Both Google result handlers null-check it before
     * reporting a token.
     */
    private var loginListener: ILoginListener_l? = null
    /**
     * Built in buildSignInClients and used only by saveSmartLockCredential, which unwraps it with
     * !!.
     */
    var mCredentialsClient: CredentialsClient? = null
    /**
     * Stays -1 unless a "ShortPos" argument is supplied, and is forwarded unchanged to the OTP
     * sheet.
     */
    var is_ShortPos = -1

    //NKit
    var loadingProgressDialog: ProgressDialog? = null
    /**
     * Scoped to the activity, so the typed phone string and the selected country code are shared
     * with the other login fragments of that activity.
     */
    var nKitViewModel: NKitViewModel_l? = null
    var rootView: View? = null
    private var btnGoogleSignIn: Button? = null
    private var loginViewModel: LoginViewModel_l? = null
    var mGoogleSignInClient: GoogleSignInClient? = null
    private var oneTapClient: SignInClient? = null
    private var signInRequest: BeginSignInRequest? = null
    private var tvTerm: TextView? = null
    private var fullName: EditText? = null
    /**
     * Set from the "is_Cross" argument. When true, the close icon finishes webViewActivity12
     * instead of dismissing only this sheet.
     */
    var _is_Cross = false
    private var tvCode: TextView? = null
    private var progressBar: ProgressBar? = null


    /**
     * Runs before the view exists, so webViewActivity12 is always initialised before any click
     * handler can read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system re-creates gets no activity passed in; it acts for the one it is on.
        if (!::webViewActivity12.isInitialized) webViewActivity12 = requireActivity()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // setUi looks views up through the fragment's view property, which is only non-null after
        // this returns. That is why setUi is called from onViewCreated.
        return inflater.inflate(R.layout.fragment_login_bottom_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
       // requireActivity() as the owner gives the same NKitViewModel_l and LoginViewModel_l
       // instances that other fragments of this activity get.
       nKitViewModel = ViewModelProvider(requireActivity())[NKitViewModel_l::class.java]
       loginViewModel = ViewModelProvider(requireActivity())[LoginViewModel_l::class.java]
       this.rootView = view
       val layout = view.findViewById<LinearLayout>(R.id.rl_country_code)
       val spinner = view.findViewById<Spinner>(R.id.spinner_country_code)
       // setUi has to run first, because the field lookups and the terms text below depend on the
       // bound views.
       setUi()
       // Created before buildSignInClients and the listeners. updateLoadingState,
       // updateSuccessState and updateFailureState all dereference it with !!.
       loadingProgressDialog = ProgressDialog(activity)
       loadingProgressDialog!!.setCancelable(false)
       loadingProgressDialog!!.setMessage("Please wait")

       boldText()

       // This local copy of the arguments shadows the field of the same name. The optional keys
       // are read only when present, so absent keys keep the defaults declared above.
       val bundle = this.arguments
       if (bundle != null) {
           val mText = bundle.getString("Slug")
           val openClass = bundle.getString("openClass")
           if (bundle.containsKey("Loyalty")) {
               str_Loyalty = bundle.getString("Loyalty")!!
           }
           if (bundle.containsKey("ShortPos")) {
               is_ShortPos = bundle.getInt("ShortPos")
           }
           if (bundle.containsKey("is_Cross")) {
               _is_Cross = bundle.getBoolean("is_Cross")
           }
           // Whenever arguments are supplied, "openClass" and "Slug" must both be present, because
           // the !! would throw a NullPointerException otherwise.
           this.openClass = openClass!!
           is_message = mText!!

       }
       // Passing null builds the Google client without a preselected account.
       buildSignInClients(null)
       onclickEvent()
       // The phone string the view model already holds takes precedence over emailMobileString.
       // Only a non-empty value is copied into the field.
       if (nKitViewModel!!.phoneString != null && nKitViewModel!!.phoneString.length > 0) {
           phoneNumber?.setText(nKitViewModel!!.phoneString)
       } else if (nKitViewModel!!.emailMobileString != null && nKitViewModel!!.emailMobileString.length > 0) {
           phoneNumber?.setText(nKitViewModel!!.emailMobileString)
       }
       val users = resources.getStringArray(R.array.nkit_country_code)
       val adapter = ArrayAdapter(requireContext(), R.layout.spinner_item_l, users)
       spinner?.adapter = adapter
       spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
           override fun onItemSelected(
               parent: AdapterView<*>,
               view: View?,
               position: Int,
               id: Long
           ) {
               val text = parent.getItemAtPosition(position).toString()
               // Drops the first character and keeps the text up to " / ". For an entry of the
               // form "+91 / ...", this yields "91", the value isValidData compares against. An
               // entry without " / " makes indexOf return -1, and substring then throws.
               val countryCodeLength = text.substring(1, text.indexOf(" / "))
               if (nKitViewModel != null) {
                   nKitViewModel?.setSelectedCountryCode(countryCodeLength)
               }
               // The label shows the whole selected entry, while the view model keeps only the
               // numeric code.
               tvCode?.text = parent.getItemAtPosition(position).toString()
           }

           override fun onNothingSelected(parent: AdapterView<*>?) {
               return
           }
       }
       // Lets a tap anywhere on the country-code row open the spinner's dropdown.
       layout?.setOnClickListener { spinner?.performClick() }

       // Receives the outcome of both Google flows. A non-empty token starts the server login and
       // observes it with the view's lifecycle. A null or empty token is treated as failure: the
       // spinner state is cleared, the failure is logged and the user is pointed to mobile login.
       // Each call registers a new observer on the LiveData that loginGoogle returns.
       loginListener =
           ILoginListener_l { googleToken: String?, source: String?, credential: Credential? ->
               if (googleToken != null && googleToken.isNotEmpty()) {
                   val loginResponseLiveData =
                       loginViewModel?.loginGoogle(viewLifecycleOwner, googleToken)
                   loginResponseLiveData?.observe(
                       viewLifecycleOwner
                   ) { loginResponseResource ->
                       if (loginResponseResource != null) {
                           onChangedLoginResponse(loginResponseResource, source, credential)
                       }
                   }
               } else {
                   updateFailureState()
                   val analyticEvent: LoginModule_l = LoginModule_l.getInstance()
                   analyticEvent.logAnalyticsEvent("login", "method", "Google SignIn Failed")
                   LoginUtilities_l.showSnakbar(
                       rootView,
                       "If you are facing problem with Google Sign In, Please Login with mobile number."
                   )
               }
           }
   }
    /**
     * Binds every view field from the inflated layout. tvTerm is unwrapped with !!, so the layout
     * must contain tv_term.
     */
    private fun setUi() {
        btnContinue = view?.findViewById(R.id.btn_continue)
        closeDialog = view?.findViewById(R.id.img_close)
        phoneNumber = view?.findViewById(R.id.et_phone_number)
        errorMsg = view?.findViewById(R.id.tv_nkit_error)
        fullMsg = view?.findViewById(R.id.tv_login_error)
        linerLayoutShow = view?.findViewById(R.id.rl_phone_number)
        tvCode = view?.findViewById(R.id.tv_code)
        btnGoogleSignIn = view?.findViewById(R.id.btn_gmail_login)
        tvTerm = view?.findViewById(R.id.tv_term)
        fullName = view?.findViewById(R.id.et_name)
        progressBar = view?.findViewById(R.id.progress_Bar)

        val termDescript: SpannableStringBuilder = buildTermsTextView()
        // LinkMovementMethod is what routes taps to the ClickableSpans built by
        // buildTermsTextView. Without it, the two links are drawn but never respond.
        tvTerm!!.setMovementMethod(LinkMovementMethod.getInstance())
        tvTerm!!.setText(termDescript, TextView.BufferType.SPANNABLE)



    }

    /**
     * Wires the continue, close, text-change and Google buttons. The continue path runs
     * isValidData, then sends the OTP, then hands the result to onChangedOtpSendResponse.
     */
    private fun onclickEvent() {
        btnContinue?.setOnClickListener {
            progressBar!!.visibility = View.GONE
            val phone: String = phoneNumber?.text?.toString() +""
            val name: String = fullName?.text?.toString() +""
            // This is the code last stored by the spinner listener, or whatever the view model
            // holds before any selection.
            val countryCode = nKitViewModel!!.selectedCountryCode
            if (isValidData(phone, countryCode, name)) {
                // The number is stored in the shared view model before the request, so it is
                // already there when the OTP sheet or a reopened login sheet needs it.
                nKitViewModel!!.setPhoneString(phone)
                // Each valid click starts a new request and attaches a new observer scoped to the
                // view's lifecycle.
                nKitViewModel!!.nkitSendOtp(viewLifecycleOwner, countryCode, phone).observe(
                    viewLifecycleOwner
                ) { sendOtpResponseResource->
                    if (sendOtpResponseResource != null) {
                        onChangedOtpSendResponse(sendOtpResponseResource)
                    }
                }
            }
        }
        closeDialog?.setOnClickListener {
            // When true, this finishes the activity given at construction, and no separate
            // dismiss() call is made.
            if(_is_Cross){
                webViewActivity12.finish()
            }else{
                // Only for the loyalty entry point, a cookie is written before closing so that web
                // content on that domain can tell the sheet was closed.
                if (str_Loyalty.equals("loyality")) {
                    val cookieManager = CookieManager.getInstance()
                    cookieManager.setAcceptCookie(true)
                    cookieManager.setCookie(
                        ".news-portal.example",
                        "cls_loyalty_login_bsheet=" + 1
                    )
                }
                dismiss()
            }

        }
        // Editing the number clears the error text and restores the normal box background, which
        // isValidData swaps for the error background.
        phoneNumber?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                errorMsg?.text = ""
                linerLayoutShow?.setBackgroundResource(R.drawable.et_box_l)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Editing the name clears only the name error message and resets that field's background.
        fullName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                fullMsg?.text = ""
                fullName?.setBackgroundResource(R.drawable.et_box_l)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        btnGoogleSignIn?.setOnClickListener {
            // On the first Google tap per install, the clients are rebuilt once, and a stored flag
            // prevents later rebuilds. Every tap still launches the intent.
            if (!Controller.instance!!.getBollanShareperference("firstGoogleBottomSheet")) {
                buildSignInClients(null)
                Controller.instance!!.saveBollanShareperference("firstGoogleBottomSheet", true)
            }
            // mGoogleSignInClient is non-null only if buildSignInClients ran while the fragment
            // was attached, which onViewCreated ensures.
            val signInIntent = mGoogleSignInClient!!.signInIntent
            // 100: Google sign-in request code
            this@LoginBottomDialogFragment.startActivityForResult(signInIntent, 100)
            // Shows the blocking progress dialog. The handlers that receive the sign-in result
            // later close it through updateSuccessState or updateFailureState.
            updateLoadingState()
        }

    }

    /**
     * Colours a fixed character range of the tvTerms text black, if that view exists. The two
     * offsets are tied to this exact string, so changing the string requires changing them too.
     */
    private fun boldText() {
        val tvFirst: TextView? = view?.findViewById(R.id.tvTerms)
        val str = "By proceeding, you agree to our Terms &amp; Conditions To find out what personal data we collect and how we use it, please \n visit our Privacy Policy"

        val ss = SpannableString(str)
        val boldSpan = ForegroundColorSpan(Color.BLACK)
        ss.setSpan(boldSpan, 33, 54, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

        tvFirst?.text = ss
    }
    /**
     * The checks run in order and stop at the first failure. With code "91", the number must be
     * exactly 10 characters, so "98765" or an empty field shows "Invalid mobile number". Next, the
     * number must be an optional '+' followed by at least one digit. Failing that returns false
     * without any message, so with code "1", "abc" just blocks. Finally, an empty name shows
     * "Please enter full name". phone is unwrapped with !!, so callers must pass a non-null
     * string.
     */
    fun isValidData(phone: String?, countryCode: String?, fullName: String): Boolean {
        if (countryCode != null && countryCode.equals("91") && phone != null && phone.length != 10) {
            errorMsg?.text = "Invalid mobile number"
            linerLayoutShow?.setBackgroundResource(R.drawable.et_error_box_l)
            return false
        }
        else if (!phone!!.matches("""\+?\d+""".toRegex())) {
            return false
        }
        else if (phone.length == 0) {
            errorMsg?.text = "Mobile number cannot be empty"
            linerLayoutShow?.setBackgroundResource(R.drawable.et_error_box_l)
            return false
        }
        else if(fullName.length==0){
            fullMsg?.text="Please enter full name"
            return false
        }

        return true
    }
    /**
     * Handles each emission of the OTP request. SUCCESS with a body status of 200 closes this
     * sheet and opens the OTP sheet, carrying the slug, destination, loyalty flag, typed name and
     * short-video position. Any other body status shows the server message. LOADING shows the
     * progress dialog. ERROR shows the resource message, if there is one.
     */
    fun onChangedOtpSendResponse(sendOtpResponseResource: Resource<DefaultResponse?>) {
        val status = sendOtpResponseResource.status
        if (status == Status.SUCCESS) {
            updateSuccessState()
            val applicationResponse = sendOtpResponseResource.data
            if (applicationResponse != null) {
                if (applicationResponse.getStatus() == 200) {
                    // This sheet is dismissed before the OTP sheet is shown, so the two are never
                    // on screen together. The new sheet is shown through the activity's fragment
                    // manager.
                    dismiss()
                    val bundle = Bundle()
                    bundle.putString("mText", is_message)
                    bundle.putString("openClass", openClass)
                    bundle.putString("Loyalty", str_Loyalty)
                    bundle.putString("fullname",fullName?.text.toString())
                    bundle.putInt("ShortPos", is_ShortPos)
                    val otpVerifyBottomDialogFragment = OtpVerifyBottomDialogFragment(webViewActivity12)
                    otpVerifyBottomDialogFragment.show(
                        requireActivity().supportFragmentManager,
                        "otpVerifyBottomDialogFragment"
                    )
                    // The bundle becomes the OTP sheet's arguments, with is_message under the key
                    // "mText".
                    otpVerifyBottomDialogFragment.arguments = bundle
                    progressBar!!.visibility=View.GONE
                } else {
                    errorMsg?.text = applicationResponse.getMessage()
                }
            }
        } else if (status == Status.LOADING) {
            updateLoadingState()
        } else if (status == Status.ERROR) {
            updateFailureState()
            val msg = sendOtpResponseResource.message
            if (msg != null) {
                errorMsg?.text = msg
            }
        }
    }
    /**
     * Called on SUCCESS from both response handlers. It closes the progress dialog, drops focus
     * and resets the number field's error styling.
     */
    fun updateSuccessState() {
        // hideKeyboard calls requireContext(), so the activity check keeps a detached fragment
        // from throwing here.
        if (activity != null) hideKeyboard()
        loadingProgressDialog!!.dismiss()
        clearFieldFocus()
        errorMsg?.text =""
        linerLayoutShow?.setBackgroundResource(R.drawable.et_box_l)
    }
    /**
     * Shows the progress dialog for LOADING emissions and when the Google intent is launched. The
     * dialog is not cancelable, so only the success or failure state closes it.
     */
    fun updateLoadingState() {
        clearFieldFocus()
        hideKeyboard()
        loadingProgressDialog!!.show()
        errorMsg?.text=""
        linerLayoutShow?.setBackgroundResource(R.drawable.et_box_l)
    }
    /**
     * Closes the progress dialog after a failed request or sign-in, and resets the field styling.
     */
    fun updateFailureState() {
        hideKeyboard()
        loadingProgressDialog!!.dismiss()
        clearFieldFocus()
        errorMsg?.text=""
        linerLayoutShow?.setBackgroundResource(R.drawable.et_box_l)
    }
    fun clearFieldFocus() {
        if (view != null) view!!.clearFocus()
    }
    /**
     * Hides the soft keyboard through the fragment view's window token. With no view, it does
     * nothing.
     */
    fun hideKeyboard() {
        val v = view
        if (v != null) {
            val imm = requireContext().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
    /**
     * Creates three clients from the same server client ID: a GoogleSignInClient that asks for an
     * ID token and the email, a One Tap client with a request that allows both saved passwords and
     * Google ID tokens, and a Credentials client that always offers its save dialog. A non-null
     * emailAddress preselects that account. If the fragment is not attached, nothing is built and
     * the fields keep their previous values.
     */
    private fun buildSignInClients(emailAddress: String?) {
        if (activity != null) {

// Configure one tap and Credentials APIs
            val googleSignInOptionsBuilder: GoogleSignInOptions.Builder =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.server_client_id_l))
                    .requestEmail()

            if (emailAddress != null) {
                googleSignInOptionsBuilder.setAccountName(emailAddress)
            }
            val googleSignInOptions: GoogleSignInOptions = googleSignInOptionsBuilder.build()
            mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), googleSignInOptions)
            oneTapClient = Identity.getSignInClient(requireActivity())
            signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(
                    BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build()
                )
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        // Your server's client ID, not your Android client ID.
                        .setServerClientId(getString(R.string.server_client_id_l))
                        // Show all accounts, not only previously authorized ones.
                        .setFilterByAuthorizedAccounts(false)
                        .build()
                )
                // Automatically sign in when exactly one credential is retrieved.
                .setAutoSelectEnabled(true)
                .build()

            val options: CredentialsOptions =
                CredentialsOptions.Builder().forceEnableSaveDialog().build()

            mCredentialsClient = Credentials.getClient(requireActivity(), options)
        }
    }
    /**
     * Request code 100 comes from the Google button, and 101 is handled as a One Tap result, whose
     * data must be non-null. Other codes are ignored here, including 102 from the credential save,
     * because that one is started on the activity.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100: Google sign-in, 101: One Tap sign-in
        if (requestCode == 100) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignIn(task)
        } else if (requestCode == 101) {
            handleOneTapSignIn(data!!)
        }
    }
    /**
     * An ID token from One Tap is reported to loginListener with the source "Google SignIn
     * OneTap". A network error only shows a snackbar. Cancellation hides the One Tap UI. Any other
     * ApiException is reported as a null token, which sends loginListener down its failure path,
     * and also hides the One Tap UI.
     */
    private fun handleOneTapSignIn(data: Intent) {
        try {
            val credential = oneTapClient!!.getSignInCredentialFromIntent(data)
            val idToken = credential.googleIdToken
            val username = credential.id
            val password = credential.password
            if (idToken != null) {
                if (loginListener != null) loginListener!!.googleLoginTokenListener(
                    idToken,
                    "Google SignIn OneTap",
                    null
                )
            } else if (password != null && isMobileEmailValid(username) && !username.matches("""\+?\d*""".toRegex())) {
                Patterns.EMAIL_ADDRESS.matcher(username).matches()
            }
        } catch (e: ApiException) {
            when (e.statusCode) {
                CommonStatusCodes.NETWORK_ERROR -> {
                    LoginUtilities_l.showSnakbar(
                        rootView,
                        "Please check your Internet Connection and Try Again."
                    )
                }

                CommonStatusCodes.CANCELED -> {
                    if (loginViewModel != null) loginViewModel!!.setShowOneTapUI(false)
                }

                else -> {
                    if (loginListener != null) loginListener!!.googleLoginTokenListener(
                        null,
                        "",
                        null
                    )
                    if (loginViewModel != null) loginViewModel!!.setShowOneTapUI(false)
                }
            }
        }
    }
    /**
     * getResult(ApiException) rethrows a failed sign-in as ApiException, which the catch turns
     * into a null-token report. On success, the email, display name and photo URL are unwrapped
     * with !!, so the account must carry all three. The Credential built from them is passed on so
     * it can be saved after the server login succeeds.
     */
    private fun handleGoogleSignIn(completedTask: Task<GoogleSignInAccount?>) {
        try {
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                val googleToken = account.idToken
                val credential =
                    Credential.Builder(account.email!!)
                        .setAccountType(IdentityProviders.GOOGLE)
                        .setName(account.displayName!!)
                        .setProfilePictureUri(account.photoUrl!!).build()

                if (loginListener != null) loginListener!!.googleLoginTokenListener(
                    googleToken,
                    "Google SignIn",
                    credential
                )
            } else {
                // Reporting null routes loginListener to updateFailureState, which also closes the
                // progress dialog opened when the intent was launched.
                if (loginListener != null) loginListener!!.googleLoginTokenListener(null, "", null)
                if (loginViewModel != null)
                    loginViewModel!!.setShowOneTapUI(false)
            }
        } catch (e: ApiException) {
            if (loginListener != null) loginListener!!.googleLoginTokenListener(null, "", null)
            if (loginViewModel != null)
                loginViewModel!!.setShowOneTapUI(false)
        }
    }
    /**
     * Handles each emission of the Google login request. On SUCCESS with a user, the steps run in
     * order: both view models are updated, the session is written, subscriptions are refreshed,
     * 30-day flags are stored, then the user is navigated and the credential is saved. A response
     * without a user shows its message. ERROR logs "Login Failed" and shows the resource message,
     * if there is one.
     */
    fun onChangedLoginResponse(
        loginResponseResource: Resource<LoginResponse_l?>,
        source: String?,
        credential: Credential?
    ) {
        val status = loginResponseResource.status
        if (status == Status.SUCCESS) {
            updateSuccessState()
            val loginResponse = loginResponseResource.data
            if (loginResponse != null) {
                val newUser = loginResponse.user
                if (newUser != null) {
                    loginViewModel!!.updateLoginResult(true, newUser, source)
                    nKitViewModel!!.updateLoginResult(
                        true, newUser,
                        "NKit Login"
                    )
                    // Must precede subscriptionStatusUpdate, which reads the token back from the
                    // LoginSession written here.
                    handleLoginIntent(newUser)
                    subscriptionStatusUpdate()
                    if (newUser.isFirstTimeUser()) {
                        Controller.instance!!
                            .logAnalyticsEvent(
                                "Loyality_Engine", "New_Registration_Gmail",
                                newUser.getUserID()
                            )
                    }
                    // "in30days" is first set from isFirst30days and then may be overwritten by
                    // the funnel value. "Active" forces true, while "Completed" and "Not Enrolled"
                    // force false. For example, isFirst30days true with the funnel "Completed"
                    // ends as false, and "ReadExpired" is also stored. Any other funnel value
                    // keeps the first write.
                    if (newUser.isFirst30days() != null) {
                        Controller.instance!!.saveBollanShareperference(
                            "in30days",
                            newUser.isFirst30days()
                        )
                    }
                    if (newUser.getFunnel30Days() != null) {
                        Controller.instance!!
                            .saveStringShareperference("Funnel_30_days", newUser.getFunnel30Days())
                    }
                    if (newUser.getFunnel30Days() != null && newUser.getFunnel30Days()
                            .equals("Active", ignoreCase = true)
                    ) {
                        Controller.instance!!.saveBollanShareperference("in30days", true)
                    }
                    if (newUser.getFunnel30Days() != null && newUser.getFunnel30Days()
                            .equals("Completed", ignoreCase = true)
                    ) {
                        Controller.instance!!.saveBollanShareperference("in30days", false)
                        Controller.instance!!
                            .saveStringShareperference("ReadExpired", "subscription expired")
                    }
                    if (newUser.getFunnel30Days() != null && newUser.getFunnel30Days()
                            .equals("Not Enrolled", ignoreCase = true)
                    ) {
                        Controller.instance!!.saveBollanShareperference("in30days", false)
                    }

                    // Navigation runs before the credential save. The save's completion handler
                    // returns early once the fragment has lost its activity.
                    getdata()
                    if (credential != null) {
                        saveSmartLockCredential(credential)
                    }
                    val analyticEvent = LoginModule_l.getInstance()
                    analyticEvent.logAnalyticsEvent("login", "method", source)
                } else {
                    LoginUtilities_l.showSnakbar(
                        rootView,
                        loginResponse.message
                    )
                }
            }
        } else if (status == Status.LOADING) {
            updateLoadingState()
        } else if (status == Status.ERROR) {
            updateFailureState()
            val analyticEvent = LoginModule_l.getInstance()
            analyticEvent.logAnalyticsEvent("login", "method", "Login Failed")
            if (loginResponseResource.message != null) LoginUtilities_l.showSnakbar(
                rootView,
                loginResponseResource.message
            )
        }
    }
    /**
     * A successful save does nothing more. If the fragment is detached by completion time, the
     * result is dropped. A ResolvableApiException starts its resolution on the activity with
     * request code 102, so that result does not come back to this fragment. A failed resolution or
     * an unresolvable error dismisses the sheet, and a failed resolution also shows a toast.
     */
    private fun saveSmartLockCredential(credential: Credential) {
        mCredentialsClient!!.save(credential)
            .addOnCompleteListener(
                object : OnCompleteListener<Void?> {
                    override fun onComplete(task: Task<Void?>) {
                        if (task.isSuccessful) {
                            return
                        }
                        if (activity == null) return
                        val e = task.exception
                        if (e is ResolvableApiException) {
                            // Try to resolve the save request. This will prompt the user if
                            // the credential is new.
                            try {
                                e.startResolutionForResult(
                                    requireActivity(),
                                    102
                                )
                            } catch (exception: IntentSender.SendIntentException) {
                                dismiss()
                                Toast.makeText(
                                    requireContext(),
                                    "You are facing issue with Google SignIn Please Login with phone Number",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }catch (exception:Exception ){
                                dismiss()
                                Toast.makeText(
                                    requireContext(),
                                    "You are facing issue with Google SignIn Please Login with phone Number",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            // Request has no resolution
                            dismiss()
                        }
                    }
                }
            )
    }


    /**
     * Builds the consent sentence with two links. Each span is set right after its text is
     * appended, covering builder.length minus the appended length up to builder.length. The
     * opening text is 33 characters, so a terms string of 18 characters would get a span from 33
     * to 51. Without a context, the terms text is empty and its span covers nothing.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun  buildTermsTextView(): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        var term_calndition = ""
        if (context != null) {
            term_calndition = requireActivity().getString(R.string.term_and_conditions)

        }
        val base = " By proceeding, you agree to our "
        builder.append(base).append(term_calndition).setSpan(
            object : ClickableSpan() {
                // Dismisses this sheet, then adds the terms page to the activity's fragment
                // manager under the tag "TERMS_FRAGMENT". If the activity is already gone, nothing
                // is added.
                override fun onClick(widget: View) {
                    val loginFragment = LoginFragment_l()
                    loginFragment.hideSnackBar()
                    val termsConditionFragment = TermsConditionFragment_l.newInstance(
                        "Terms and Conditions",
                        ApiConstants_l.TERMS_OF_SERVICE_URL
                    )
                    this@LoginBottomDialogFragment.dismiss()
                    if (activity != null) {
                        LoginUtilities_l.addFragment(
                            termsConditionFragment, "TERMS_FRAGMENT",
                            activity!!.supportFragmentManager
                        )
                    }
                }

                // Draws the link in black bold without an underline. On API 28 and above,
                // Typeface.create applies weight 700 to the bundled font, while older versions use
                // the font as loaded.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.black)
                    ds.isUnderlineText = false
                    ds.typeface =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Typeface.create(
                            ResourcesCompat.getFont(requireContext(), R.font.notosans_bold),
                            700,
                            false
                        ) else ResourcesCompat.getFont(
                            requireContext(),
                            R.font.notosans_bold
                        )
                }
            },
            builder.length - term_calndition.length,
            builder.length,
            0
        )
        val base1 = " To find out what personal data we collect and how we use it, please visit our "
        builder.append(base1)
        // Appended last, so the span from builder.length minus its length to builder.length covers
        // exactly these 15 characters.
        val privacy_policy = "Privacy Policy."
        builder.append(privacy_policy).setSpan(
            object : ClickableSpan() {
                // Does the same as the terms link, but opens the privacy policy page under the tag
                // "PRIVACY_FRAGMENT".
                override fun onClick(widget: View) {
                    val loginFragment = LoginFragment_l()
                    loginFragment.hideSnackBar()
                    val termsConditionFragment = TermsConditionFragment_l.newInstance(
                        "Privacy Policy",
                        ApiConstants_l.PRIVACY_POLICY_URL
                    )
                    this@LoginBottomDialogFragment.dismiss()
                    if (activity != null) {
                        LoginUtilities_l.addFragment(
                            termsConditionFragment, "PRIVACY_FRAGMENT",
                            activity!!.supportFragmentManager
                        )
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.black)
                    ds.isUnderlineText = false
                    ds.typeface =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Typeface.create(
                            ResourcesCompat.getFont(requireContext(), R.font.notosans_bold),
                            700,
                            false
                        ) else ResourcesCompat.getFont(
                            requireContext(),
                            R.font.notosans_bold
                        )
                }
            },
            builder.length - privacy_policy.length,
            builder.length,
            0
        )
        return builder
    }

    /**
     * Writes the new user into LoginSession. logoutUser runs before createLoginSession, so the new
     * session is written after whatever logoutUser clears. Both timestamps get the same current
     * time. A subscription flag is set true only when that subscription detail exists, and its
     * expiry and promo code are written only when non-empty. A user without a subscriptions object
     * gets both flags false.
     */
    private fun handleLoginIntent(newUser: User_l) {
        val mSession = LoginSession(activity)
        mSession.logoutUser()
        mSession.createLoginSession(
            newUser.getUserID(),
            newUser.getSsoToken(),
            newUser.getSsoID(),
            newUser.getFirstName(),
            newUser.getLastName(),
            newUser.getUserPic()
        )
        // The phone number is stored only when the national number is present, but the value
        // stored is getNumber().
        if (newUser.getPhone() != null && newUser.getPhone()!!.getNationalNumber() != null) {
            val phone: Phone_l? = newUser.getPhone()
            mSession.setPhoneNumber(phone!!.getNumber())
        }
        val currentMillis = System.currentTimeMillis()
        mSession.setAuPlusSSTstamp(currentMillis)
        mSession.setSSTtimestamp(currentMillis)
        val subscriptions: Subscriptions_l? = newUser.getSubscriptions()
        if (subscriptions != null) {
            //Set Au Plus subscription details
            val auPlusSubscription: SubscriptionDetail_l? = subscriptions.getAuPlusSubscription()
            if (auPlusSubscription != null) {
                mSession.setAuPlusSubscription(true)
                val expiryDate = auPlusSubscription.getExpiryDate()
                val code = auPlusSubscription.getPromoCode()
                if (expiryDate != null && expiryDate.length > 0) {
                    mSession.setAuPlusExpiry(expiryDate)
                }
                if (code != null && code.length > 0) {
                    mSession.setAuPlusPromo(code)
                }
            } else {
                mSession.setAuPlusSubscription(false)
            }

            //Set epapper subscription details
            val ePaperSubscription: SubscriptionDetail_l? = subscriptions.getePaperSubscription()
            if (ePaperSubscription != null) {
                mSession.setEpaperSubscription(true)
                val expiryDate = ePaperSubscription.getExpiryDate()
                val code = ePaperSubscription.getPromoCode()
                if (expiryDate != null && expiryDate.length > 0) {
                    mSession.setEPaperExpiry(expiryDate)
                }
                if (code != null && code.length > 0) {
                    mSession.setEPaperPromo(code)
                }
            } else {
                mSession.setEpaperSubscription(false)
            }
        } else {
            mSession.setAuPlusSubscription(false)
            mSession.setEpaperSubscription(false)
        }
    }

    /**
     * Sends up to two GET requests with the token of the session just written. The ePaper check is
     * sent only when the session marks an ePaper subscription, and the profile subscriptions
     * request only when NotificationSession reports the ads status "enable". The results are
     * handled inside NetworkService.
     */
    private fun subscriptionStatusUpdate() {
        val mSession = LoginSession(activity)
        val notificationSession = NotificationSession(activity)
        if (mSession.isEpaperSubscribed) {
            val e_params = RequestBean()
            e_params.url = API.ePaper_isSubscribed
            e_params.Authorization = mSession.gettoken()
            e_params.property = API.epaper_property_key
            val isEpaper_Subscribed =
                NetworkService(
                    activity,
                    API.ePaper_isSubscribed,
                    "get",
                    Request.Priority.NORMAL,
                    -1,
                    -1
                )
            isEpaper_Subscribed.call(e_params)
        }
        if (notificationSession.getAdsStatus() == "enable") {
            val parama = RequestBean()
            parama.url = API.USER_PROFILE_SUBSCRIPTIONS
            parama.Authorization = mSession.gettoken()
            val isSubscribed = NetworkService(
                activity,
                API.USER_PROFILE_SUBSCRIPTIONS,
                "get",
                Request.Priority.IMMEDIATE,
                -1,
                -1
            )
            isSubscribed.call(parama)
        }
    }


    /**
     * Routes the user after login according to openClass. "Home" dismisses and opens HomeActivity
     * with the slug. "Web" and "news_Brief" start their activity with NEW_TASK and CLEAR_TASK,
     * which replace the current task's stack without a separate dismiss. "short_videos" only
     * dismisses and records the short-video login flag. Any other value leaves the sheet open.
     */
    fun getdata() {
        if (openClass.equals("Home")) {
            dismiss()
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("Slug", is_message)
            intent.putExtra("Is_ContactList", true)
            startActivity(intent)
        } else if (openClass.equals("Web")) {
            val pushintent = Intent(
                activity,
                WebViewActivity::class.java
            )
            pushintent.putExtra("landingUrl", is_message)
            pushintent.putExtra("isNotificationOpened", true)
            pushintent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            pushintent.putExtra("direct_link", "direct_link")
            startActivity(pushintent)
        } else if (openClass.equals("news_Brief")) {
            val pushintent = Intent(
                activity,
                NewBriefActivity::class.java
            )
            // Opens the brief list at position 0 and flags its back press.
            pushintent.putExtra("Scrollpostion_newsBrief", 0)
            pushintent.putExtra("_newsBriefBackpress", true)
            pushintent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(pushintent)
        } else if (openClass.equals("short_videos")) {
                dismiss()
            Controller.instance!!
                .saveBollanShareperference("ShortVideo_Islogin", true)
        }
    }
    /**
     * Makes the sheet modal: touches outside it are ignored, and the key-up of the back button is
     * consumed. Every other key returns false, so it keeps its default handling, and the close
     * icon is the way out.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setCanceledOnTouchOutside(false)

        dialog.setOnKeyListener(
            DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // Disable Back Button on Dialog Fragment
                    return@OnKeyListener true
                }
                false
            }
        )

        return dialog
    }

    /**
     * Returns false for null or blank input. Characters up to and including ' ' are trimmed from
     * both ends by moving i forward and length back. For "  ", i ends at 2, subSequence(2, 2) is
     * empty and the result is false. The later tests use the untrimmed str: an optional '+'
     * followed by digits is accepted, text containing '@' must match the email pattern, and
     * anything else is rejected.
     */
    private fun isMobileEmailValid(str: String?): Boolean {
        if (str == null) {
            return false
        }
        var i = 0
        var length = str.length - 1
        var startFound = false
        // Trim surrounding whitespace to reject blank input
        while (i <= length) {
            val isBlank = str[if (!startFound) i else length] <= ' '
            if (!startFound) {
                if (!isBlank) {
                    startFound = true
                } else {
                    i++
                }
            } else if (!isBlank) {
                break
            } else {
                length--
            }
        }
        if (str.subSequence(i, length + 1).toString().isEmpty()) {
            return false
        }
        // Because blank input has already returned false, the digits pattern here always sees at
        // least one non-blank character. A lone "+" still passes it.
        return if (str.matches("""\+?\d*""".toRegex())) true else if (str.contains("@")) {
            Patterns.EMAIL_ADDRESS.matcher(str).matches()
        } else false
    }

}
