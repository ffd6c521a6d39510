package com.org.AmarUjala.news.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.org.AmarUjala.news.LoginModule_l;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.entity.LoginResponse_l;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.Status;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

/**
 * Asks a signed-in user whom the server flags with update_password for a new password. The SSO
 * token comes in the "token" argument, the phone number from NKitViewModel_l; a changed password
 * ends the login like the other NKit screens.
 */
public class UpdatePasswordFragment_l extends Fragment {

    private NKitViewModel_l nKitViewModel;
    private EditText etPassword, etConfirmPassword;
    private TextView tvError;
    private String token;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_update_password_l, container, false);
        // Without arguments the token stays null and goes on as null to updateNKitPassword.
        if (getArguments() != null)
            token = getArguments().getString("token");
        // Scoped to the activity, so it holds the country code and number entered on earlier login
        // screens.
        nKitViewModel = new ViewModelProvider(requireActivity()).get(NKitViewModel_l.class);
        etPassword = rootView.findViewById(R.id.et_password);
        etConfirmPassword = rootView.findViewById(R.id.et_confirm_password);
        tvError = rootView.findViewById(R.id.tv_error);
        Button btnUpdate = rootView.findViewById(R.id.btn_update_password);
        btnUpdate.setOnClickListener(v -> updatePassword());
        LoginModule_l.getInstance().logAnalyticsScreenView("Update Password", "UpdatePasswordFragment_l");
        return rootView;
    }

    private void updatePassword() {
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();
        // Strength is checked before the match, so a weak password shows the rules even when both
        // fields agree. A fresh example is generated on each failed try.
        if (!LoginUtilities_l.isPasswordValid(password)) {
            tvError.setText("Your password must be more than 8 characters long. Should contain at-least 1 Uppercase, 1 lowercase, 1 numeric and 1 special character. " +
                    "Example: " + LoginUtilities_l.generateRandomPassword());
            tvError.setVisibility(View.VISIBLE);
        } else if (!password.equals(confirmPassword)) {
            tvError.setText("Passwords do not match");
            tvError.setVisibility(View.VISIBLE);
        } else {
            tvError.setVisibility(View.GONE);
            // Observed with the view's lifecycle, so the observer is removed when the view is
            // destroyed.
            nKitViewModel.updateNKitPassword(getViewLifecycleOwner(), token, password, confirmPassword,
                    nKitViewModel.getSelectedCountryCode(), nKitViewModel.getEmailMobileString())
                    .observe(getViewLifecycleOwner(), this::onChangedUpdatePasswordResponse);
        }
    }

    /**
     * LOADING only shows the loader and returns; every other status hides it first.
     */
    void onChangedUpdatePasswordResponse(Resource<LoginResponse_l> resource) {
        // getActivity is null once detached, hence the null checks; the cast expects
        // LoginActivity1_l as the host.
        LoginActivity1_l activity = (LoginActivity1_l) getActivity();
        if (resource.status.equals(Status.LOADING)) {
            if (activity != null) activity.showLoader();
            return;
        }
        if (activity != null) activity.hideLoader();
        LoginResponse_l response = resource.data;
        // Success needs all four: the resource succeeded, a body came, its status is 200 and it
        // carries a user.
        if (resource.status.equals(Status.SUCCESS) && response != null && response.getStatus() == 200 && response.getUser() != null) {
            LoginModule_l.getInstance().logAnalyticsEvent("login", "method", "NKit Update Password");
            nKitViewModel.updateLoginResult(true, response.getUser(), "NKit Login");
        } else {
            // The body's message comes first; with no body, the resource's own message is shown.
            tvError.setText(response != null ? response.getMessage() : resource.message);
            tvError.setVisibility(View.VISIBLE);
        }
    }
}
