/*
 * Password-recovery screen that reads one field holding an email or a mobile number and routes it.
 * A mobile number marks the forgot-password flow and opens the phone fragment. An email starts a
 * reset request, and its LOADING, SUCCESS and ERROR updates drive the loader, the field styling
 * and the message text. The input and the flow flag are kept in a view model scoped to the hosting
 * activity, so any fragment of that activity asking for it gets the same instance. Sign-in and
 * sign-up reset that shared state before replacing fragments up to the login fragment, and back
 * delegates to the activity.
 */
package com.org.AmarUjala.news.login;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.org.AmarUjala.news.LoginModule_l;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.Status;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

import java.util.Objects;

public class ForgotPasswordFragment_l extends Fragment {
    Context context;
    NKitViewModel_l nKitViewModel;
    View rootView;

    EditText mobileEmailInput;
    AppCompatButton submitButton, signInButton, signUpButton;
    TextView errorMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LoginModule_l.getInstance().logAnalyticsScreenView("ForgotPasswordScreen", "ForgotPasswordFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity rather than this fragment, so the stored input and flag outlive
        // this fragment being replaced.
        nKitViewModel = new ViewModelProvider(requireActivity()).get(NKitViewModel_l.class);

        context = getContext();
        rootView = view;

        mobileEmailInput = rootView.findViewById(R.id.etMobileEmail);
        submitButton = rootView.findViewById(R.id.btnSubmit);
        signInButton = rootView.findViewById(R.id.btnSignIn);
        signUpButton = rootView.findViewById(R.id.btnSignUp);
        ImageButton backButton = rootView.findViewById(R.id.btn_back);
        errorMessage = rootView.findViewById(R.id.tv_forgotPass_error);

        SpannableStringBuilder cs = getSignUpButtonText();
        signUpButton.setText(cs, TextView.BufferType.SPANNABLE);

        submitButton.setOnClickListener(view1 -> {
            // The raw text is stored on the view model first, and every later check reads it back
            // from there.
            nKitViewModel.setEmailMobileString(mobileEmailInput.getText().toString());
            //check for validation
            if (isValidData(nKitViewModel.getEmailMobileString())) {
                if (isMobileNumber(nKitViewModel.getEmailMobileString())) {
                    // mark the flow as password recovery by mobile
                    nKitViewModel.setForgetPasswordFlow(true);

                    // hide the keyboard
                    hideKeyboard();

                    // getActivity can be null if the fragment was detached before the click ran;
                    // navigation is then skipped.
                    if (getActivity() != null) {
                        //change to phone fragment
                        LoginUtilities_l.addFragment(new NKitPhoneFragment_l(), "NKIT_PHONE_FRAGMENT", getActivity().getSupportFragmentManager());
                    }
                } else if (isEmail(nKitViewModel.getEmailMobileString())) {
                    //request password reset for the email
                    nKitViewModel.forgotEmailPassword(getViewLifecycleOwner(), nKitViewModel.getEmailMobileString()).observe(getViewLifecycleOwner(), resource -> {
                        // Each submit registers a new observer tied to the view lifecycle, so it
                        // is dropped when the view is destroyed; null emissions are ignored.
                        if (resource != null) {
                            onChangedForgotResponse(resource);
                        }
                    });
                } else {
                    // The box gets the error style here, while the text change listener below
                    // resets it on the next edit.
                    mobileEmailInput.setBackgroundResource(R.drawable.et_error_box_l);
                    errorMessage.setText("Enter a valid email or Mobile!");
                }

            }
        });

        mobileEmailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit clears the message view, including a success message shown there, and
                // restores the normal box.
                errorMessage.setText("");
                mobileEmailInput.setBackgroundResource(R.drawable.et_box_l);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        signInButton.setOnClickListener(view12 -> {
            if (getActivity() != null) {
                // Clears the activity-scoped state before leaving, because the same instance
                // outlives this fragment.
                nKitViewModel.resetViewModel();
                LoginUtilities_l.replaceUntilFragment(new LoginFragment_l(), "LOGIN_FRAGMENT", getActivity().getSupportFragmentManager(), "LOGIN_FRAGMENT");
            }
        });

        signUpButton.setOnClickListener(view13 -> {
            if (getActivity() != null) {
                nKitViewModel.resetViewModel();
                // Sign-up also goes through the phone fragment, but after the reset, so the
                // forgot-password flag set by submit is not carried along.
                LoginUtilities_l.replaceUntilFragment(new NKitPhoneFragment_l(), "NKIT_PHONE_FRAGMENT", getActivity().getSupportFragmentManager(), "LOGIN_FRAGMENT");
            }
        });

        backButton.setOnClickListener(view16 -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    public Boolean isMobileNumber(String securityCode) {
        // matches() requires the whole string to fit the platform phone pattern, so a number
        // inside longer text does not count.
        return Patterns.PHONE.matcher(securityCode).matches();
    }

    public Boolean isEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final void hideKeyboard() {
        View view = getView();
        if (view != null) {
            // requireNonNull throws if there is no context, but a non-null view means the fragment
            // is still attached.
            InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * The host must be LoginActivity1_l or the cast throws; the message is cleared so the caller
     * can write the server text afterwards.
     */
    void updateSuccessState() {
        if (getActivity() != null) {
            ((LoginActivity1_l) Objects.requireNonNull(getActivity())).hideLoader();
        }
        hideKeyboard();
        clearFieldFocus();
        mobileEmailInput.setBackgroundResource(R.drawable.et_box_l);
        errorMessage.setText("");
    }

    /**
     * Runs while the request is in flight: it drops focus and the keyboard, shows the activity
     * loader and clears any old error.
     */
    void updateLoadingState() {
        clearFieldFocus();
        hideKeyboard();
        if (getActivity() != null) {
            ((LoginActivity1_l) Objects.requireNonNull(getActivity())).showLoader();
        }
        mobileEmailInput.setBackgroundResource(R.drawable.et_box_l);
        errorMessage.setText("");
    }

    /**
     * Clears the text and marks the box as an error. onChangedForgotResponse writes result.message
     * only after this call, so reversing that order would wipe the message.
     */
    void updateFailureState() {
        if (getActivity() != null) {
            ((LoginActivity1_l) Objects.requireNonNull(getActivity())).hideLoader();
        }
        hideKeyboard();
        clearFieldFocus();
        mobileEmailInput.setBackgroundResource(R.drawable.et_error_box_l);
        errorMessage.setText("");
    }

    public void clearFieldFocus() {
        View view = getView();
        if (view != null) {
            view.clearFocus();
        }
    }

    void onChangedForgotResponse(Resource<DefaultResponse> result) {
        // The message view doubles as the success area: SUCCESS shows the server's message and
        // ERROR the resource message, and a null text leaves it empty.
        if (result.status.equals(Status.SUCCESS)) {
            updateSuccessState();

            if (result.data != null) {
                errorMessage.setText(result.data.getMessage());
            }

        } else if (result.status.equals(Status.LOADING)) {
            updateLoadingState();

        } else if (result.status.equals(Status.ERROR)) {
            updateFailureState();
            if (result.message != null) {
                errorMessage.setText(result.message);
            }
        }
    }

    /**
     * Only null or empty input is rejected here, and the field is marked as an error; format
     * checks happen in the click handler.
     */
    private Boolean isValidData(String input) {
        boolean flag;
        if (input == null) {
            errorMessage.setText("Please enter your email or Mobile!");
            mobileEmailInput.setBackgroundResource(R.drawable.et_error_box_l);
            flag = false;
        } else if (input.isEmpty()) {
            errorMessage.setText("Please enter your email or Mobile!");
            mobileEmailInput.setBackgroundResource(R.drawable.et_error_box_l);
            flag = false;
        } else {
            flag = true;
        }

        return flag;
    }

    private SpannableStringBuilder getSignUpButtonText() {
        final SpannableStringBuilder cs = new SpannableStringBuilder();

        cs.append("Need an account? ");
        cs.append("Sign up");

        // The span only restyles the text, since the button's own click listener does the
        // navigation.
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //intentionally empty
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                super.updateDrawState(textPaint);

                // getResources and requireContext need the fragment attached whenever the span is
                // redrawn.
                textPaint.setColor(getResources().getColor(R.color.black));
                textPaint.setUnderlineText(false);
                Typeface font;
                // On API 28 and up the loaded font is recreated at weight 700 with no italics;
                // older versions use the loaded font unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    font = Typeface.create(ResourcesCompat.getFont(requireContext(), R.font.notosans_bold), 700, false);
                } else {
                    font = ResourcesCompat.getFont(requireContext(), R.font.notosans_bold);
                }
                textPaint.setTypeface(font);
            }
        };
        // style only the "Sign up" part, which starts after "Need an account? "
        cs.setSpan(myClickableSpan, 17, cs.length(), 0);
        return cs;
    }
}
