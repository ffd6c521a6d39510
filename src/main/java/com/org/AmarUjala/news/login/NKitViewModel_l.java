/*
 * Holds the login and registration form values and flags that the login fragments share through
 * one activity-scoped instance, and forwards each network call to a single LoginRepository_l,
 * returning its LiveData of Resource unchanged. loginResult carries the outcome of a login;
 * updateLoginResult publishes either a success with the user or a failure with a fixed message.
 * Two calls wrap the token as a Bearer value and loginPhonePassword fills in a default country
 * code. resetViewModel clears most of the state so the next flow starts fresh.
 */
package com.org.AmarUjala.news.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.entity.LoginResponse_l;
import com.org.AmarUjala.news.entity.LoginResult_l;
import com.org.AmarUjala.news.entity.User_l;
import com.org.AmarUjala.news.repository.LoginRepository_l;

public class NKitViewModel_l extends AndroidViewModel {
  /**
   * Plain values set by the fragments as the user moves through the screens; none is checked here,
   * and each stays null until set.
   */
  private String genderString,
      occupationString,
      dob,
      selectedCountryCode,
      phoneString,
      emailMobileString,
      passwordString,
      confirmPasswordString,
      termCondition,
      offerUpdateConsent,
      currentDate,
      token;
  /**
   * Zero means unset: these start at 0 and resetViewModel puts them back to 0.
   */
  private int day, month, year;
  /**
   * These flags choose the path the screens take; NKitPhoneFragment_l shows its skip button only
   * when both update-mobile flags are true.
   */
  private boolean isForgetPasswordFlow, isUpdateMobileFlow, isUpdateMobileSkippable;

  public String getDob() {
    return dob;
  }

  public void setDob(String dob) {
    this.dob = dob;
  }

  public NKitViewModel_l(@NonNull Application application) {
    super(application);
  }

  public String getGenderString() {
    return genderString;
  }

  public void setGenderString(String genderString) {
    this.genderString = genderString;
  }

  public String getOccupationString() {
    return occupationString;
  }

  public void setOccupationString(String occupationString) {
    this.occupationString = occupationString;
  }

  public int getDay() {
    return day;
  }

  public void setDay(int day) {
    this.day = day;
  }

  public int getMonth() {
    return month;
  }

  public void setMonth(int month) {
    this.month = month;
  }

  public int getYear() {
    return year;
  }

  public void setYear(int year) {
    this.year = year;
  }

  public String getSelectedCountryCode() {
    return selectedCountryCode;
  }

  public void setSelectedCountryCode(String selectedCountryCode) {
    this.selectedCountryCode = selectedCountryCode;
  }

  public String getPhoneString() {
    return phoneString;
  }

  public void setPhoneString(String phoneString) {
    this.phoneString = phoneString;
  }

  public String getEmailMobileString() {
    return emailMobileString;
  }

  public void setEmailMobileString(String emailMobileString) {
    this.emailMobileString = emailMobileString;
  }

  public String getPasswordString() {
    return passwordString;
  }

  public void setPasswordString(String passwordString) {
    this.passwordString = passwordString;
  }

  public String getConfirmPasswordString() {
    return confirmPasswordString;
  }

  public void setConfirmPasswordString(String confirmPasswordString) {
    this.confirmPasswordString = confirmPasswordString;
  }

  public String getTermCondition() {
    return termCondition;
  }

  public void setTermCondition(String termCondition) {
    this.termCondition = termCondition;
  }

  public String getOfferUpdateConsent() {
    return offerUpdateConsent;
  }

  public void setOfferUpdateConsent(String offerUpdateConsent) {
    this.offerUpdateConsent = offerUpdateConsent;
  }

  public String getCurrentDate() {
    return currentDate;
  }

  public void setCurrentDate(String currentDate) {
    this.currentDate = currentDate;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * Created in the instance initializer below, so each view model owns one repository that every
   * forwarding method uses.
   */
  LoginRepository_l loginRepository;

  /**
   * Callers get the read-only LiveData type; in this class updateLoginResult and resetViewModel
   * are what write to it.
   */
  public LiveData<LoginResult_l> getLoginResult() {
    return loginResult;
  }

  public MutableLiveData<LoginResult_l> loginResult = new MutableLiveData<>();

  {
    loginRepository = new LoginRepository_l();
  }

  /**
   * Success needs both the flag true and a non-null user, so (true, null, "otp") still publishes a
   * failure with "Login Failed. Please try again later". LiveData.setValue must run on the main
   * thread.
   */
  public void updateLoginResult(
          boolean loginSuccess, User_l userResponse, String loginMethod) {
    if (loginSuccess && userResponse != null) {
      loginResult.setValue(new LoginResult_l(Boolean.TRUE, userResponse, loginMethod));
    } else {
      loginResult.setValue(new LoginResult_l(Boolean.FALSE, "Login Failed. Please try again later"));
    }
  }

  /**
   * Same rule as the three-argument form, with the sign-up campaign flag carried into the success
   * result; the failure result does not carry it.
   */
  public void updateLoginResult(
          boolean loginSuccess, User_l userResponse, String loginMethod, boolean signupCampaignAvailed) {
    if (loginSuccess && userResponse != null) {
      loginResult.setValue(new LoginResult_l(Boolean.TRUE, userResponse, loginMethod, signupCampaignAvailed));
    } else {
      loginResult.setValue(new LoginResult_l(Boolean.FALSE, "Login Failed. Please try again later"));
    }
  }

  /**
   * Forwards every argument in the same order; nothing is checked or stored here.
   */
  public LiveData<Resource<LoginResponse_l>> registerNkit(
      LifecycleOwner lifecycleOwner,
      String name,
      String email,
      String mobile,
      String mobilePrefix,
      String password,
      String gender,
      String dob,
      String newsLetters,
      String offerUpdateConsent) {
    return loginRepository.registerNKit(
        lifecycleOwner,
        name,
        email,
        mobile,
        mobilePrefix,
        password,
        gender,
        dob,
        newsLetters,
        offerUpdateConsent);
  }

  public LiveData<Resource<LoginResponse_l>> registerNkit1(
          LifecycleOwner lifecycleOwner,
          String name,
          String offerUpdateConsent) {
    return loginRepository.registerNKit1(
            lifecycleOwner,
            name,
            offerUpdateConsent);
  }

  public LiveData<Resource<LoginResponse_l>> registerNkitLoyalty(
          LifecycleOwner lifecycleOwner,
          String token, String registeredFrom,String utmSource) {
    return loginRepository.registerNKitLoyalty(
            lifecycleOwner,
            token, registeredFrom,utmSource);
  }

  public LiveData<Resource<DefaultResponse>> NEW_REGISTRATION(
          LifecycleOwner lifecycleOwner,
          String name,
          String mobile,
          String otp) {
    return loginRepository.newRegistration(
            lifecycleOwner,
            name,
            mobile,
            otp);
  }

  /**
   * Called by NKitPhoneFragment_l's send button after its checks pass; the returned LiveData
   * reports loading, success and error for that one request.
   */
  public LiveData<Resource<DefaultResponse>> nkitSendOtp(
          LifecycleOwner lifecycleOwner,
          String countryCode,
          String phoneNumber) {
    return loginRepository.nkitSendOtp(lifecycleOwner, countryCode, phoneNumber);
  }

  public LiveData<Resource<DefaultResponse>> nkitUpdateMobile(
          LifecycleOwner lifecycleOwner,
          String token,
          String countryCode,
          String phoneNumber,
          String otp) {
    // The token goes out as a header value, so "abc" becomes "Bearer abc"; a null token becomes
    // "Bearer null" through string concatenation.
    String bearer = "Bearer " + token;
    return loginRepository.nkitUpdateMobile(lifecycleOwner, bearer, countryCode, phoneNumber, otp);
  }

  public LiveData<Resource<LoginResponse_l>> loginPhonePassword(
      LifecycleOwner lifecycleOwner, String phone, String password) {
    // The country code is the one the phone fragment stored as the selected code, or "91" when
    // none was stored.
    String countryCode = selectedCountryCode != null ? selectedCountryCode : "91";
    return loginRepository.loginPhonePassword(lifecycleOwner, countryCode, phone, password);
  }

  public LiveData<Resource<DefaultResponse>> forgotEmailPassword(
          LifecycleOwner lifecycleOwner,
          String email) {
    return loginRepository.forgotEmailPassword(lifecycleOwner, email);
  }

  public LiveData<Resource<LoginResponse_l>> forgetPasswordMobile(
          LifecycleOwner lifecycleOwner,
          String countryCode,
          String phoneNumber,
          String password) {
    return loginRepository.forgetPasswordMobile(lifecycleOwner, countryCode, phoneNumber, password);
  }

  public LiveData<Resource<LoginResponse_l>> updateNKitPassword(
          LifecycleOwner lifecycleOwner,
          String token,
          String password,
          String confirmPassword,
          String countryCode,
          String phoneNumber) {
    // Same Bearer wrapping as nkitUpdateMobile; the repository takes country code and phone number
    // before the two passwords, unlike this method's own parameter order.
    String bearer = "Bearer " + token;
    return loginRepository.updateNKitPassword(
            lifecycleOwner,
            bearer,
            countryCode,
            phoneNumber,
            password,
            confirmPassword);
  }

  public LiveData<Resource<LoginResponse_l>> nkitVerifyOtp(
          LifecycleOwner lifecycleOwner,
          String otp, String otpRequestId, String countryCode) {
    // Forwards the OTP with its request id and country code; no phone number is passed on this
    // call.
    return loginRepository.nkitVerifyOtp(lifecycleOwner, otp, otpRequestId, countryCode);
  }

  public boolean isForgetPasswordFlow() {
    return isForgetPasswordFlow;
  }

  public void setForgetPasswordFlow(boolean forgetPasswordFlow) {
    isForgetPasswordFlow = forgetPasswordFlow;
  }

  public boolean isUpdateMobileFlow() {
    return isUpdateMobileFlow;
  }

  public void setUpdateMobileFlow(boolean updateMobileFlow) {
    isUpdateMobileFlow = updateMobileFlow;
  }

  public boolean isUpdateMobileSkippable() {
    return isUpdateMobileSkippable;
  }

  public void setUpdateMobileSkippable(boolean updateMobileSkippable) {
    isUpdateMobileSkippable = updateMobileSkippable;
  }

  /**
   * Clears the values and flags the flows write and sets loginResult to null, so its observers
   * receive null; termCondition, offerUpdateConsent and currentDate are left as they were. Because
   * of setValue it must run on the main thread.
   */
  public void resetViewModel() {
    token = null;
    isForgetPasswordFlow = false;
    isUpdateMobileFlow = false;
    genderString = null;
    occupationString = null;
    day = 0;
    month = 0;
    year = 0;
    dob = null;
    selectedCountryCode = null;
    phoneString = null;
    emailMobileString = null;
    passwordString = null;
    confirmPasswordString = null;
    loginResult.setValue(null);
    isUpdateMobileSkippable = false;
  }
}
