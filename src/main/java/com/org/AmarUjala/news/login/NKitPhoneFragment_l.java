/*
 * Collects a mobile number and country code, checks it, and asks the activity-scoped
 * NKitViewModel_l to send an OTP, opening NKitOtpFragment_l when the reply body carries status
 * 200. Both view models come from the activity, so the typed number, the chosen country code and
 * the login result are shared with the other login screens. A send runs from the button through
 * isValidData, setPhoneString and nkitSendOtp, whose LiveData is observed and fed to
 * onChangedOtpSendResponse, which maps LOADING, SUCCESS and ERROR to the host's loader and the
 * error text. In a skippable update-mobile flow, a skip button republishes the login result with
 * the skip mark set and the back button is hidden.
 */
package com.org.AmarUjala.news.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.org.AmarUjala.news.LoginModule_l;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.Status;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.entity.LoginResult_l;
import com.org.AmarUjala.news.entity.User_l;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

public class NKitPhoneFragment_l extends Fragment {
  View rootView;
  EditText etPhoneNumber;
  TextView tvNKit1, tvError;
  NKitViewModel_l nKitViewModel;
  Context context;
  LinearLayout llPhoneNumber;
  LoginViewModel_l loginViewModel;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_nkit_phone, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    LoginModule_l.getInstance().logAnalyticsScreenView("EnterMobileNumberScreen", "NKitPhoneFragment");
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Scoping to requireActivity() rather than this fragment is what lets the stored phone and
    // country code outlive this screen, for example across a visit to the OTP screen and back.
    nKitViewModel = new ViewModelProvider(requireActivity()).get(NKitViewModel_l.class);
    loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel_l.class);
    context = getContext();
    rootView = view;
    ImageView btnBack = view.findViewById(R.id.btn_back);
    Button btnSendOtpButton = view.findViewById(R.id.btn_send_otp);
    TextView btnSkip = view.findViewById(R.id.btnSkip);
    LinearLayout rlCountryCode = view.findViewById(R.id.rl_country_code);
    Spinner spinner = view.findViewById(R.id.spinner_country_code);
    etPhoneNumber = view.findViewById(R.id.et_phone_number);
    tvNKit1 = view.findViewById(R.id.tv_nkit_1);
    TextView tvCode = view.findViewById(R.id.tv_code);
    tvError = view.findViewById(R.id.tv_nkit_error);
    llPhoneNumber = view.findViewById(R.id.rl_phone_number);
    String userEnteredPhoneString = nKitViewModel.getPhoneString();
    String userEnteredEmailString = nKitViewModel.getEmailMobileString();
    if (userEnteredPhoneString != null && userEnteredPhoneString.length() > 0) {
      etPhoneNumber.setText(userEnteredPhoneString);
    } else if (userEnteredEmailString != null && userEnteredEmailString.length() > 0) {
      etPhoneNumber.setText(userEnteredEmailString);
    }

    etPhoneNumber.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit clears the error text and resets the box drawable, so an error from
            // isValidData or from the server goes away as soon as the user types.
            tvError.setText("");
            llPhoneNumber.setBackgroundResource(R.drawable.et_box_l);
          }

          @Override
          public void afterTextChanged(Editable s) {

          }
        });

    // The skip button gets its visibility and click handler only when both flags are true;
    // otherwise it keeps its layout state and does nothing.
    if (nKitViewModel.isUpdateMobileFlow() && nKitViewModel.isUpdateMobileSkippable()) {
      btnSkip.setVisibility(View.VISIBLE);
      btnSkip.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The result is taken from LoginViewModel_l when it holds one, else from
          // NKitViewModel_l; if both are null, or the result has no user, a skip tap does nothing.
          LoginResult_l loginResult_l = loginViewModel.getLoginResult().getValue();
          if (loginViewModel.getLoginResult().getValue() != null) {
            loginResult_l = loginViewModel.getLoginResult().getValue();
          } else if (nKitViewModel.getLoginResult().getValue() != null) {
            loginResult_l = nKitViewModel.getLoginResult().getValue();
          }
          if (loginResult_l != null) {
            User_l user_l = loginResult_l.getUser();
            if (user_l != null) {
              user_l.setMobileUpdateSkipped(true);
              // Publishes a success result on NKitViewModel_l's loginResult with the same user,
              // login method and campaign flag, the user now carrying the skip mark.
              nKitViewModel.updateLoginResult(true, user_l, loginResult_l.getLoginMethod(), loginResult_l.isSignUpCampaignAvailed());
            }
          }
        }
      });
      btnBack.setVisibility(View.GONE);
    }

    String[] items = getResources().getStringArray(R.array.nkit_country_code);
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(context, R.layout.spinner_item, items);
    spinner.setAdapter(adapter);
    spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(
              AdapterView<?> adapterView, View view, int i, long l) {
            // Each item must have one character before the code and contain " / ", since the code
            // is cut from index 1 up to that separator: "+91 / India" gives "91". An item without
            // " / " makes indexOf return -1 and substring throw.
            String temp = adapterView.getItemAtPosition(i).toString();
            String code = temp.substring(1, temp.indexOf(" / "));
            nKitViewModel.setSelectedCountryCode(code);
            tvCode.setText(adapterView.getItemAtPosition(i).toString());
          }

          @Override
          public void onNothingSelected(AdapterView<?> adapterView) {
          }
        });

    rlCountryCode.setOnClickListener(v -> spinner.performClick());

    btnBack.setOnClickListener(
        v -> {
          hideKeyboard();
          if (getActivity() != null) {
            getActivity().onBackPressed();
          }
        });

    btnSendOtpButton.setOnClickListener(
        v -> {
          String mobileNumber = etPhoneNumber.getText().toString();
          String phoneCode = nKitViewModel.getSelectedCountryCode();
          if (isValidData(mobileNumber, phoneCode)) {
            // The number is saved before the request, whatever its outcome, so the field can be
            // prefilled from it if this screen is built again.
            nKitViewModel.setPhoneString(mobileNumber);
            // Each valid tap starts a new request with its own observer; observers are tied to the
            // view lifecycle and are dropped when this fragment's view is destroyed.
            LiveData<Resource<DefaultResponse>> defaultResponseResourceLiveData =
                nKitViewModel.nkitSendOtp(getViewLifecycleOwner(), phoneCode, mobileNumber);
            defaultResponseResourceLiveData.observe(
                getViewLifecycleOwner(),
                resource -> {
                  if (resource != null) {
                    onChangedOtpSendResponse(resource);
                  }
                });
          }
        });
  }

  /**
   * For code "91" the number must be exactly 10 characters and also digits with an optional
   * leading "+"; other codes accept any non-empty digit run. "91" with "98765" fails the length
   * check and "91" with "98765 4321" fails the pattern, both showing "Invalid mobile number"; "44"
   * with "+447700" passes. An empty number under "91" gets the length message, not the empty one.
   */
  public Boolean isValidData(String number, String phoneCode) {
    if (phoneCode != null && phoneCode.equals("91") && number != null && number.length() != 10) {
      tvError.setText("Invalid mobile number");
      llPhoneNumber.setBackgroundResource(R.drawable.et_error_box_l);
    } else if (number.matches("\\+?\\d+")) return true;
    else if (number.isEmpty()) {
      tvError.setText("Mobile number cannot be empty");
      llPhoneNumber.setBackgroundResource(R.drawable.et_error_box_l);
    } else {
      tvError.setText("Invalid mobile number");
      llPhoneNumber.setBackgroundResource(R.drawable.et_error_box_l);
    }
    return false;
  }

  /**
   * Hides the soft keyboard from this fragment's view, if any.
   */
  public final void hideKeyboard() {
    View v = this.getView();
    if (v != null) {
      InputMethodManager imm =
          (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null)
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
  }

  /**
   * Success and failure differ from loading only in hiding rather than showing the host loader;
   * all three clear focus, hide the keyboard, empty the error text and reset the box. The cast
   * needs the host activity to be LoginActivity1_l.
   */
  void updateSuccessState() {
    if (getActivity() != null) {
      ((LoginActivity1_l) requireActivity()).hideLoader();
    }
    hideKeyboard();
    clearFieldFocus();
    tvError.setText("");
    llPhoneNumber.setBackgroundResource(R.drawable.et_box_l);
  }

  void updateLoadingState() {
    clearFieldFocus();
    hideKeyboard();
    if (getActivity() != null) {
      ((LoginActivity1_l) requireActivity()).showLoader();
    }
    tvError.setText("");
    llPhoneNumber.setBackgroundResource(R.drawable.et_box_l);
  }

  void updateFailureState() {
    if (getActivity() != null) {
      ((LoginActivity1_l) requireActivity()).hideLoader();
    }
    hideKeyboard();
    clearFieldFocus();
    tvError.setText("");
    llPhoneNumber.setBackgroundResource(R.drawable.et_box_l);
  }

  public void clearFieldFocus() {
    View view = this.getView();
    if (view != null) {
      view.clearFocus();
    }
  }

  void onChangedOtpSendResponse(Resource<DefaultResponse> resource) {
    if (resource.status.equals(Status.SUCCESS)) {
      updateSuccessState();
      DefaultResponse DefaultResponse = resource.data;
      // A SUCCESS with null data runs the success state and nothing else, leaving the user on this
      // screen.
      if (DefaultResponse != null) {
        // Only body status 200 moves on: the server message is toasted and the OTP fragment is
        // added under the tag "NKIT_OTP_FRAGMENT"; any other body status puts the server message
        // in the error field.
        if (DefaultResponse.getStatus() == 200) {
          Toast.makeText(context, DefaultResponse.getMessage(), Toast.LENGTH_SHORT).show();
          if (getActivity() != null) {
            Fragment fragment = new NKitOtpFragment_l();
            LoginUtilities_l.addFragment(
                fragment, "NKIT_OTP_FRAGMENT", getActivity().getSupportFragmentManager());
          }
        } else {
          tvError.setText(DefaultResponse.getMessage());
        }
      }
    } else if (resource.status.equals(Status.LOADING)) {
      updateLoadingState();
    } else if (resource.status.equals(Status.ERROR)) {
      // The failure state clears the error text first, so the server message set next is what
      // stays shown; a null message leaves the field empty.
      updateFailureState();
      String message = resource.message;
      if (message != null) {
        tvError.setText(message);
      }
    }
  }
}
