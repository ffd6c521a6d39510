/*
 * Lets the user pick at most one city during onboarding, then opens the subject step. Cities
 * arrive through the activity-scoped OnboardingViewModel's LiveData and fill a RecyclerView once.
 * A city can also be picked from an autocomplete search, which moves it to the top of the list.
 * The view model holds the selection that list taps, search picks and the chip helpers all toggle:
 * each selection enables the continue button and each deselection disables it. Continuing stores
 * the city's e-paper slug and subscribes to a per-city push topic before adding
 * SubjectOnboardingFragment, while skip goes there directly, both forwarding the Skip and isLogout
 * flags from the activity's intent.
 */
package com.org.AmarUjala.news.src.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.Notifications.FCMUtility;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.EpaperSession;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.src.entity.AuCity;
import com.org.AmarUjala.news.src.ui.Adapter.CityListAdapter;
import com.org.AmarUjala.news.src.ui.Adapter.OnboardingSearchAdapter;
import com.org.AmarUjala.news.src.viewmodel.OnboardingViewModel;

import java.util.ArrayList;
import java.util.List;

public class CityOnboardingFragment extends Fragment {

    Button continueButton;

    AutoCompleteTextView autoCompleteTextView;

    Context context;

    RecyclerView cityListLayout;

    LinearLayoutManager linearLayoutManager;

    String epaperStroyUrl = "";
    View rootView;


    /**
     * Both are false until onViewCreated copies them from the host activity's intent extras.
     * goToNextScreen passes them on as arguments to the subject step.
     */
    Boolean Skip, isLogout;

    private OnboardingViewModel viewModel;

    /**
     * The same list instance is given to CityListAdapter. This fragment changes it in place and
     * then calls notifyDataSetChanged to refresh the rows.
     */
    private List<AuCity> auCitiesList;
    private ConstraintLayout clCityLayout;

    private ProgressBar pbCity;

    MaterialButton skipButton;

    ImageButton backButton;

    private CityListAdapter cityListAdapter;

    private LoginSession mLoginSession;

    public CityOnboardingFragment() {
        this.auCitiesList = new ArrayList<>();
        this.Skip = false;
        this.isLogout = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.city_onboarding_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Controller.instance.trackScreenFirebase("CityOnboardingScreen", "CityOnboardingFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoginSession = new LoginSession(requireActivity());
        Skip = requireActivity().getIntent().getBooleanExtra("Skip", false);
        isLogout = requireActivity().getIntent().getBooleanExtra("isLogout", false);
        viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        context = getContext();
        rootView = view;
        continueButton = view.findViewById(R.id.city_continue);
        cityListLayout = view.findViewById(R.id.city_list_Layout);
        pbCity = view.findViewById(R.id.pb_city);
        clCityLayout = view.findViewById(R.id.cl_city_layout);
        skipButton = view.findViewById(R.id.skip_button);
        backButton = view.findViewById(R.id.back_button);

        autoCompleteTextView = view.findViewById(R.id.autoCompleteTextView);
        // Suggestions appear only after two characters are typed.
        autoCompleteTextView.setThreshold(2);
        linearLayoutManager = new LinearLayoutManager(requireContext());
        // Declares the RecyclerView's own size independent of its contents, so adapter changes
        // need not relayout the view itself.
        cityListLayout.setHasFixedSize(true);
        cityListLayout.setLayoutManager(linearLayoutManager);

        // The spinner stays up until the observer below receives a non-empty city list.
        pbCity.setVisibility(View.VISIBLE);

        cityListAdapter = new CityListAdapter(auCitiesList, new CityListAdapter.ItemClickListener() {
            @Override
            public void itemClick(AuCity auCity, int pos) {

                // Tapping the city that is already selected deselects it and disables continue.
                // Tapping any other city replaces the selection. The refresh afterwards rebinds
                // the rows so the earlier pick loses its highlight.
                if (viewModel.isCitySelected() && viewModel.getSelectedAuCity().equals(auCity)) {
                    viewModel.setSelectedAuCity(null);
                    viewModel.setIsCitySelected(false);
                    continueButton.setBackgroundResource(R.drawable.bnv_onboarding_light);
                    continueButton.setEnabled(false);
                    cityListAdapter.firstTimeClick = false;
                } else {
                    continueButton.setBackgroundResource(R.drawable.bnv_onboarding);
                    continueButton.setEnabled(true);
                    viewModel.setIsCitySelected(true);
                    viewModel.setSelectedAuCity(auCity);
                    cityListAdapter.firstTimeClick = true;
                }
                cityListAdapter.notifyDataSetChanged();

            }
        });
        cityListLayout.setAdapter(cityListAdapter);

        // Every emission rebuilds the search adapter, but cities are copied in only while the
        // shown list is empty, so a later emission does not add duplicates.
        viewModel.getAuCityList().observe(getViewLifecycleOwner(), res -> {

            if (res != null) {
                int size = res.size();

                OnboardingSearchAdapter onboardingSearchAdapter = new OnboardingSearchAdapter(requireContext(), R.layout.city_onboarding_search_dialog, res);
                autoCompleteTextView.setAdapter(onboardingSearchAdapter);
                autoCompleteTextView.setOnItemClickListener((adapterView, view1, i, l) -> {
                            Object obj = adapterView.getItemAtPosition(i);
                            if (obj instanceof AuCity) {
                                AuCity city = (AuCity) obj;
                                // The pick is found with equals and moved to index 0, so for
                                // example the fifth city becomes the first. It is then selected as
                                // a list tap would select it, and the query is cleared with the
                                // keyboard hidden.
                                int position = auCitiesList.indexOf(city);
                                auCitiesList.remove(position);
                                auCitiesList.add(0, city);

                                viewModel.setIsCitySelected(true);
                                viewModel.setSelectedAuCity(city);
                                cityListAdapter.firstTimeClick = true;
                                cityListAdapter.notifyDataSetChanged();
                                continueButton.setBackgroundResource(R.drawable.bnv_onboarding);
                                continueButton.setEnabled(true);
                                autoCompleteTextView.setText("");
                                autoCompleteTextView.clearFocus();
                                hideKeyboard();
                            }
                        }
                );

                if (auCitiesList.size() == 0) {
                    for (int i = 0; i < size; i++) {
                        auCitiesList.add(res.get(i));
                    }
                    // If the source list was empty, the spinner keeps showing and the list stays
                    // hidden.
                    if (auCitiesList.size() > 0) {
                        pbCity.setVisibility(View.GONE);
                        cityListLayout.setVisibility(View.VISIBLE);
                        cityListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        continueButton.setOnClickListener(v -> {
            if (viewModel.isCitySelected()) {
                // Completion is recorded as "CONTINUE" here, against "SKIP" from the skip button.
                viewModel.setCityOnboardingComplete("CONTINUE");
                EpaperSession epaper = new EpaperSession(context);
                if (viewModel.isCitySelected()) {
                    String slug = viewModel.getSelectedAuCity().getEpaperSlug();
                    // A missing or empty slug is stored as null instead of an empty string.
                    if (slug != null && slug.length() > 0)
                        epaper.setEPaperSlug(slug);
                    else {
                        epaper.setEPaperSlug(null);
                    }
                    FCMUtility os = new FCMUtility();
                    List<String> broadcastTopicList = new ArrayList<>();
                    // The topic is the city slug with hyphens turned into underscores and a prefix
                    // added. For example, slug "new-delhi" gives "amarujala_new_delhi". Only this
                    // one topic is passed on, and updateTopics is skipped when the fragment has no
                    // context.
                    String broadCastCity = "amarujala_" + viewModel.getSelectedAuCity().getCitySlug().replace("-", "_");
                    broadcastTopicList.add(broadCastCity);
                    if (context != null)
                        os.updateTopics(context, broadcastTopicList);
                } else {
                    epaper.setEPaperSlug(null);
                }

                goToNextScreen();
            } else {
                Toast.makeText(context, "Please select at least one city to proceed.", Toast.LENGTH_SHORT).show();
            }

        });

        skipButton.setOnClickListener(v -> {
            // Skipping leaves any selection in the view model as it is and does not touch the
            // e-paper slug or push topics.
            viewModel.setCityOnboardingComplete("SKIP");
            goToNextScreen();
        });

        backButton.setOnClickListener(v -> {
            // The keyboard is hidden before back is handled, while the view still exists, because
            // hideKeyboard does nothing once getView() returns null.
            hideKeyboard();
            if (getActivity() != null)
                getActivity().onBackPressed();
        });

    }

    //create the dynamic city buttons to select by user
    public final View cityButton(Context context, View v, AuCity auCities) {
        FlexboxLayout citySelectLayout = v.findViewById(R.id.city_list_Layout);

        // The FlexboxLayout parent only supplies layout params. The item is inflated unattached,
        // so the caller must add the returned view.
        View cityButton = LayoutInflater.from(context).inflate(R.layout.city_not_selected_item, citySelectLayout, false);
        ConstraintLayout cityNameLayout = cityButton.findViewById(R.id.city_name_layout);
        TextView cityName = cityButton.findViewById(R.id.city_name);
        ImageButton selectButton = cityButton.findViewById(R.id.ib_city_select);

        cityName.setText(auCities.getTitleHindi());
        // Tapping the currently selected city clears selected_city_layout and the view-model
        // selection and disables continue. Any other tap makes this city the selection through
        // selectedCityButton.
        cityNameLayout.setOnClickListener(view -> {
            hideKeyboard();
            if (viewModel.isCitySelected()) {
                if (viewModel.getSelectedAuCity().equals(auCities)) {
                    LinearLayout layout = v.findViewById(R.id.selected_city_layout);
                    layout.removeAllViews();
                    viewModel.setSelectedAuCity(null);
                    viewModel.setIsCitySelected(false);
                    continueButton.setBackgroundResource(R.drawable.bnv_onboarding_light);
                    continueButton.setEnabled(false);
                } else {
                    selectedCityButton(context, v, auCities);
                }
            } else {
                selectedCityButton(context, v, auCities);
            }
        });

        // The select icon uses the same toggle as the name area, so both targets behave alike.
        selectButton.setOnClickListener(view -> {
            hideKeyboard();
            if (viewModel.isCitySelected()) {
                if (viewModel.getSelectedAuCity().equals(auCities)) {
                    LinearLayout layout = v.findViewById(R.id.selected_city_layout);
                    layout.removeAllViews();
                    viewModel.setSelectedAuCity(null);
                    viewModel.setIsCitySelected(false);
                    continueButton.setBackgroundResource(R.drawable.bnv_onboarding_light);
                    continueButton.setEnabled(false);
                } else {
                    selectedCityButton(context, v, auCities);
                }
            } else {
                selectedCityButton(context, v, auCities);
            }
        });

        return cityButton;
    }

    //change the button to selected view
    public final void selectedCityButton(Context context, View v, AuCity auCities) {
        LinearLayout cityLayout = v.findViewById(R.id.selected_city_layout);
        // The chip is inflated before the container is cleared. Clearing keeps at most one
        // selected chip shown.
        View selectedCityButton = LayoutInflater.from(context).inflate(R.layout.city_selected_item, cityLayout, false);
        cityLayout.removeAllViews();

        TextView selectedCityName = selectedCityButton.findViewById(R.id.city_selected_txt);
        // The Hindi title gets one space of padding on each side inside the chip.
        selectedCityName.setText(" " + auCities.getTitleHindi() + " ");
        viewModel.setIsCitySelected(true);
        viewModel.setSelectedAuCity(auCities);

        ImageButton removeCity = selectedCityButton.findViewById(R.id.ib_city_select);
        // The chip's remove icon undoes the selection just as tapping the selected city again
        // does.
        removeCity.setOnClickListener(view -> {
            cityLayout.removeAllViews();
            viewModel.setIsCitySelected(false);
            viewModel.setSelectedAuCity(null);
            continueButton.setBackgroundResource(R.drawable.bnv_onboarding_light);
            continueButton.setEnabled(false);
        });
        cityLayout.addView(selectedCityButton);
        continueButton.setBackgroundResource(R.drawable.bnv_onboarding);
        continueButton.setEnabled(true);
    }

    public final void hideKeyboard() {
        // Uses the fragment's root view window token, so nothing happens before the view is
        // created or after it is destroyed. It also depends on the context field set in
        // onViewCreated.
        View focusView = getView();
        if (focusView != null) {
            InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null) {
                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                keyboard.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public final void goToNextScreen() {
        // Without an attached activity the call does nothing.
        if (getActivity() != null) {
            Bundle bd = new Bundle();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment subjectFragment = new SubjectOnboardingFragment();
            hideKeyboard();
            // The subject fragment is added on top in R.id.container instead of replacing this
            // one. The back-stack entry lets back return to the city screen.
            ft.add(R.id.container, subjectFragment, "SUBJECT_FRAGMENT");
            ft.addToBackStack("SUBJECT_FRAGMENT");
            bd.putBoolean("isLogout", isLogout);
            bd.putBoolean("Skip", Skip);
            // Arguments are set before commit so the subject fragment has Skip and isLogout when
            // it is created.
            subjectFragment.setArguments(bd);
            ft.commit();
        }

    }


}
