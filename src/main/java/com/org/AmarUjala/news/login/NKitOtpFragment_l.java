/*
 * Drives the OTP entry step of the login screen, which is used for forgotten passwords,
 * mobile-number updates and plain OTP login. Both view models are taken from the hosting activity,
 * so the phone number, country code, token and flow flags set by earlier screens are read here and
 * results are handed back through them. A tap on verify validates the digits, then picks one of
 * three server calls by flow flag and routes the observed response to a handler. Each handler
 * toggles the activity's loader through the shared state methods and either shows a message or
 * moves the flow on. Resend is locked behind a two-minute countdown, which is cancelled when the
 * fragment detaches.
 */
package com.org.AmarUjala.news.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.org.AmarUjala.news.LoginModule_l;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.Status;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.entity.LoginResponse_l;
import com.org.AmarUjala.news.entity.LoginResult_l;
import com.org.AmarUjala.news.entity.User_l;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

public class NKitOtpFragment_l extends Fragment {

    EditText etOTP;
    NKitViewModel_l nKitViewModel;
    LoginViewModel_l loginViewModel;
    TextView tvError;
    /**
     * Started in onViewCreated and cancelled and cleared in onDetach, so its ticks stop updating
     * the button once the fragment leaves its activity.
     */
    CountDownTimer countDownTimer;
    View rootView;
    Context context;

    public NKitOtpFragment_l() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nkit_otp, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        //Analytics
        LoginModule_l.getInstance().logAnalyticsScreenView("VerifyOtpScreen", "NKitOtpFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Activity scope returns the same instances that other fragments of this activity use,
        // which is how flow flags and login results pass between screens.
        nKitViewModel = new ViewModelProvider(requireActivity()).get(NKitViewModel_l.class);
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel_l.class);

        context = getContext();
        rootView = view;

        ImageView btn_back = rootView.findViewById(R.id.btn_back);
        Button btn_verify_otp = rootView.findViewById(R.id.btn_verify_otp);
        TextView btnSkip = rootView.findViewById(R.id.btnSkip);
        Button btn_resend_otp = rootView.findViewById(R.id.btn_resend_otp);
        etOTP = rootView.findViewById(R.id.et_otp);
        TextView tv_nkit_1 = rootView.findViewById(R.id.tv_nkit_1);
        TextView tv_nkit_2 = rootView.findViewById(R.id.tv_nkit_2);
        LinearLayout rl_resend = rootView.findViewById(R.id.rl_resend);
        ConstraintLayout cl_resend_expand = rootView.findViewById(R.id.cl_resend_expand);
        tvError = rootView.findViewById(R.id.tv_nkit_error);
        TextView tv_nkit_4 = rootView.findViewById(R.id.tv_nkit_4);

        // Read once here because both the countdown text and the final button label reuse it.
        final String resend_otpText = getResources().getString(R.string.resend_otp_btn);

        // Stays disabled until the countdown's onFinish enables it.
        btn_resend_otp.setEnabled(false);

        etOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the previous validation or server message.
                tvError.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Skipping is offered only in the update-mobile flow, and only when that flow is marked
        // skippable.
        if (nKitViewModel.isUpdateMobileFlow() && nKitViewModel.isUpdateMobileSkippable()) {
            btnSkip.setVisibility(View.VISIBLE);
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefers the result held by loginViewModel and falls back to nKitViewModel's
                    // only when the first is null. If neither holds a result, or the result has no
                    // user, the tap does nothing.
                    LoginResult_l loginResult_l = null;
                    if (loginViewModel.getLoginResult().getValue() == null) {
                        if (nKitViewModel.getLoginResult().getValue() != null) {
                            loginResult_l = (LoginResult_l) nKitViewModel.getLoginResult().getValue();
                        }
                    } else {
                        loginResult_l = (LoginResult_l) loginViewModel.getLoginResult().getValue();
                    }
                    if (loginResult_l != null) {
                        User_l user = loginResult_l.getUser();
                        if (user != null) {
                            // The user is marked as having skipped the mobile update and
                            // republished as a success, keeping the original login method and
                            // campaign flag.
                            user.setMobileUpdateSkipped(true);
                            nKitViewModel.updateLoginResult(true, user, loginResult_l.getLoginMethod(), loginResult_l.isSignUpCampaignAvailed());
                        }
                    }
                }
            });
        }

        // Runs for 120000 ms and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(2 * 60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction. For example, 95400 ms left gives 95 and the
                // label "<resend text> (95)".
                long remaining_time = millisUntilFinished / 1000;
                String time_string = resend_otpText + " (" + remaining_time + ")";

                btn_resend_otp.setText(time_string);
            }

            public void onFinish() {
                btn_resend_otp.setEnabled(true);
                btn_resend_otp.setText(resend_otpText);
                btn_resend_otp.setTextColor(getResources().getColor(R.color.black));
            }
        }.start();

        tv_nkit_2.setText(getResources().getString(R.string.nkit_text_4_l) + " " + nKitViewModel.getPhoneString());

        // The panel starts shifted up by its own height and slides down by that height when first
        // opened.
        cl_resend_expand.setTranslationY(-cl_resend_expand.getHeight());
        rl_resend.setOnClickListener(v -> {
            boolean expanded;
            // The panel only opens: once it is visible, later taps change nothing.
            if (cl_resend_expand.getVisibility() == View.GONE) {
                expanded = false;
            } else {
                expanded = true;
            }

            if (!expanded) {
                cl_resend_expand.setVisibility(View.VISIBLE);
                cl_resend_expand.animate().translationY(cl_resend_expand.getHeight()).setListener(null);
            }
        });

        // This link and the back arrow both hand control to the activity's back handling,
        // returning to the previous step.
        tv_nkit_4.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        btn_back.setOnClickListener(view12 -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });

        // Resend fires only when both the country code and the phone number are non-empty.
        // Observing with the view lifecycle stops updates once the view is destroyed.
        btn_resend_otp.setOnClickListener(v -> {
            if (!nKitViewModel.getSelectedCountryCode().isEmpty() && !nKitViewModel.getPhoneString().isEmpty()) {
                nKitViewModel.nkitSendOtp(getViewLifecycleOwner(), nKitViewModel.getSelectedCountryCode(), nKitViewModel.getPhoneString()).observe(getViewLifecycleOwner(), resource -> {
                    if (resource != null) {
                        onChangedOtpSendResponse(resource);
                    }
                });
            }
        });


        // The forget-password flag is checked before the update-mobile flag, so if both are set
        // the forget-password call wins. The update-mobile call also sends the stored token and
        // returns a DefaultResponse, so it goes to its own handler.
        btn_verify_otp.setOnClickListener(v -> {
            String verify_otp = etOTP.getText().toString();
            if (isVerifyDataValid(verify_otp)) {
                if (nKitViewModel.isForgetPasswordFlow()) {
                    nKitViewModel.forgetPasswordMobile(getViewLifecycleOwner(), nKitViewModel.getSelectedCountryCode(), nKitViewModel.getPhoneString(), verify_otp).observe(getViewLifecycleOwner(), resource -> {
                        if (resource != null) {
                            onChangedOtpVerifyResponse(resource);
                        }
                    });
                } else if (nKitViewModel.isUpdateMobileFlow()) {
                    nKitViewModel.nkitUpdateMobile(getViewLifecycleOwner(), nKitViewModel.getToken(), nKitViewModel.getSelectedCountryCode(), nKitViewModel.getPhoneString(), verify_otp).observe(getViewLifecycleOwner(), resource -> {
                        if (resource != null) {
                            onChangedUpdateMobileResponse(resource);
                        }
                    });
                } else {
                    nKitViewModel.nkitVerifyOtp(getViewLifecycleOwner(), nKitViewModel.getSelectedCountryCode(), nKitViewModel.getPhoneString(), verify_otp).observe(getViewLifecycleOwner(), resource -> {
                        if (resource != null) {
                            onChangedOtpVerifyResponse(resource);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the same three-way dispatch as the verify button's listener for an OTP string passed
     * in.
     */
    void verify_otp(String verify_otp) {

        if (isVerifyDataValid(verify_otp)) {
            if (nKitViewModel.isForgetPasswordFlow()) {
                nKitViewModel.forgetPasswordMobile(getViewLifecycleOwner(), nKitViewModel.getSelectedCountryCode(), nKitViewModel.getPhoneString(), verify_otp).observe(getViewLifecycleOwner(), resource -> {
                    if (resource != null) {
                        onChangedOtpVerifyResponse(resource);
                    }
                });
            } else if (nKitViewModel.isUpdateMobileFlow()) {
                nKitViewModel.nkitUpdateMobile(getViewLifecycleOwner(), nKitViewModel.getToken(), nKitViewModel.getSelectedCountryCode(), nKitViewModel.getPhoneString(), verify_otp).observe(getViewLifecycleOwner(), resource -> {
                    if (resource != null) {
                        onChangedUpdateMobileResponse(resource);
                    }
                });
            } else {
                nKitViewModel.nkitVerifyOtp(getViewLifecycleOwner(), nKitViewModel.getSelectedCountryCode(), nKitViewModel.getPhoneString(), verify_otp).observe(getViewLifecycleOwner(), resource -> {
                    if (resource != null) {
                        onChangedOtpVerifyResponse(resource);
                    }
                });
            }
        }
    }

    /**
     * Accepts an optional leading plus followed by one or more digits. When that fails, the
     * message is picked in order: empty input, then longer than six characters, then anything
     * else. For example, "12a" is neither empty nor longer than six, so it gets the digits-only
     * message.
     */
    public Boolean isVerifyDataValid(String otp) {
        String regex = "\\+?\\d+";
        if (otp.matches(regex)) {
            return true;
        } else {
            if (otp.isEmpty()) {
                tvError.setText("OTP cannot be empty");
            } else if (otp.length() > 6) {
                tvError.setText("OTP cannot be more than 6 digits");
            } else {
                tvError.setText("OTP contains only digits");
            }
        }
        return false;
    }


    /**
     * Hiding the keyboard needs the view's window token, so this does nothing once the view is
     * gone.
     */
    public final void hideKeyboard() {
        View view = getView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The three state methods below assume the host activity is LoginActivity1_l and fail on the
     * cast otherwise. Each clears the error text, so a handler that calls one first can then set
     * its own message.
     */
    void updateSuccessState() {
        if (getActivity() != null) {
            LoginActivity1_l loginActivity1 = (LoginActivity1_l) requireActivity();
            loginActivity1.hideLoader();
        }
        hideKeyboard();
        clearFieldFocus();
        tvError.setText("");
    }

    /**
     * Shows the activity's loader; the success and failure states hide it again.
     */
    void updateLoadingState() {
        clearFieldFocus();
        hideKeyboard();
        if (getActivity() != null) {
            LoginActivity1_l loginActivity1 = (LoginActivity1_l) requireActivity();
            loginActivity1.showLoader();
        }
        tvError.setText("");
    }

    void updateFailureState() {
        if (getActivity() != null) {
            LoginActivity1_l loginActivity1 = (LoginActivity1_l) requireActivity();
            loginActivity1.hideLoader();
        }
        hideKeyboard();
        clearFieldFocus();
        tvError.setText("");
    }

    public void clearFieldFocus() {
        View v = getView();
        if (v != null) {
            v.clearFocus();
        }
    }

    /**
     * On success the server's message is shown whatever its status code. On error the resource's
     * message is shown if there is one.
     */
    void onChangedOtpSendResponse(Resource<DefaultResponse> resource) {

        if (resource.status.equals(Status.SUCCESS)) {
            updateSuccessState();

            DefaultResponse defaultResponse = resource.data;

            if (defaultResponse != null) {
                if (defaultResponse.getStatus() != 200) {
                    tvError.setText(defaultResponse.getMessage());
                } else {
                    tvError.setText(defaultResponse.getMessage());
                }
            }

        } else if (resource.status.equals(Status.LOADING)) {
            updateLoadingState();

        } else if (resource.status.equals(Status.ERROR)) {
            updateFailureState();
            if (resource.message != null) {
                tvError.setText(resource.message);
            }

        }
    }


    /**
     * Only status 200 with a user moves the flow on, and it first clears the forget-password flag.
     * A user who must register and has a non-empty SSO token is sent to the registration screen
     * with that token under the "token" key. Any other user is logged as an NKit login and
     * published through nKitViewModel. A non-200 status or a missing user shows the server's
     * message.
     */
    void onChangedOtpVerifyResponse(Resource<LoginResponse_l> resource) {

        if (resource.status.equals(Status.SUCCESS)) {
            updateSuccessState();

            LoginResponse_l loginResponse_l = resource.data;

            if (loginResponse_l != null) {
                if (loginResponse_l.getStatus() == 200) {

                    nKitViewModel.setForgetPasswordFlow(false);
                    User_l user = loginResponse_l.getUser();

                    if (user != null) {

                        // Both conditions are needed: a user marked for registration but with a
                        // null or empty SSO token is logged in directly.
                        if (user.getShouldRegisterUser() == 1 && user.getSsoToken() != null && user.getSsoToken().length() > 0) {

                            NKitRegisterFragment_l nKitRegisterFragment = new NKitRegisterFragment_l();
                            Bundle bundle = new Bundle();
                            bundle.putString("token", user.getSsoToken());
                            nKitRegisterFragment.setArguments(bundle);

                            if (getActivity() != null) {
                                LoginUtilities_l.addFragment(nKitRegisterFragment, "NKIT_REGISTER_FRAGMENT", getActivity().getSupportFragmentManager());
                            }
                        } else {

                            LoginModule_l.getInstance().logAnalyticsEvent("login", "method", "NKit Login");
                            nKitViewModel.updateLoginResult(true, user, "NKit Login");
                        }
                    } else {
                        tvError.setText(loginResponse_l.getMessage());
                    }

                } else {
                    tvError.setText(loginResponse_l.getMessage());
                }

            }
        } else if (resource.status.equals(Status.LOADING)) {
            updateLoadingState();

        } else if (resource.status.equals(Status.ERROR)) {
            updateFailureState();
            if (resource.message != null) {
                tvError.setText(resource.message);
            }

        }
    }

    /**
     * This handler reads the current user from loginViewModel rather than nKitViewModel. On status
     * 200 it marks the mobile update as skipped, logs the event and republishes the user as a
     * success with method "NKit Update Mobile", keeping the campaign flag. A missing result or
     * user shows a generic error instead.
     */
    private void onChangedUpdateMobileResponse(Resource<DefaultResponse> resource) {

        if (resource.status.equals(Status.SUCCESS)) {
            updateSuccessState();

            DefaultResponse defaultResponse = resource.data;

            if (defaultResponse != null) {
                if (defaultResponse.getStatus() == 200) {

                    nKitViewModel.setForgetPasswordFlow(false);
                    LoginResult_l loginResult_l = (LoginResult_l) loginViewModel.getLoginResult().getValue();

                    if (loginResult_l != null) {
                        User_l user = loginResult_l.getUser();
                        if (user != null) {
                            user.setMobileUpdateSkipped(true);

                            LoginModule_l.getInstance().logAnalyticsEvent("login", "method", "NKit Update Mobile");

                            nKitViewModel.updateLoginResult(true, user, "NKit Update Mobile", loginResult_l.isSignUpCampaignAvailed());
                        } else {
                            tvError.setText("Something went wrong!");
                        }
                    } else {
                        tvError.setText("Something went wrong!");
                    }
                } else {
                    // A non-200 status shows the server's own message.
                    tvError.setText(defaultResponse.getMessage());
                }
            }
        } else if (resource.status.equals(Status.LOADING)) {
            updateLoadingState();
        } else if (resource.status.equals(Status.ERROR)) {
            updateFailureState();
            if (resource.message != null) {
                tvError.setText(resource.message);
            }
        }
    }

}
