/*
 * Runs a login screen where the user types a mobile number or email with a password, or signs in
 * with Google (the classic picker or One Tap results) or Facebook, and can move on to OTP,
 * sign-up, forgot-password, terms or privacy screens. onViewCreated binds the views, the text
 * watchers and every click handler, and it builds the Google and credential clients before any
 * button can use them. Password, Google and Facebook logins each observe a LiveData of
 * Resource<LoginResponse_l> from LoginViewModel_l or NKitViewModel_l, and every emission goes
 * through onChangedLoginResponse. That method switches the loading, success and failure UI and, on
 * success, reports the user through loginViewModel.updateLoginResult. Results from external
 * sign-in screens come back through onActivityResult, which feeds the Facebook callback manager
 * and then dispatches the Google request codes. The loader calls cast the host activity to
 * LoginActivity1_l, so this fragment needs that activity as its host.
 */
package com.org.AmarUjala.news.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.LoginModule_l;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.api.ApiConstants_l;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.Status;
import com.org.AmarUjala.news.entity.LoginResponse_l;
import com.org.AmarUjala.news.entity.User_l;
import com.org.AmarUjala.news.listeners.ILoginListener_l;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

import java.util.Arrays;

public class LoginFragment_l extends Fragment {
    /**
     * Request codes for startActivityForResult and startResolutionForResult. onActivityResult
     * dispatches only on GOOGLE_SIGN_IN_CODE and ONE_TAP_SIGN_IN_CODE, while RC_SAVE is passed
     * only to the credential-save resolution.
     */
    private static final int GOOGLE_SIGN_IN_CODE = 100;
    private static final int ONE_TAP_SIGN_IN_CODE = 101;
    private static final int RC_SAVE = 102;

    /**
     * Taken from the activity-scoped ViewModelProvider in onViewCreated, so the same instance is
     * shared with other fragments added to that activity.
     */
    private LoginViewModel_l loginViewModel;

    /**
     * Also activity-scoped. The OTP and sign-up buttons pass the typed phone number to the phone
     * flow through this model instead of through fragment arguments.
     */
    private NKitViewModel_l nKitViewModel;

    EditText etMobileEmail;

    EditText etPassword;

    TextInputLayout tlPassword;

    View rootView;

    /**
     * Set in onAttach and used by hideKeyboard, buildSignInClients and buildTermsTextView. It is
     * never cleared in this class.
     */
    Context context;

    /**
     * Classic Google sign-in client. buildSignInClients replaces it, and it stays null if that
     * method ran while the fragment had no activity.
     */
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Client that saves a credential after a successful login (see saveSmartLockCredential). It is
     * rebuilt together with the Google clients.
     */
    CredentialsClient mCredentialsClient;

    /**
     * One Tap request built in buildSignInClients. It offers both saved passwords and Google ID
     * tokens.
     */
    private BeginSignInRequest signInRequest;

    /**
     * One Tap client. handleOneTapSignIn uses it to read the credential out of the result Intent.
     */
    private SignInClient oneTapClient;

    /**
     * Created in onViewCreated. handleGoogleSignIn and handleOneTapSignIn call it, so activity
     * results that reach them must arrive after the view has been created.
     */
    private ILoginListener_l loginListener;

    /**
     * Receives Facebook login results only because onActivityResult forwards every result to it.
     */
    private CallbackManager fbCallbackManager;

    /**
     * tvError shows password and login errors; tvEmailError shows errors for the mobile/email
     * field. The watchers and the state methods reset both.
     */
    TextView tvError;
    TextView tvEmailError;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so later code can reach system services and resources without calling
        // requireContext.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        String screenName = "LoginScreen";
        String screenClass = "LoginFragment";
        // Runs on every resume, so returning from an added screen such as forgot-password logs the
        // screen view again.
        LoginModule_l.getInstance().logAnalyticsScreenView(screenName, screenClass);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        super.onActivityCreated(savedInstanceState);
        // Scoped to requireActivity() rather than to this fragment, so login results and shared
        // input outlive this fragment's view.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel_l.class);
        nKitViewModel = new ViewModelProvider(requireActivity()).get(NKitViewModel_l.class);
        rootView = view;
        etMobileEmail = view.findViewById(R.id.et_mobile_email);
        etPassword = view.findViewById(R.id.et_password);
        Button btnSignIn = view.findViewById(R.id.btn_sign_in);
        Button btnGenerateOTP = view.findViewById(R.id.btn_generate_otp);
        Button btnGmail = view.findViewById(R.id.btn_gmail_login);
        LoginButton btnFacebook = view.findViewById(R.id.btn_facebook);
        Button btnFb = view.findViewById(R.id.btn_fb_login);
        Button btnForgotPassword = view.findViewById(R.id.btn_forgot_password);
        Button btnSignUp = view.findViewById(R.id.btn_sign_up);
        Button btnSkip = view.findViewById(R.id.btn_skip);
        tvError = view.findViewById(R.id.tv_login_error);
        tvEmailError = view.findViewById(R.id.tv_email_error);
        tlPassword = view.findViewById(R.id.tl_password);
        // Must exist before registerCallback below and before any result reaches onActivityResult.
        fbCallbackManager = CallbackManager.Factory.create();

        AppCompatTextView tvTerm = view.findViewById(R.id.tv_term);

        // The terms text carries ClickableSpans. Without LinkMovementMethod on tvTerm, taps on
        // those spans would not be delivered.
        SpannableStringBuilder signTerm = buildTermsTextView();
        tvTerm.setMovementMethod(LinkMovementMethod.getInstance());

        tvTerm.setText(signTerm, TextView.BufferType.SPANNABLE);
        btnSignUp.setText(getSignUpButtonText(), TextView.BufferType.SPANNABLE);
        // Builds the Google clients with no preselected account, so mGoogleSignInClient is ready
        // before the Gmail button can be tapped.
        buildSignInClients(null);

        etMobileEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Check if the entered text consists of numbers only

                if (s.length() == 0) { // If nothing is entered
                    // Empty input hides the password row and the OTP button and clears every
                    // error, bringing the form back to its initial look.
                    etPassword.setVisibility(View.GONE);
                    tlPassword.setVisibility(View.GONE);
                    btnGenerateOTP.setVisibility(View.GONE);
                    etMobileEmail.setBackgroundResource(R.drawable.et_box_l);
                    etPassword.setBackgroundResource(R.drawable.et_box_l);
                    tvError.setText("");
                    tvError.setVisibility(View.GONE);
                    tvEmailError.setText("");
                    tvEmailError.setVisibility(View.GONE);
                } else if (s.toString().matches("\\+?\\d*")) {
                    // The pattern accepts an optional leading plus followed by digits only. For
                    // example "98765" and "+9198" show the OTP button, and so does a lone "+"
                    // because the digit part may be empty.
                    etPassword.setVisibility(View.VISIBLE);
                    tlPassword.setVisibility(View.VISIBLE);
                    btnGenerateOTP.setVisibility(View.VISIBLE);
                    etMobileEmail.setBackgroundResource(R.drawable.et_box_l);
                    etPassword.setBackgroundResource(R.drawable.et_box_l);
                    tvEmailError.setText("");
                    tvEmailError.setVisibility(View.GONE);
                    tvError.setText("");
                    tvError.setVisibility(View.GONE);
                } else {
                    // Any other text, for example "a@b", is treated as an email attempt: the
                    // password row shows and the OTP button hides, since OTP applies only to phone
                    // numbers.
                    etPassword.setVisibility(View.VISIBLE);
                    tlPassword.setVisibility(View.VISIBLE);
                    btnGenerateOTP.setVisibility(View.GONE);
                    etMobileEmail.setBackgroundResource(R.drawable.et_box_l);
                    etPassword.setBackgroundResource(R.drawable.et_box_l);
                    tvEmailError.setText("");
                    tvEmailError.setVisibility(View.GONE);
                    tvError.setText("");
                    tvError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the password clears the password error and the red border left by
                // validation or by a failed login.
                tvError.setText("");
                tvError.setVisibility(View.GONE);
                etPassword.setBackgroundResource(R.drawable.et_box_l);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read at click time, so the latest text is used even though the
                // watchers above do not store it.
                String mobileEmail = etMobileEmail.getText().toString();
                String password = etPassword.getText().toString();
                // isLoginDataValid accepts only digit-like input or a string with "@" that matches
                // EMAIL_ADDRESS, so one of the two branches below always runs after it passes. The
                // email check comes first.
                if (isLoginDataValid(mobileEmail, password)) { // Check if the input is valid
                    if (Patterns.EMAIL_ADDRESS.matcher(mobileEmail).matches()) {
                        handleEmailPasswordLogin(mobileEmail, password);
                    } else if (mobileEmail.matches("\\+?\\d*")) {
                        handlePhonePasswordLogin(mobileEmail, password);
                    }

                }
            }
        });

        btnGenerateOTP.setOnClickListener(v -> {
            // The keyboard and any error snackbar are dismissed before the phone fragment is added
            // on top.
            hideKeyboard();
            hideSnackBar();
            // The raw text is copied even when it is empty or not digit-like, because this button
            // is visible only while the watcher's digit pattern matches.
            nKitViewModel.setPhoneString(etMobileEmail.getText().toString());
            if (getActivity() != null) {
                LoginUtilities_l.addFragment(new NKitPhoneFragment_l(), "NKIT_PHONE_FRAGMENT", getActivity().getSupportFragmentManager());
            }
        });

        btnGmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // Handling for Google Sign In
                // Only on the first tap ever, tracked by the stored flag "firstGoogleBottomSheet",
                // are the clients rebuilt before launching. Later taps reuse the clients built in
                // onViewCreated.
                if (!Controller.instance.getBollanShareperference("firstGoogleBottomSheet")) {
                    buildSignInClients(null);
                    Controller.instance.saveBollanShareperference("firstGoogleBottomSheet", Boolean.TRUE);
                }
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                // The result returns to onActivityResult under GOOGLE_SIGN_IN_CODE. The loader
                // shown next is hidden by updateSuccessState or updateFailureState.
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN_CODE);
                updateLoadingState();
            }
        });

        btnFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSnackBar();
                // Logging out first makes the click on the SDK LoginButton start a new login
                // instead of acting on an existing Facebook session.
                LoginManager.getInstance().logOut();
                btnFacebook.performClick();
            }
        });

        // Both permissions are requested on every login started through this button.
        btnFacebook.setPermissions(Arrays.asList("public_profile", "email"));
        // Ties the SDK login to this fragment so its result reaches this fragment's
        // onActivityResult and, from there, fbCallbackManager.
        btnFacebook.setFragment(this); // To support fragments
        btnFacebook.registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the access token string is sent to the backend, through
                // handleFacebookLogin.
                handleFacebookLogin(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(@NonNull FacebookException error) {
                // An error is turned into a null token so that handleFacebookLogin shows the
                // failure UI. A cancel does nothing.
                handleFacebookLogin(null);
            }
        });

        // Define callback for responding to login results
        loginListener = new ILoginListener_l() {
            @Override
            public void googleLoginTokenListener(String googleIdToken, String analyticsEvent, Credential credential) { // Listen to Google Sign In Token
                // A null or empty token goes straight to the failure UI, an analytics event and a
                // snackbar, and no backend request is made.
                if (googleIdToken == null || googleIdToken.length() <= 0) {
                    updateFailureState();
                    LoginModule_l.getInstance().logAnalyticsEvent("login", "method", "Google SignIn Failed");
                    displaySnackBar(rootView, "If you are facing problem with Google Sign In, Please Login with mobile number.");
                    return;
                }
                // Each call starts a new request and a new observer bound to the view lifecycle,
                // so observers stop when the view is destroyed.
                loginViewModel.loginGoogle(getViewLifecycleOwner(), googleIdToken).observe(getViewLifecycleOwner(), new Observer<Resource<LoginResponse_l>>() {
                    @Override
                    public void onChanged(Resource<LoginResponse_l> loginResponseResource) {
                        if (loginResponseResource != null) {
                            // The analytics label and the credential are passed along so that the
                            // success path can log the method and save the credential.
                            onChangedLoginResponse(loginResponseResource, analyticsEvent, credential);
                        }
                    }
                });
            }
        };

        // Go to Forgot Password Screen
        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the forgot-password screen over this one through LoginUtilities_l. Nothing
                // from the input fields is passed on.
                hideKeyboard();
                hideSnackBar();
                if (getActivity() != null) {
                    LoginUtilities_l.addFragment(new ForgotPasswordFragment_l(), "FORGOT_PASSWORD_FRAGMENT", getActivity().getSupportFragmentManager());
                }
            }
        });

        // Go to Sign Up Screen
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                hideSnackBar();
                String mobileEmail = etMobileEmail.getText().toString();
                // The number is prefilled only for non-empty digit-like text. Email text is not
                // copied into the phone flow.
                if (mobileEmail.length() > 0 && mobileEmail.matches("\\+?\\d*")) {
                    nKitViewModel.setPhoneString(mobileEmail);
                }
                if (getActivity() != null) {
                    LoginUtilities_l.addFragment(new NKitPhoneFragment_l(), "NKIT_PHONE_FRAGMENT", getActivity().getSupportFragmentManager());
                }
            }
        });

        // Skip the login
        btnSkip.setOnClickListener(v -> {
            hideKeyboard();
            hideSnackBar();
            // getCallingActivity is non-null only when this activity was started for a result.
            // When it came from SplashActivity, or is the task root, a "skip" login result is
            // reported so the caller can continue; otherwise the user simply goes back.
            if ((requireActivity().getCallingActivity() != null
                    && requireActivity().getCallingActivity().getClassName().equals("com.org.AmarUjala.news.SplashActivity"))
                    || requireActivity().isTaskRoot()) {
                loginViewModel.updateLoginResult(false, null, "skip");
            } else {
                requireActivity().onBackPressed();
            }
        });

    }

    private void handleEmailPasswordLogin(final String emailMob, final String password) {
        // Every emission builds the username/password credential, including loading emissions, but
        // onChangedLoginResponse saves it only on a success that carries a user.
        loginViewModel.loginEmailPassword(getViewLifecycleOwner(), emailMob, password).observe(getViewLifecycleOwner(), new Observer<Resource<LoginResponse_l>>() {
            @Override
            public void onChanged(Resource<LoginResponse_l> loginResponseResource) {
                if (loginResponseResource != null) {
                    Credential credential = new Credential.Builder(emailMob).setPassword(password).build();
                    onChangedLoginResponse(loginResponseResource, "AU SignIn Email+Password", credential);
                }
            }
        });
    }

    private void handlePhonePasswordLogin(final String phone, final String password) {
        // Phone logins go through nKitViewModel rather than loginViewModel, while sharing the same
        // response handling and credential saving.
        nKitViewModel.loginPhonePassword(getViewLifecycleOwner(), phone, password).observe(getViewLifecycleOwner(), new Observer<Resource<LoginResponse_l>>() {
            @Override
            public void onChanged(Resource<LoginResponse_l> loginResponseResource) {
                if (loginResponseResource != null) {
                    Credential credential = new Credential.Builder(phone).setPassword(password).build();
                    onChangedLoginResponse(loginResponseResource, "AU SignIn Phone+Password", credential);
                }
            }
        });
    }

    /**
     * accountName, when non-null, preselects that Google account. Every call in this class passes
     * null. With no activity attached the method returns early and the earlier clients stay in
     * place.
     */
    private void buildSignInClients(String accountName) {
        if (getActivity() == null) {
            return;
        }
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail();

        if (accountName != null) {
            builder.setAccountName(accountName);
        }

        GoogleSignInOptions gso = builder.build();
        // Requests an ID token for the backend's server client id plus the email, so
        // handleGoogleSignIn can send the token and build a credential from the email.
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
        oneTapClient = Identity.getSignInClient(context);
        // Supporting both passwords and Google ID tokens lets handleOneTapSignIn receive either
        // kind. With setFilterByAuthorizedAccounts(false) every Google account on the device is
        // offered, and auto-select lets a single match go through without a tap.
        signInRequest = BeginSignInRequest.builder()
                .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                        .setSupported(true)
                        .build())
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(getString(R.string.server_client_id))
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .setAutoSelectEnabled(true)
                .build();

        // forceEnableSaveDialog makes the save request able to show a prompt, which
        // saveSmartLockCredential reaches through ResolvableApiException.
        CredentialsOptions credentialsOptions = new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build();
        mCredentialsClient = Credentials.getClient(context, credentialsOptions);
    }

    private void handleGoogleSignIn(Task<GoogleSignInAccount> task) {
        try {
            // getResult throws ApiException when sign-in fails or is cancelled, and the catch
            // below treats that as a failed Google login.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String idToken = account.getIdToken();
                String email = account.getEmail();
                String accountType = "https://accounts.google.com";
                String displayName = account.getDisplayName();
                android.net.Uri uri = account.getPhotoUrl();
                // The credential is keyed by email and carries the account type, name and photo
                // but no password, so a successful Google login can be saved for later One Tap
                // use.
                Credential credential = new Credential.Builder(email)
                        .setAccountType(accountType)
                        .setName(displayName)
                        .setProfilePictureUri(uri)
                        .build();
                loginListener.googleLoginTokenListener(idToken, "Google SignIn", credential);
            } else {
                // A null account is handled like a thrown error: the failure UI runs through the
                // listener, and One Tap is switched off in the shared view model.
                loginListener.googleLoginTokenListener(null, "", null);
                loginViewModel.setShowOneTapUI(false); // Disable One-Tap Sign In
            }
        } catch (ApiException e) {
            loginListener.googleLoginTokenListener(null, "", null);
            loginViewModel.setShowOneTapUI(false); // Disable One-Tap Sign In
        }
    }

    private void handleOneTapSignIn(Intent data) {
        try {
            // Throws ApiException when the user cancels, the network fails or the Intent carries
            // no credential; the catch maps these by status code.
            SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
            String idToken = credential.getGoogleIdToken();
            String id = credential.getId();
            String password = credential.getPassword();

            // A Google token takes priority. A saved password is used only when its id passes
            // isMobileEmailValid, and it is then routed like the sign-in button, for example
            // "9876543210" to the phone login. With neither, nothing happens.
            if (idToken != null) { // Google Sign In Token
                loginListener.googleLoginTokenListener(idToken, "Google SignIn OneTap", null);
            } else if (password != null && isMobileEmailValid(id)) { // Saved password
                if (id.matches("\\+?\\d*")) { // Phone Number
                    handlePhonePasswordLogin(id, password);
                } else if (Patterns.EMAIL_ADDRESS.matcher(id).matches()) { // Email Id
                    handleEmailPasswordLogin(id, password);
                }
            }
        } catch (ApiException e) {
            // Cancelling only turns One Tap off, with no message. A network error only shows a
            // snackbar and leaves One Tap enabled, so it can be offered again. Any other code
            // fails the login and turns One Tap off.
            switch (e.getStatusCode()) {
                case CommonStatusCodes.CANCELED:
                    loginViewModel.setShowOneTapUI(false); // Disable One-Tap Sign In
                    break;
                case CommonStatusCodes.NETWORK_ERROR:
                    displaySnackBar(rootView, "Please check your Internet Connection and Try Again.");
                    break;
                default:
                    loginListener.googleLoginTokenListener(null, "", null);
                    loginViewModel.setShowOneTapUI(false); // Disable One-Tap Sign In
                    break;
            }
        }
    }

    private void handleFacebookLogin(String accessToken) {
        // Mirrors the Google listener: a missing token fails right away with its own snackbar text
        // and analytics label.
        if (accessToken == null || accessToken.length() <= 0) {
            updateFailureState();
            LoginModule_l.getInstance().logAnalyticsEvent("login", "method", "Facebook SignIn Failed");
            displaySnackBar(rootView, "If you are facing problem with Facebook Login, Please Login with mobile number.");
            return;
        }
        // The credential is null here, so a Facebook login is never saved to the credential store.
        loginViewModel.loginFacebook(getViewLifecycleOwner(), accessToken).observe(getViewLifecycleOwner(), new Observer<Resource<LoginResponse_l>>() {
            @Override
            public void onChanged(Resource<LoginResponse_l> loginResponseResource) {
                if (loginResponseResource != null) {
                    onChangedLoginResponse(loginResponseResource, "Facebook", null);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the Facebook callback manager first, whatever its request code, and
        // then the Google codes are checked.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_CODE) {
            handleGoogleSignIn(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else if (requestCode == ONE_TAP_SIGN_IN_CODE) {
            handleOneTapSignIn(data);
        }
    }

    void onChangedLoginResponse(Resource<LoginResponse_l> responseResource, String analyticsMethod, Credential credential) { // To handle any login response
        // Every login path lands here. A LOADING emission shows the loader; SUCCESS or ERROR hides
        // it and resets the form.
        if (responseResource.status.equals(Status.SUCCESS)) {
            updateSuccessState();
            // A success with no data only resets the UI. A success with a response but no user
            // shows the server's message and is not reported as a login.
            LoginResponse_l loginResponse = responseResource.data;
            if (loginResponse != null) {
                User_l user = loginResponse.getUser();
                if (user != null) {
                    // The user is reported through the activity-scoped view model before the
                    // credential is saved and the analytics event is logged.
                    loginViewModel.updateLoginResult(true, user, analyticsMethod);
                    if (credential != null) {
                        saveSmartLockCredential(credential);
                    }
                    LoginModule_l.getInstance().logAnalyticsEvent("login", "method", analyticsMethod);
                } else {
                    displaySnackBar(rootView, loginResponse.getMessage());
                }
            }
        } else if (responseResource.status.equals(Status.LOADING)) {
            updateLoadingState();
        } else if (responseResource.status.equals(Status.ERROR)) {
            updateFailureState();
            LoginModule_l.getInstance().logAnalyticsEvent("login", "method", "Login Failed");
            // An error with a null message fails without any snackbar.
            String message = responseResource.message;
            if (message != null) {
                displaySnackBar(rootView, message);
            }
        }
    }

    /**
     * The null checks let this run before onViewCreated has assigned the fields.
     */
    void clearFieldFocus() {
        if (etMobileEmail != null) {
            etMobileEmail.clearFocus();
        }
        if (etPassword != null) {
            etPassword.clearFocus();
        }
    }

    void hideKeyboard() {
        // Uses the context stored in onAttach and hides the keyboard from the window of each field
        // that exists.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) { // Hide virtual keyboard
            if (etMobileEmail != null) {
                imm.hideSoftInputFromWindow(etMobileEmail.getWindowToken(), 0);
            }
            if (etPassword != null) {
                imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hides the loader on the LoginActivity1_l host and resets the keyboard, snackbar, focus,
     * errors and field borders.
     */
    void updateSuccessState() {
        // The cast assumes the host is LoginActivity1_l; any other host activity would throw
        // ClassCastException here and in the two methods below.
        if (getActivity() != null) {
            ((LoginActivity1_l) requireActivity()).hideLoader();
        }
        hideKeyboard();
        hideSnackBar();
        clearFieldFocus();
        tvError.setText("");
        tvError.setVisibility(View.GONE);
        tvEmailError.setText("");
        tvEmailError.setVisibility(View.GONE);
        etMobileEmail.setBackgroundResource(R.drawable.et_box_l);
        etPassword.setBackgroundResource(R.drawable.et_box_l);
    }

    /**
     * Unlike the success and failure states, this one shows the loader, and it runs both before a
     * request result arrives and right after the Google picker is launched.
     */
    void updateLoadingState() {
        clearFieldFocus();
        hideKeyboard();
        hideSnackBar();
        if (getActivity() != null) {
            ((LoginActivity1_l) requireActivity()).showLoader();
        }
        tvError.setText("");
        tvError.setVisibility(View.GONE);
        tvEmailError.setText("");
        tvEmailError.setVisibility(View.GONE);
        etMobileEmail.setBackgroundResource(R.drawable.et_box_l);
        etPassword.setBackgroundResource(R.drawable.et_box_l);
    }

    /**
     * Same reset as updateSuccessState except that the snackbar is left alone, because every
     * caller shows a failure snackbar right after or already has one.
     */
    void updateFailureState() {
        if (getActivity() != null) {
            ((LoginActivity1_l) requireActivity()).hideLoader();
        }
        hideKeyboard();
        clearFieldFocus();
        tvError.setText("");
        tvError.setVisibility(View.GONE);
        tvEmailError.setText("");
        tvEmailError.setVisibility(View.GONE);
        etMobileEmail.setBackgroundResource(R.drawable.et_box_l);
        etPassword.setBackgroundResource(R.drawable.et_box_l);
    }

    /**
     * Checks the identifier first and stops at the first problem, so only one error text is
     * visible at a time and the password is checked only for an acceptable identifier.
     */
    private Boolean isLoginDataValid(String mobileEmail, String password) {
        if (!isMobileEmailValid(mobileEmail)) {
            String errorString = getMobileEmailError(mobileEmail);
            tvEmailError.setText(errorString);
            tvEmailError.setVisibility(View.VISIBLE);
            etMobileEmail.setBackgroundResource(R.drawable.et_error_box_l);
            return false;
        }
        if (!isPasswordValid(password)) {
            String errorString = getPasswordError(password);
            tvError.setText(errorString);
            tvError.setVisibility(View.VISIBLE);
            etPassword.setBackgroundResource(R.drawable.et_error_box_l);
            return false;
        }
        return true;
    }


    /**
     * Called only after isPasswordValid has failed, which happens only for null or empty input;
     * both of those give the empty-password message.
     */
    private String getPasswordError(String pass) { // Obtain error to be displayed on screen
        if (pass == null) {
            return "Password cannot be empty";
        }
        if (pass.trim().isEmpty()) {
            return "Password cannot be empty";
        }
        return "Enter a valid Password";
    }

    /**
     * Follows the same order as isMobileEmailValid, so the message matches the rule that rejected
     * the input. For example "abc@" gives "Enter a valid Email Address" and "abc" gives the
     * general message.
     */
    private String getMobileEmailError(String mobileEmail) { // Obtain error to be displayed on screen
        if (mobileEmail == null) {
            return "Mobile Number or Email cannot be empty";
        }
        if (mobileEmail.trim().isEmpty()) {
            return "Mobile Number or Email cannot be empty";
        }

        if (mobileEmail.matches("\\+?\\d*")) {
            return "Enter a valid Mobile Number or Email";
        }

        if (mobileEmail.contains("@")) {
            if (!Patterns.EMAIL_ADDRESS.matcher(mobileEmail).matches()) {
                return "Enter a valid Email Address";
            }
        }


        return "Enter a valid Mobile Number or Email";
    }

    /**
     * Whitespace-only input is rejected. Digit-like text with an optional leading plus is accepted
     * with no length check, so "+" and "1" pass. Text with "@" must match EMAIL_ADDRESS, and
     * anything else, such as "john", fails.
     */
    private boolean isMobileEmailValid(String mobileEmail) { // Utility function to validate input data
        if (mobileEmail == null) {
            return false;
        }
        if (mobileEmail.trim().isEmpty()) {
            return false;
        }
        if (mobileEmail.matches("\\+?\\d*")) {
            return true;
        }


        if (mobileEmail.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(mobileEmail).matches();
        }

        return false;
    }

    /**
     * There is no trim, so a password of only spaces is accepted here and sent to the server.
     */
    private boolean isPasswordValid(String password) { // Utility function to validate input data
        if (password == null) {
            return false;
        }
        if (password.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Builds "Need an account? Sign up" with bold styling on the last two words. The span's
     * onClick is empty, so taps are handled by btnSignUp's own listener.
     */
    private SpannableStringBuilder getSignUpButtonText() { // To format the text in Sign Up Button
        SpannableStringBuilder signUpBtn = new SpannableStringBuilder();

        signUpBtn.append("Need an account? ");

        // "Need an account? " has 17 characters, so the span covers offsets 17 to 24, which is
        // "Sign up".
        int start = signUpBtn.length();
        signUpBtn.append("Sign up");
        ClickableSpan clickableSignUpSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Black text with no underline, so the span reads as bold text rather than a link.
                ds.setColor(getResources().getColor(R.color.black));

                ds.setUnderlineText(false);
                Typeface typeFace;
                // Typeface.create with a numeric weight exists only from API 28, so older devices
                // use the bold font file as loaded, without an explicit weight.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface notosansfont = ResourcesCompat.getFont(requireContext(), R.font.notosans_bold);
                    // Customise your font weight
                    int fontWeight = 700;
                    boolean isItalic = false;
                    typeFace = Typeface.create(notosansfont, fontWeight, isItalic);
                } else {
                    typeFace = ResourcesCompat.getFont(requireContext(), R.font.notosans_bold);
                }
                ds.setTypeface(typeFace);
            }
        };
        // Flags 0 give the span the default behavior at its edges; nothing is appended after it,
        // so that does not matter here.
        signUpBtn.setSpan(clickableSignUpSpan, start, signUpBtn.length(), 0);

        return signUpBtn;
    }

    @SuppressLint("SuspiciousIndentation")
    private SpannableStringBuilder buildTermsTextView() {
        SpannableStringBuilder signTerm = new SpannableStringBuilder();
        // If context is null the link text stays empty, so the terms span below has zero length
        // and cannot be tapped.
        String htmlText = "";
        if (context != null)
            htmlText = context.getString(R.string.term_and_conditions);

        signTerm.append(" By proceeding, you agree to our ");
        signTerm.append(htmlText);

        ClickableSpan clickableTermSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                hideSnackBar();
                // Opens the terms page in a new fragment, passing the page title and
                // ApiConstants_l.TERMS_OF_SERVICE_URL.
                TermsConditionFragment_l termsFragment = TermsConditionFragment_l.newInstance("Terms and Conditions", ApiConstants_l.TERMS_OF_SERVICE_URL);
                if (getActivity() != null) {
                    LoginUtilities_l.addFragment(termsFragment, "TERMS_FRAGMENT", getActivity().getSupportFragmentManager());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
                Typeface typeFace;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface notosansfont = ResourcesCompat.getFont(requireContext(), R.font.notosans_bold);
                    // Customise your font weight
                    int fontWeight = 700;
                    boolean isItalic = false;
                    typeFace = Typeface.create(notosansfont, fontWeight, isItalic);
                } else {
                    typeFace = ResourcesCompat.getFont(requireContext(), R.font.notosans_bold);
                }
                ds.setTypeface(typeFace);
            }
        };
        // The link is the text just appended. For example the prefix " By proceeding, you agree to
        // our " has 33 characters, so the span starts at 33 and ends at the end of the string.
        int linkStart = signTerm.length() - htmlText.length();
        signTerm.setSpan(clickableTermSpan, linkStart, signTerm.length(), 0);

        String privacyPolicy = "Privacy Policy.";

        signTerm.append(" To find out what personal data we collect and how we use it, please visit our ");
        signTerm.append(privacyPolicy);

        ClickableSpan clickablePrivacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                hideSnackBar();
                // Same pattern as the terms link, but with ApiConstants_l.PRIVACY_POLICY_URL and a
                // separate fragment tag.
                TermsConditionFragment_l privacyPolicyFragment = TermsConditionFragment_l.newInstance("Privacy Policy", ApiConstants_l.PRIVACY_POLICY_URL);
                if (getActivity() != null) {
                    LoginUtilities_l.addFragment(privacyPolicyFragment, "PRIVACY_FRAGMENT", getActivity().getSupportFragmentManager());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
                Typeface typeFace;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Typeface notosansfont = ResourcesCompat.getFont(requireContext(), R.font.notosans_bold);
                    // Customise your font weight
                    int fontWeight = 700;
                    boolean isItalic = false;
                    typeFace = Typeface.create(notosansfont, fontWeight, isItalic);
                } else {
                    typeFace = ResourcesCompat.getFont(requireContext(), R.font.notosans_bold);
                }
                ds.setTypeface(typeFace);
            }
        };

        // "Privacy Policy." is 15 characters long
        int privacyLinkStart = signTerm.length() - 15;
        // The offset 15 is tied to the privacyPolicy string, which is the last text appended. If
        // that text changes, this number must change with it or the span will cover the wrong
        // characters.
        signTerm.setSpan(clickablePrivacySpan, privacyLinkStart, signTerm.length(), 0);

        return signTerm;
    }

    private void saveSmartLockCredential(Credential credential) { // To save the credentials in Smart Lock For Passwords
        // A successful save needs no action. A resolvable failure is turned into a prompt under
        // RC_SAVE, and every other failure is dropped without telling the user.
        mCredentialsClient.save(credential).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                if (task.isSuccessful()) {
                    return;
                }
                // Try to resolve the save request. This will prompt the user if
                // the credential is new.
                Exception e = task.getException();
                if (e instanceof ResolvableApiException) {

                    ResolvableApiException rae = (ResolvableApiException) e;
                    try {
                        // The resolution is started on the activity, not on this fragment, so its
                        // result goes to the activity.
                        rae.startResolutionForResult(getActivity(), RC_SAVE);
                    } catch (Exception err) {
                        // Resolution could not be started; the credential is not saved.
                    }
                }
            }
        });
    }

    /**
     * Holds only the most recent snackbar. hideSnackBar and the close icon dismiss whichever one
     * this field holds at that moment.
     */
    Snackbar snackbar;

    @SuppressLint("RestrictedApi")
    public void displaySnackBar(View view, String message) {
        // Requires the fragment to be attached, because getLayoutInflater is used and the snackbar
        // needs a live view to attach to.
        if (isAdded()) {
            // LENGTH_INDEFINITE keeps the message on screen until the close icon or hideSnackBar
            // dismisses it.
            snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
            View customSnackView = getLayoutInflater().inflate(R.layout.snackbar_custom, null);
            Snackbar.SnackbarLayout snackbarView = (Snackbar.SnackbarLayout) snackbar.getView();
            // A transparent background lets the inflated custom layout supply the whole look of
            // the snackbar.
            snackbarView.setBackgroundColor(Color.TRANSPARENT);

            // Set horizontal margins
            int marginStart = 10;

            // Set vertical margins
            int marginTop = 15;
            int marginBottom = 15;

            // Set width as match parent and height as wrap content
            FrameLayout.LayoutParams snackBarParams = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
            // setMargins takes raw pixels, so these margins look smaller on dense screens.
            snackBarParams.setMargins(marginStart, marginTop, marginStart, marginBottom);
            // The cast to FrameLayout.LayoutParams relies on the parent layout the snackbar
            // attached to; the TOP gravity then places it at the top instead of the default
            // bottom.
            snackBarParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            snackBarParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            snackBarParams.gravity = Gravity.TOP; // Align the Snackbar to the top

            snackbarView.setLayoutParams(snackBarParams);

            // To use custom snack view
            ImageView ivCross = customSnackView.findViewById(R.id.iv_close);

            TextView errorMessage = customSnackView.findViewById(R.id.tv_message);
            // The message goes into the custom layout's own text view, and the close icon below
            // dismisses the snackbar.
            errorMessage.setText(message);
            ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });

            // The custom view is added inside the snackbar's layout, after the default content.
            snackbarView.addView(customSnackView);
            snackbar.show();
        }
    }

    public void hideSnackBar() {
        if (isAdded()) {
            // Checks isShown so that dismiss is called only on a snackbar that is visible.
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
            }
        }

    }
}
