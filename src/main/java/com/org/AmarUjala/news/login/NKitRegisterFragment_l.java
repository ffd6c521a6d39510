/*
 * Drives a sign-up screen that collects name, email, password and date of birth, validates them in
 * a fixed order, and submits a registration through a shared view model using a token passed in
 * the fragment arguments. Values that must outlive the date dialog and checkbox changes (date
 * parts, date of birth, current date, consent flags, token) live in an activity-scoped view model,
 * while the text fields are read directly when the create button is pressed. The LiveData returned
 * by the register call reports loading, success or error. On success the returned user is written
 * into a login session, an onboarding request is fired and a phone-based credential is offered for
 * saving. Clickable spans in the consent text open the terms and privacy pages, and the sign-in
 * and back buttons hand control back to the login flow.
 */
package com.org.AmarUjala.news.login;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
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
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.Request;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.LoginModule_l;
import com.org.AmarUjala.news.Network.NetworkService;
import com.org.AmarUjala.news.Network.RequestBean;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.api.ApiConstants_l;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.Status;
import com.org.AmarUjala.news.entity.LoginResponse_l;
import com.org.AmarUjala.news.entity.SubscriptionDetail_l;
import com.org.AmarUjala.news.entity.Subscriptions_l;
import com.org.AmarUjala.news.entity.User_l;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NKitRegisterFragment_l extends Fragment implements DatePickerDialog.OnDateSetListener {

    EditText fullNameText,dobText,emailText,passwordText;
    CheckBox cbTerms,cbOffers;
    /**
     * Holds the last snackbar created by displaySnackBar so hideSnackBar and the close icon can
     * dismiss it; null until one is shown.
     */
    Snackbar snackbar;
    AppCompatButton createAccountButton,signInButton;
    TextView tvNameError,tvEmailError,tvPasswordError,tvDobError;
    /**
     * Activity-scoped, so the token, date parts and consent flags it holds are shared with other
     * fragments of the same activity and outlive this fragment's view.
     */
    NKitViewModel_l nKitViewModel;
    TextView errorMessage;
    Context context;
    /**
     * The inflated root, kept as the anchor for snackbars raised later from the response observer.
     */
    View rootView;
    private LoginViewModel_l loginViewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nkit_register, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginModule_l.getInstance().logAnalyticsScreenView("SignUpScreen",
                "NKitRegisterFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models come from the activity's provider, so this fragment gets the same
        // instances as any other fragment of the activity that asks for these classes.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel_l.class);
        nKitViewModel = new ViewModelProvider(requireActivity()).get(NKitViewModel_l.class);
        context = getContext();

        rootView = view;

        // An absent or empty token argument leaves whatever token the view model already holds
        // untouched, so a token set earlier by another screen is kept.
        if(getArguments() != null){
            String token = getArguments().getString("token");
            if(token != null && token.length() > 0){
                nKitViewModel.setToken(token);
            }
        }

        // Sends a fixed event token to Adjust each time the view is created.
        Adjust.trackEvent(new AdjustEvent("6c9as8"));
        fullNameText =  view.findViewById(R.id.fullName);
        emailText =  view.findViewById(R.id.email);
        passwordText = view.findViewById(R.id.et_password);
        dobText =  view.findViewById(R.id.dob);
        createAccountButton =  view.findViewById(R.id.btnCreateAccount);
        signInButton = view.findViewById(R.id.btnSignIn);
        errorMessage = view.findViewById(R.id.errorMessage);
        tvNameError = view.findViewById(R.id.tv_name_error);
        tvEmailError = view.findViewById(R.id.tv_email_error);
        tvPasswordError = view.findViewById(R.id.tv_password_error);
        tvDobError = view.findViewById(R.id.tv_dob_error);
        cbTerms = view.findViewById(R.id.cbTerm);
        cbOffers = view.findViewById(R.id.cbOffer);
        ImageButton btn_back = view.findViewById(R.id.btn_back);

        nKitViewModel.getPhoneString();
        nKitViewModel.getSelectedCountryCode();

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireContext(),
                R.array.gender_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Each of the three watchers clears its field's error text and restores the normal box as
        // soon as the user edits, so a validation message disappears once that field changes.
        fullNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNameError.setText("");
                tvNameError.setVisibility(View.INVISIBLE);
                fullNameText.setBackgroundResource(R.drawable.et_box_l);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPasswordError.setText("");
                tvPasswordError.setVisibility(View.INVISIBLE);
                passwordText.setBackgroundResource(R.drawable.et_box_l);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvEmailError.setText("");
                tvEmailError.setVisibility(View.INVISIBLE);
                emailText.setBackgroundResource(R.drawable.et_box_l);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Seeds the view model with today's date; these parts become the picker's initial
        // selection, and currentDate is the reference for the age check. Because this runs on each
        // view creation, the picker reopens at today even if a date of birth was chosen before,
        // although the stored dob itself is not touched.
        Calendar calendar = Calendar.getInstance();
        nKitViewModel.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // Add 1 to month since it start with zero
        nKitViewModel.setMonth(calendar.get(Calendar.MONTH)+1);
        nKitViewModel.setYear(calendar.get(Calendar.YEAR));
        // The month index from Calendar is zero-based, so an index of 2 becomes 3 here and
        // dateString pads it to "03".
        String currentDate = dateString(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        nKitViewModel.setCurrentDate(currentDate);
        dobText.setOnClickListener(view1 -> {
            hideKeyboard();
            Calendar maxDate = Calendar.getInstance();
            // The stored month is 1-based, the picker expects 0-based
            DatePickerDialog dialog = new DatePickerDialog(view1.getContext(), this,nKitViewModel.getYear(),nKitViewModel.getMonth() - 1,nKitViewModel.getDay());
            DatePicker datePicker = dialog.getDatePicker();
            // Latest selectable date is yesterday
            datePicker.setMaxDate(maxDate.getTimeInMillis()-(1000*60*60*24));
            // The same Calendar is reused for the lower bound after its millis were already passed
            // to setMaxDate; set keeps the current time of day, so the minimum is 1 January 1920
            // at that hour.
            maxDate.set(1920,0,1);
            datePicker.setMinDate(maxDate.getTimeInMillis());
            dialog.show();
            // The date error is cleared when the picker opens, not when a date is chosen.
            tvDobError.setText("");
            tvDobError.setVisibility(View.INVISIBLE);
            dobText.setBackgroundResource(R.drawable.et_box_l);
        });

        // Consents start as "0" on each view creation; the checkbox listeners switch them between
        // "0" and "1", and isValidData treats "0" or null as not accepted.
        nKitViewModel.setTermCondition("0");
        nKitViewModel.setOfferUpdateConsent("0");

        cbTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    nKitViewModel.setTermCondition("1");
                }else{
                    nKitViewModel.setTermCondition("0");
                }
            }
        });

        cbOffers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    nKitViewModel.setOfferUpdateConsent("1");
                }else{
                    nKitViewModel.setOfferUpdateConsent("0");
                }
            }
        });

        createAccountButton.setOnClickListener(param -> {
            hideSnackBar();
            LoginModule_l.getInstance().logAnalyticsEvent("sign_up",
                    "method", "Create_account_button_click" );

            String name = fullNameText.getText().toString();
            String emailId = emailText.getText().toString();
            String password = passwordText.getText().toString();
            // Date of birth is read from the view model, which only onDateSet fills, not from the
            // text in dobText.
            String dob = nKitViewModel.getDob();
            String tc = nKitViewModel.getTermCondition();
            String offersConsent = nKitViewModel.getOfferUpdateConsent();

            // Gender, country code and phone are passed as empty strings and isValidData does not
            // check them. When dob is null, ageDifference returns 0 and the dob check fails before
            // age is used.
            Boolean flag = isValidData(name,emailId,password,dob,"","","",tc,ageDifference(nKitViewModel.getCurrentDate(),dob));
            if (flag) {
                String token = nKitViewModel.getToken();
                if(token != null && token.length() > 0){
                    // Each valid press calls registerNkit and observes what it returns, bound to
                    // the view lifecycle so observation stops when the view is destroyed.
                    nKitViewModel
                            .registerNkit(getViewLifecycleOwner(), token, name, emailId,
                                    password, dob, "","","",offersConsent)
                            .observe(getViewLifecycleOwner(),loginResponseResource -> {
                                if (loginResponseResource != null) {
                                    onChangedRegisterResponse(loginResponseResource);
                                }
                            });
                }else{
                    // Without a token no request is sent; only the general error line changes.
                    errorMessage.setText("Token Invalid or Expired. Try Again");
                }
            }
        });
        signInButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                hideSnackBar();
                // Replaces this screen with the login fragment and then clears the shared view
                // model, so values entered here do not carry over to a later visit.
                LoginUtilities_l.replaceUntilFragment(new LoginFragment_l(),"LOGIN_FRAGMENT",
                        getActivity().getSupportFragmentManager(),"LOGIN_FRAGMENT");
                nKitViewModel.resetViewModel();
            }
        });
        AppCompatTextView textView = view.findViewById(R.id.tvTerms);
        SpannableStringBuilder spannableString = buildTermsTextView(textView);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        btn_back.setOnClickListener(v -> {
            if (getActivity() != null) {
                // Reports a skipped, unsuccessful login result through the shared login view model
                // instead of navigating here directly.
                loginViewModel.updateLoginResult(false, null, "skip");
            }
        });
    }

    /**
     * Checks fields in a fixed order and reports only the first failure, so with an empty name and
     * a bad password only the name error appears. Email is checked only when non-empty, and
     * isMobileEmailValid also accepts a digits-only value. Returns true only when every check
     * passes; gender, countryCode and phone are accepted but not examined.
     */
    public Boolean isValidData(String name, String email, String password, String dob,
                               String gender, String countryCode, String phone, String tc, int age){
        Boolean flag = false;
        if(name == null || name.isEmpty()){
            tvNameError.setText("Name should not be empty");
            tvNameError.setVisibility(View.VISIBLE);
            fullNameText.setBackgroundResource(R.drawable.et_error_box_l);
        }else if(!email.isEmpty() && !isMobileEmailValid(email)){
            tvEmailError.setText("Enter a valid Email Address");
            emailText.setBackgroundResource(R.drawable.et_error_box_l);
            tvEmailError.setVisibility(View.VISIBLE);
        }else if(password == null || !LoginUtilities_l.isPasswordValid(password)){
            tvPasswordError.setText("Your password must be more than 8 characters long. Should contain at-least 1 Uppercase, 1 lowercase, 1 numeric and 1 special character. " +
                    "Example: " + LoginUtilities_l.generateRandomPassword());
            passwordText.setBackgroundResource(R.drawable.et_error_box_l);
            tvPasswordError.setVisibility(View.VISIBLE);
        }else if(dob == null || dob.isEmpty()){
            tvDobError.setText("Enter a valid Date of Birth");
            dobText.setBackgroundResource(R.drawable.et_error_box_l);
            tvDobError.setVisibility(View.VISIBLE);
        }else if(!dob.isEmpty() && age < 18){
            tvDobError.setText("You should be 18 years or older to create an account");
            dobText.setBackgroundResource(R.drawable.et_error_box_l);
            tvDobError.setVisibility(View.VISIBLE);
        }else if(tc == null || tc.equals("0")){
            errorMessage.setText("Please accept our terms and conditions.");
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * Picker callback where i is the year, i1 the zero-based month and i2 the day. Stores the
     * parts so the picker reopens on this date and builds the dob string that validation and
     * registration read.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // +1 becoz i1 start with 0
        nKitViewModel.setDay(i2);
        nKitViewModel.setMonth(i1+1);
        nKitViewModel.setYear(i);
        nKitViewModel.setDob(dateString(i,i1+1,i2));
        dobText.setText(nKitViewModel.getDob());
    }

    /**
     * Builds a year-MM-dd string with zero-padded month and day, e.g. (1990, 3, 5) gives
     * "1990-03-05"; the month must already be 1-based. The result matches the yyyy-MM-dd pattern
     * that ageDifference parses.
     */
    public String dateString(int year, int month, int day){
        return (year+ "-" + String.format(Locale.getDefault(), "%02d", month) + "-" +String.format(Locale.getDefault(), "%02d", day));
    }

    /**
     * Hides the soft keyboard using the fragment view's window token; does nothing once the view
     * is gone.
     */
    public final void hideKeyboard() {
        View v = getView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) requireContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns the form to its neutral look after a successful response: hides the activity loader,
     * drops focus and keyboard, and empties every error text. The host activity must be
     * LoginActivity1_l, otherwise the cast throws.
     */
    void updateSuccessState() {
        if (getActivity() != null)
            ((LoginActivity1_l)requireActivity()).hideLoader();
        hideKeyboard();
        clearFieldFocus();
        errorMessage.setText("");
        tvNameError.setText("");
        tvPasswordError.setText("");
        tvEmailError.setText("");
        tvDobError.setText("");
        fullNameText.setBackgroundResource(R.drawable.et_box_l);
        passwordText.setBackgroundResource(R.drawable.et_box_l);
        dobText.setBackgroundResource(R.drawable.et_box_l);
    }
    /**
     * Used while the request is in flight: shows the host loader and empties the messages but
     * leaves the field backgrounds as they are.
     */
    void updateLoadingState() {
        clearFieldFocus();
        hideKeyboard();
        if (getActivity() != null)
            ((LoginActivity1_l)requireActivity()).showLoader();
        errorMessage.setText("");
        tvNameError.setText("");
        tvEmailError.setText("");
        tvPasswordError.setText("");
        tvDobError.setText("");
    }

    /**
     * Same reset as updateSuccessState; the error text is then supplied by the caller through a
     * snackbar.
     */
    void updateFailureState() {
        if (getActivity() != null)
            ((LoginActivity1_l)requireActivity()).hideLoader();
        hideKeyboard();
        clearFieldFocus();
        errorMessage.setText("");
        tvNameError.setText("");
        tvEmailError.setText("");
        tvPasswordError.setText("");
        tvDobError.setText("");
        fullNameText.setBackgroundResource(R.drawable.et_box_l);
        passwordText.setBackgroundResource(R.drawable.et_box_l);
        dobText.setBackgroundResource(R.drawable.et_box_l);
    }

    /**
     * Clears focus from whichever child of the fragment view holds it.
     */
    public void clearFieldFocus() {
        View v = getView();
        if (v != null) {
            v.clearFocus();
        }
    }
    /**
     * Dispatches on the resource status. On success with a 200 body and a user, it marks the user
     * as first-time, stores the session, fires onboarding and offers the phone credential. Success
     * without a user, or with another status, shows the body's message, and a null body on success
     * only resets the form. On error, the resource message is shown when present.
     */
    void onChangedRegisterResponse(Resource<LoginResponse_l> loginResponseResource) {

        if (loginResponseResource.status.equals(Status.SUCCESS)) {
            updateSuccessState();
            LoginResponse_l resource = loginResponseResource.data;
            if(resource != null){
                if (resource.getStatus() == 200) {
                    User_l user = resource.getUser();
                    if (user != null) {
                        user.setFirstTimeUser(true);
                        Controller.instance.saveBollanShareperference("isFirstTimeUser", false);
                        Controller.instance.saveBollanShareperference("str_Loyalty", false);

                        // Replaces any stored session with this user before the analytics event
                        // and the onboarding call run.
                        handleLoginIntent(user);
                        Controller.instance.logAnalyticsEvent("Loyality_Engine", "New_Registration", user.getUserID());

                        callOnboardingAPI(user.getSsoToken(), user);

                        // A credential is offered only when the response carries a national phone
                        // number, which becomes the credential id; the password comes from the
                        // view model's stored password string.
                        if(user.getPhone() != null &&
                                user.getPhone().getNationalNumber() != null){
                            Credential credential = new Credential.Builder(user.getPhone().getNationalNumber())
                                    .setName(user.getFirstName() + " " + user.getLastName())
                                    .setPassword(nKitViewModel.getPasswordString())
                                    .build();

                            if(credential != null){
                                saveSmartLockCredential(credential);
                            }
                        }
                    } else {
                        displaySnackBar(rootView,resource.getMessage());
                    }
                } else {
                    displaySnackBar(rootView,resource.getMessage());
                }
            }
        } else if (loginResponseResource.status.equals(Status.LOADING)) {
            updateLoadingState();
        } else if (loginResponseResource.status.equals(Status.ERROR)) {
            updateFailureState();
            if (loginResponseResource.message != null)
                LoginUtilities_l.showSnakbar(rootView, loginResponseResource.message);
        }
    }

    /**
     * Builds the consent sentence with two clickable runs. Each run's start is the builder length
     * before appending it and its end the length after, so each span covers exactly the appended
     * text. If context is null, the terms run is empty and its span has zero length. The caller
     * sets LinkMovementMethod, without which the spans would not react to taps.
     */
    private SpannableStringBuilder buildTermsTextView(AppCompatTextView textView) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        String semiBoldString ="";
        if(context != null){
            semiBoldString = context.getString(R.string.term_and_conditions);
        }
        spannableString.append("By creating an account, you agree to our ");
        int tBoldFirst = spannableString.length();
        spannableString.append(semiBoldString);
        // Opens the terms page as a fragment added on top of this one, titled and pointed at the
        // terms URL constant.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                TermsConditionFragment_l termsConditionFragment = TermsConditionFragment_l.newInstance("Terms and Conditions", ApiConstants_l.TERMS_OF_SERVICE_URL);
                if (getActivity() != null) {
                    LoginUtilities_l.addFragment(termsConditionFragment, "TERMS_FRAGMENT",
                            getActivity().getSupportFragmentManager());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
                // On API 28 and above a weight-700 typeface is derived from the bold font; older
                // versions use the font resource as is, since Typeface.create with a weight exists
                // only from API 28.
                ds.setTypeface(Build.VERSION.SDK_INT >= 28 ?
                        Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.notosans_bold), 700,
                                false) :
                        ResourcesCompat.getFont(requireContext(), R.font.notosans_bold));
            }
        }, tBoldFirst, spannableString.length(), 0);
        spannableString.append(". To find out what personal data we collect and how we use it, please visit our ");
        int tBoldSecond = spannableString.length();
        spannableString.append("Privacy Policy");
        // Same styling as the terms span, opening the privacy policy page instead.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                TermsConditionFragment_l termsConditionFragment = TermsConditionFragment_l.newInstance("Privacy Policy", ApiConstants_l.PRIVACY_POLICY_URL);
                if (getActivity() != null) {
                    LoginUtilities_l.addFragment(termsConditionFragment, "PRIVACY_FRAGMENT",
                            getActivity().getSupportFragmentManager());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
                ds.setTypeface(Build.VERSION.SDK_INT >= 28 ?
                        Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.notosans_bold), 700,
                                false) :
                        ResourcesCompat.getFont(requireContext(), R.font.notosans_bold));
            }
        }, tBoldSecond, spannableString.length(), 0);

        return spannableString;
    }

    /**
     * Asks the Credentials API to save the credential with the save dialog forced on. Success
     * needs nothing more; a resolvable failure launches the system prompt with request code 102,
     * whose result reaches onActivityResult, which only calls super. Other failures and send
     * errors end without any message to the user.
     */
    private void saveSmartLockCredential(Credential credential){
        CredentialsOptions options = new CredentialsOptions.Builder()
                .forceEnableSaveDialog()
                .build();

        Credentials.getClient(context,options).save(credential).addOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                if (task.isSuccessful())
                    return;

                Exception e = task.getException();
                if (e instanceof ResolvableApiException) {
                    // Try to resolve the save request. This will prompt the user if
                    // the credential is new.
                    ResolvableApiException rae = (ResolvableApiException) e;
                    try {
                        rae.startResolutionForResult(getActivity(), 102);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
            }
        });
    }

    /**
     * Returns whole 365-day years between two yyyy-MM-dd strings, or 0 if either is null or fails
     * to parse. For example 6575 days gives 6575 / 365 = 18 after truncation. A dob after
     * currentDate yields zero or a negative value.
     */
    private int ageDifference(String currentDate, String dob){
        if(currentDate == null || dob == null){
            return 0;
        }else {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            long milliseconds;
            int age = 0;
            try {
                Date d1 = formatter.parse(currentDate);
                Date d2 = formatter.parse(dob);
                //in milliseconds
                milliseconds = d1.getTime() - d2.getTime();
                // The divisor starts with a long literal, so a year of milliseconds, about 31.5
                // billion, is computed without int overflow.
                age = (int) (milliseconds / (1000L * 60 * 60 * 24 * 365));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return age;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shows an indefinite snackbar pinned to the top, with the custom layout added inside its view
     * and a transparent background so the custom card is what appears. It stays until its close
     * icon is tapped or hideSnackBar runs. It returns early when the fragment is detached, and the
     * cast expects the snackbar's parent to use FrameLayout params.
     */
    @SuppressLint("RestrictedApi")
    private void displaySnackBar(View view, String msg) {
        if (!isAdded()) {
            return;
        }
        snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE);
        View customSnack = getLayoutInflater().inflate(R.layout.snackbar_custom, null);
        snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
        ImageView ivClose = customSnack.findViewById(R.id.iv_close);
        TextView tvMessage = customSnack.findViewById(R.id.tv_message);
        tvMessage.setText(msg);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through the field, which at click time refers to the most recently
                // created snackbar.
                snackbar.dismiss();
            }
        });

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) snackbarLayout.getLayoutParams();
        parentParams.setMargins(10, 15, 10, 15);
        parentParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        parentParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        parentParams.gravity = Gravity.TOP;
        snackbarLayout.setLayoutParams(parentParams);

        snackbarLayout.addView(customSnack);
        snackbar.show();
    }

    /**
     * Called before each create attempt and on sign-in so an earlier message does not linger; does
     * nothing when detached or when nothing is showing.
     */
    private void hideSnackBar(){
        if (!isAdded()) {
            return;
        }
        if(snackbar != null && snackbar.isShown()){
            snackbar.dismiss();
        }
    }

    /**
     * Accepts either an optional leading plus followed only by digits, or a value containing @
     * that matches the platform email pattern. For example "+12345" passes, while "12ab" fails
     * because it is neither all digits nor contains @. Null or blank input returns false.
     */
    private boolean isMobileEmailValid(String account) {
        if(account == null){
            return false;
        }
        if(account.trim().isEmpty()){
            return false;
        }
        else{
            if(account.matches("\\+?\\d*")){
                return true;
            }
            else{
                if(account.contains("@")){
                    return Patterns.EMAIL_ADDRESS.matcher(account).matches();
                }else{
                    return false;
                }
            }
        }
    }

    /**
     * Replaces the stored session with the registered user: logs out first, then writes identity,
     * phone, both timestamps and the subscription flags. Each subscription flag is true only when
     * its detail object exists, and expiry or promo is stored only when non-empty. A missing
     * subscriptions object sets both flags false.
     */
    public void handleLoginIntent(@NonNull User_l user) {
        LoginSession session = new LoginSession(getActivity());
        session.logoutUser();
        session.createLoginSession(
                user.getUserID(),
                user.getSsoToken(),
                user.getSsoID(),
                user.getFirstName(),
                user.getLastName(),
                user.getUserPic());
        if (user.getPhone() != null
                && user.getPhone().getNationalNumber() != null) {
            session.setPhoneNumber(user.getPhone().getNumber());
        }
        // Both session timestamps receive the same current time.
        long timeStamp = System.currentTimeMillis();
        session.setAuPlusSSTstamp(timeStamp);
        session.setSSTtimestamp(timeStamp);
        Subscriptions_l subscriptions = user.getSubscriptions();
        if (subscriptions != null) {
            SubscriptionDetail_l aup = subscriptions.getAuPlusSubscription();
            if (aup != null) {
                session.setAuPlusSubscription(true);
                String expiryDate = aup.getExpiryDate();
                String promoCode = aup.getPromoCode();
                if (expiryDate != null && expiryDate.length() > 0) {
                    session.setAuPlusExpiry(expiryDate);
                }
                if (promoCode != null && promoCode.length() > 0) {
                    session.setAuPlusPromo(promoCode);
                }
            } else {
                session.setAuPlusSubscription(false);
            }
            SubscriptionDetail_l epr = subscriptions.getePaperSubscription();
            if (epr != null) {
                session.setEpaperSubscription(true);
                String expiryDate = epr.getExpiryDate();
                String promoCode = epr.getPromoCode();
                if (expiryDate != null && expiryDate.length() > 0) {
                    session.setEPaperExpiry(expiryDate);
                }
                if (promoCode != null && promoCode.length() > 0) {
                    session.setEPaperPromo(promoCode);
                }
            } else {
                session.setEpaperSubscription(false);
            }

        } else {
            session.setAuPlusSubscription(false);
            session.setEpaperSubscription(false);
        }
    }

    /**
     * Stores the user on the Controller singleton, then, only when an SSO token is present, sends
     * an immediate-priority GET to the onboarding location endpoint with the client key, property
     * key and the token as Authorization. The response is not handled here.
     */
    public void callOnboardingAPI(String ssoToken, User_l user) {
        Controller.instance.setUser(user);
        if (ssoToken != null) {
            RequestBean _requestBean = new RequestBean();
            _requestBean.url = API.ONBOARDING_LOCATION_API;
            _requestBean.clientkey = API.AU_CMS_CLIENT_KEY;
            _requestBean.propertykey = API.AU_CMS_PROPERTY_KEY;
            _requestBean.Authorization = ssoToken;
            new NetworkService(getActivity(), API.ONBOARDING_LOCATION_API, "get",
                    Request.Priority.IMMEDIATE, -1, -1).call(_requestBean);
        }
    }
}
