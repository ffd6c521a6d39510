/*
 * Builds the subscription onboarding screen from the signed-in user's session, read through the
 * OnboardingViewModel the host activity provides. The greeting and avatar come from the session's
 * first name and image. The trial expiry decides what the free-trial button offers: a campaign
 * trial, a last-day notice, a days-to-go count, or "Continue with Ads". If none of those cases
 * applies, the onboarding fragments are closed at once. The subscribe button hands off to the view
 * model's click action, while the free-trial and skip buttons both tear down the onboarding
 * fragments.
 */
package com.org.AmarUjala.news.src.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.button.MaterialButton;
import com.org.AmarUjala.news.AUWUtility.Util;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.NotificationSession;
import com.org.AmarUjala.news.src.utils.Utilities;
import com.org.AmarUjala.news.src.viewmodel.OnboardingViewModel;

import java.util.Locale;

public class AuPlusOnboardingFragment extends Fragment {

    ConstraintLayout subscribeButton;

    MaterialButton freeTrialButton;

    TextView skipTrailTextView;

    ImageView profileImageView;

    TextView profileNameTextView;

    OnboardingViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auplus_onboarding_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so any fragment of that activity that asks its provider for
        // OnboardingViewModel gets this same instance and login session.
        viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);

        String auPlusExpiry = viewModel.getLoginSession().getAuPlusExpiry();
        String profilePhotoUrl = viewModel.getLoginSession().getimage();
        String profileName = viewModel.getLoginSession().getfname();
        // A missing expiry falls back to zero days left instead of calling the utility with null.
        int expireDaysCount = auPlusExpiry != null ? Util.getExpiryDaysLeft(auPlusExpiry) : 0;


        // Without a first name the greeting stays "Hi " with its trailing space.
        String profileNameText = "Hi ";
        if (profileName != null) {
            profileNameText += profileName;
        }

        profileImageView = view.findViewById(R.id.profile_image);
        profileNameTextView = view.findViewById(R.id.profile_name);
        freeTrialButton = view.findViewById(R.id.free_trial_button);
        subscribeButton = view.findViewById(R.id.premium_subscribe);
        skipTrailTextView = view.findViewById(R.id.tv_skip_trail);

        // With a URL, Glide crops the photo to a circle and shows profile_active while it loads or
        // if it fails. Without a URL, the view keeps whatever the layout gives it.
        if (profilePhotoUrl != null) {
            Glide.with(this)
                    .load(viewModel.getLoginSession().getimage())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .circleCrop()
                    .placeholder(R.drawable.profile_active)
                    .error(R.drawable.profile_active)
                    .into(profileImageView);
        }

        profileNameTextView.setText(profileNameText);
        // Active trial: each label counts today as well, so the number shown is the days left plus
        // one.
        if (!Util.isDateExpired(auPlusExpiry) && expireDaysCount >= 0) {
            if (viewModel.isSignUpCampaignAvailed()) {
                // Index 13 is the end of "Continue with", so the first line is 14dp and the
                // newline plus count is 18dp bold. For example, 6 days left reads "Continue
                // with\n7 days Free Trial".
                String buttonString = String.format(Locale.getDefault(), "Continue with\n%d days Free Trial", (expireDaysCount + 1));
                SpannableString spannableString = new SpannableString(buttonString);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(18, true), 13, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 13, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                freeTrialButton.setText(spannableString);
            } else if (expireDaysCount == 0) {
                // Index 19 is the length of "Continue Free Trial", so only the bracketed second
                // line is enlarged and bolded.
                SpannableString spannableString = new SpannableString("Continue Free Trial\n(Last Day Today)");
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(18, true), 19, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 19, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                freeTrialButton.setText(spannableString);
            } else {
                // With 4 days left this reads "(5 Days To Go)", using the same 19-character split
                // as the last-day label.
                String buttonString = String.format(Locale.getDefault(), "Continue Free Trial\n(%d Days To Go)", (expireDaysCount + 1));
                SpannableString spannableString = new SpannableString(buttonString);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(18, true), 19, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 19, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                freeTrialButton.setText(spannableString);
            }
        } else if ((Util.isDateExpired(auPlusExpiry) && expireDaysCount >= -1)) {
            freeTrialButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            freeTrialButton.setText("Continue with Ads");
            freeTrialButton.setPadding(0, 30, 0, 30);
        } else {
            // Any other combination skips this screen by clearing the fragments from the parent
            // manager. The click listeners below are still attached.
            Utilities.removeAllFragments(getParentFragmentManager());

        }
        subscribeButton.setOnClickListener(view1 -> {
            // The subscribe flow itself comes from the listener the view model supplies. The
            // analytics event is logged only after that listener returns.
            viewModel.getSubscribeButtonAction().onClick(view1);
            Controller.instance.logAnalyticsEvent("Onboarding_AuPlus_Subscribe", null);
        });

        freeTrialButton.setOnClickListener(view12 -> {
            Utilities.removeAllFragments(getParentFragmentManager());
            // The label chosen above is sent as the event value, so analytics records which trial
            // variant was accepted.
            Controller.instance.logAnalyticsEvent("Onboarding_AuPlus", "free_trial", freeTrialButton.getText().toString());
        });

        skipTrailTextView.setOnClickListener(view13 -> {
            Utilities.removeAllFragments(getParentFragmentManager());
            NotificationSession notificationSession = new NotificationSession(getActivity());
            notificationSession.setSkipTrail(true);
        });
    }
}
