/*
 * Runs the topic-picking step of onboarding, sharing an activity-scoped OnboardingViewModel with
 * the other onboarding steps. Observed subjects become toggleable chips in a FlexboxLayout, and
 * each tap flips the subject's selection in the view model and enables Continue only while at
 * least one is selected. Continue sends the city and subject preferences, marks the step
 * "CONTINUE", builds up to four notification topics (city first), stores and subscribes them, then
 * calls goToNextScreen. Skip marks the step "SKIP", sends the same preferences through ddss and
 * moves on. goToNextScreen logs the sign-up event and hands a login result to the activity-scoped
 * NKitViewModel_l.
 */
package com.org.AmarUjala.news.src.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.org.AmarUjala.news.AUWUtility.Util;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.LoginModule_l;
import com.org.AmarUjala.news.Notifications.FCMUtility;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.Session.NotificationSession;
import com.org.AmarUjala.news.entity.LoginResult_l;
import com.org.AmarUjala.news.login.NKitViewModel_l;
import com.org.AmarUjala.news.src.api.Status;
import com.org.AmarUjala.news.src.entity.AuSubject;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.src.utils.Utilities;
import com.org.AmarUjala.news.src.viewmodel.OnboardingViewModel;

import java.util.ArrayList;
import java.util.List;

public class SubjectOnboardingFragment extends Fragment {

    OnboardingViewModel viewModel;
    Button continueButton;
    MaterialButton skipButton;
    ImageButton backButton;
    FlexboxLayout subjectListLayout;
    String epaperStroyUrl = "";
    Boolean Skip = false, isLogout = false;
    LoginResult_l loginResult = null;
    boolean skip = false;
    private LoginSession mLoginSession;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subject_onboarding_fragment, container, false);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to analytics each time the fragment resumes, not only on first
        // creation.
        Controller.instance.trackScreenFirebase("TopicOnboardingScreen", "SubjectOnboardingFragment");
    }
    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so selections and the chosen city are shared with the other
        // onboarding fragments and survive this fragment's view being rebuilt.
        viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        mLoginSession = new LoginSession(requireActivity());
        Skip = requireActivity().getIntent().getBooleanExtra("Skip", false);
        isLogout = requireActivity().getIntent().getBooleanExtra("isLogout", false);
        continueButton = view.findViewById(R.id.subject_continue);
        subjectListLayout = view.findViewById(R.id.subject_list_Layout);
        skipButton = view.findViewById(R.id.skip_button);
        backButton = view.findViewById(R.id.back_button);
        // Each emission clears and rebuilds every chip. Because subjectButton reads selection from
        // the view model, subjects picked earlier stay highlighted after a rebuild.
        viewModel.getAuSubjectList().observe(getViewLifecycleOwner(), auSubjects -> {
            if (auSubjects != null) {
                subjectListLayout.removeAllViews();
                for (int i = 0; i < auSubjects.size(); i++) {
                    View subjectView = subjectButton(getContext(), view, auSubjects.get(i));
                    subjectListLayout.addView(subjectView);
                }
            }
        });
        continueButton.setOnClickListener(v -> {
            // Stored in the field; the Continue path itself does not branch on it.
            skip = requireActivity().getIntent().getBooleanExtra("Skip", false);

            List<AuSubject> auSelectedSubject = viewModel.getAuSubjectSelectedList();
            // The empty-selection guard applies only when the list is non-null. A null list skips
            // the guard and the topic block, and the flow continues to navigation.
            if (auSelectedSubject != null) {
                if (auSelectedSubject.isEmpty()) {
                    Toast.makeText(getContext(), "Please select at least one topic to proceed.", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The preference request is observed on the view lifecycle, but navigation below runs
            // right away without waiting for this result.
            viewModel.updateCitySubjectPrefs(getViewLifecycleOwner()).observe(getViewLifecycleOwner(), cityPrefsResponse -> {
                if (cityPrefsResponse != null) {
                    if (cityPrefsResponse.status.equals(Status.SUCCESS)) {
                        DefaultResponse defaultResponse = cityPrefsResponse.data;
                        if (defaultResponse != null) {
                            // Only a SUCCESS response whose body status is 200 marks onboarding
                            // network work complete. Any other status marks it incomplete.
                            if (defaultResponse.getStatus() == 200) viewModel.setOnboardingNetworkComplete(getViewLifecycleOwner(), true);
                            else viewModel.setOnboardingNetworkComplete(getViewLifecycleOwner(), false);
                        }
                    } else if (cityPrefsResponse.status.equals(Status.ERROR)) {
                        viewModel.setOnboardingNetworkComplete(getViewLifecycleOwner(), false);
                        String err = cityPrefsResponse.message;
                        try {
                            // The error message is parsed as a DefaultResponse only when it is
                            // valid JSON. Any parse exception is caught and printed, so an error
                            // never escapes this observer.
                            if (Utilities.isJSONValid(err)) {
                                DefaultResponse response = new Gson().fromJson(err, DefaultResponse.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (cityPrefsResponse.status.equals(Status.LOADING)) {
                    }
                }
            });


            // This runs whether or not the preference request has finished.
            viewModel.setSubjectOnboardingComplete("CONTINUE");
            if (auSelectedSubject != null) {
                List<String> topics = new ArrayList<>();
                String cityTopic = "";
                if (viewModel.getSelectedAuCity() != null) {

                    // Example: slug "new-delhi" becomes topic "amarujala_new_delhi". An empty slug
                    // adds no city topic, which leaves all four slots for subjects.
                    if (!viewModel.getSelectedAuCity().getCitySlug().isEmpty()) {
                        cityTopic = "amarujala_" + viewModel.getSelectedAuCity().getCitySlug().replace("-", "_");
                        topics.add(cityTopic);
                    }
                }
                // at most four notification topics in total, the city topic included
                for (AuSubject subject : auSelectedSubject) {
                    // Example: a city plus five selected subjects gives the city topic and the
                    // first three subjects. With no city topic, the first four subjects are used.
                    if (topics.size() < 4) {
                        String subjectTopic = "amarujala_" + subject.getTitleEnglish().replace("-", "_");
                        topics.add(subjectTopic);
                    }
                }

                // The topics are saved locally and also sent to FCMUtility, which receives them
                // only while the fragment still has a context.
                if (topics.size() > 0) {
                    NotificationSession notificationSession = new NotificationSession(requireContext());
                    notificationSession.saveCategoryList(topics);

                    FCMUtility fcmUtility = new FCMUtility();
                    if (getContext() != null) fcmUtility.updateTopics(getContext(), topics);
                }

            }
            // Runs after the preference request is started and topics are set, whatever the
            // request's outcome.
            goToNextScreen();

        });

        skipButton.setOnClickListener(v -> {
            // No topics are saved or subscribed on this path; only the preference request and the
            // step marker are sent.
            viewModel.setSubjectOnboardingComplete("SKIP");
            ddss();
            goToNextScreen();
        });
        backButton.setOnClickListener(view1 -> {

            // Goes back first, then clears the subject selection in the shared view model so the
            // step starts fresh next time.
            if (getActivity() != null) getActivity().onBackPressed();
            viewModel.resetSubjectList();
        });
    }

    /**
     * Inflates one chip with the flexbox as parent for layout params but does not attach it; the
     * observer in onViewCreated adds it. It also wires the toggle logic for that subject.
     */
    public final View subjectButton(Context context, View view, AuSubject subject) {
        FlexboxLayout flexboxLayout = view.findViewById(R.id.subject_list_Layout);
        View subjectButtonView = LayoutInflater.from(context).inflate(R.layout.subject_not_selected_item, flexboxLayout, false);
        TextView subjectButtonTitle = subjectButtonView.findViewById(R.id.city_name);
        ConstraintLayout subjectButtonLayout = subjectButtonView.findViewById(R.id.city_name_layout);
        ImageButton starImageButton = subjectButtonView.findViewById(R.id.ib_city_select);
        subjectButtonTitle.setText(subject.getTitleHindi());
        // A chip that is already selected also enables Continue, so a rebuilt list with saved
        // selections keeps the button active.
        if (viewModel.getSubjectSelected(subject)) {
            starImageButton.setImageResource(R.drawable.ic_star_select);
            subjectButtonLayout.setBackgroundResource(R.drawable.bg_subject_unselect);
            continueButton.setBackgroundResource(R.drawable.bnv_onboarding);
            continueButton.setEnabled(true);
        }

        // Toggles the subject in the view model and restyles the chip. Selected chips get
        // bg_subject_unselect with the filled star, and unselected chips get bg_subject_select
        // with the plain star.
        subjectButtonLayout.setOnClickListener(v -> {
            if (viewModel.getSubjectSelected(subject)) {
                viewModel.setSubjectSelected(subject, false);
                starImageButton.setImageResource(R.drawable.ic_star);
                subjectButtonLayout.setBackgroundResource(R.drawable.bg_subject_select);
            } else {
                viewModel.setSubjectSelected(subject, true);
                starImageButton.setImageResource(R.drawable.ic_star_select);
                subjectButtonLayout.setBackgroundResource(R.drawable.bg_subject_unselect);
            }

            // Continue is enabled exactly when the view model holds at least one selected subject,
            // checked after every toggle.
            if (viewModel.getAuSubjectSelectedList().size() > 0) {
                continueButton.setBackgroundResource(R.drawable.bnv_onboarding);
                continueButton.setEnabled(true);
            } else {
                continueButton.setBackgroundResource(R.drawable.bnv_onboarding_light);
                continueButton.setEnabled(false);
            }
        });
        // Same toggle as the chip layout, so tapping the star or the chip body behaves
        // identically.
        starImageButton.setOnClickListener(v -> {

            if (viewModel.getSubjectSelected(subject)) {
                viewModel.setSubjectSelected(subject, false);
                starImageButton.setImageResource(R.drawable.ic_star);
                subjectButtonLayout.setBackgroundResource(R.drawable.bg_subject_select);
            } else {
                viewModel.setSubjectSelected(subject, true);
                starImageButton.setImageResource(R.drawable.ic_star_select);
                subjectButtonLayout.setBackgroundResource(R.drawable.bg_subject_unselect);

            }

            if (viewModel.getAuSubjectSelectedList().size() > 0) {
                continueButton.setBackgroundResource(R.drawable.bnv_onboarding);
                continueButton.setEnabled(true);
            } else {
                continueButton.setBackgroundResource(R.drawable.bnv_onboarding_light);
                continueButton.setEnabled(false);
            }
        });
        return subjectButtonView;
    }

    public final void goToNextScreen() {
        LoginSession sSession = viewModel.getLoginSession();

        if (sSession.isAuPlusSubscribed()) {
            String expiryDate = sSession.getAuPlusExpiry();
            if (expiryDate != null && expiryDate.length() > 0) {
                int daysLeft = Util.getExpiryDaysLeft(expiryDate);
                if (daysLeft > 0) {
                    String promoValue = sSession.getAuPlusPromo();
                    if (promoValue != null && promoValue.equals("AMRUJL_SIGNUP_7D")) {
                    }
                }

            }
        }

        // The activity-scoped NKitViewModel_l receives a registration login result built from the
        // current user. The next screen is driven by that update, not by this fragment.
        NKitViewModel_l nKitViewModel = new ViewModelProvider(requireActivity()).get(NKitViewModel_l.class);
        LoginModule_l.getInstance().logAnalyticsEvent("sign_up", "method", "Account_created_successfully");
        nKitViewModel.updateLoginResult(true, Controller.instance.getUser_2(), "NKit Register");

    }

    /**
     * Sends the same city and subject preference request as Continue and handles its result the
     * same way, but without the topic subscription step.
     */
    void ddss() {

        viewModel.updateCitySubjectPrefs(getViewLifecycleOwner()).observe(getViewLifecycleOwner(), cityPrefsResponse -> {
            if (cityPrefsResponse != null) {
                if (cityPrefsResponse.status.equals(Status.SUCCESS)) {
                    DefaultResponse defaultResponse = cityPrefsResponse.data;
                    if (defaultResponse != null) {
                        if (defaultResponse.getStatus() == 200) viewModel.setOnboardingNetworkComplete(getViewLifecycleOwner(), true);
                        else viewModel.setOnboardingNetworkComplete(getViewLifecycleOwner(), false);
                    }
                } else if (cityPrefsResponse.status.equals(Status.ERROR)) {
                    viewModel.setOnboardingNetworkComplete(getViewLifecycleOwner(), false);
                    String err = cityPrefsResponse.message;
                    try {
                        if (Utilities.isJSONValid(err)) {
                            DefaultResponse response = new Gson().fromJson(err, DefaultResponse.class);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (cityPrefsResponse.status.equals(Status.LOADING)) {
                }
            }
        });
    }
}
