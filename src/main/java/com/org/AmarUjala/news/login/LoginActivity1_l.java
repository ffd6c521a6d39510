/*
 * Hosts the sign-in screen: it starts with the login fragment, starts Adjust tracking, and watches
 * two activity-scoped view models for a successful login result. Each success clears the app cache
 * and the MySharedPref preferences, stores the user's 30-day funnel flags through Controller, then
 * routes the user to one of four places: a sign-up campaign check, an update-password fragment, a
 * phone-entry fragment, or straight out through sendLoginResult. checkCampaign reads whichever
 * view model currently holds a result and continues the same routing once the campaign call
 * answers. The activity ends either by relaunching the app or by returning a result code to its
 * caller, and back presses reset both view models when leaving the phone or password steps.
 */
package com.org.AmarUjala.news.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.google.gson.Gson;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.Interface.INetworkEvent;
import com.org.AmarUjala.news.LoginModule_l;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.Status;
import com.org.AmarUjala.news.callbackAdjust.AdjustLifecycleCallbacks_l;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.entity.LoginResult_l;
import com.org.AmarUjala.news.entity.Phone_l;
import com.org.AmarUjala.news.entity.User_l;
import com.org.AmarUjala.news.src.entity.AuCity;
import com.org.AmarUjala.news.src.entity.AuSubject;
import com.org.AmarUjala.news.src.entity.LocationResponse;
import com.org.AmarUjala.news.src.entity.Onboarding;
import com.org.AmarUjala.news.src.repository.OnboardingRepository;
import com.org.AmarUjala.news.src.ui.CityOnboardingFragment;
import com.org.AmarUjala.news.utils_l.LoginUtilities_l;

import java.io.File;
import java.util.List;

/**
 * Implements INetworkEvent so that completed network calls arrive in onNetworkCallCompleted.
 */
public class LoginActivity1_l extends AppCompatActivity implements INetworkEvent {

    String TAG = "LoginActivity1";
    /**
     * Extras of the launching intent. They are copied into the intent that sendLoginResult or
     * onBackPressed hands back, and stay null when the intent had none.
     */
    Bundle extrasBundle;
    /**
     * Created in onCreate and made non-cancelable, so the user cannot dismiss it while a campaign
     * or registration call is loading. showLoader relies on it being non-null.
     */
    ProgressDialog loadingProgressDialog;
    LoginViewModel_l loginViewModel;
    /**
     * The activity writes the token, mobile number and skippable setting here before adding the
     * phone or password fragment. It also publishes a second stream of login results.
     */
    private NKitViewModel_l nKitViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login1);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // LOGIN_FRAGMENT by itself, so adding it again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new LoginFragment_l(), "LOGIN_FRAGMENT").commit();

        // Adjust is started here, before the event below is tracked.
        adjustIntregation();

        Adjust.trackEvent(new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN"));

        if (getIntent() != null)
            extrasBundle = getIntent().getExtras();

        loadingProgressDialog = new ProgressDialog(this);
        loadingProgressDialog.setCancelable(false);
        loadingProgressDialog.setMessage("Please wait");
        // Both view models are scoped to this activity, so they survive configuration changes and
        // checkCampaign can read their latest values later.
        loginViewModel = new ViewModelProvider(LoginActivity1_l.this).get(LoginViewModel_l.class);
        nKitViewModel = new ViewModelProvider(LoginActivity1_l.this).get(NKitViewModel_l.class);
        loginViewModel.getLoginResult().observe(LoginActivity1_l.this, new Observer<LoginResult_l>() {
            @Override
            public void onChanged(LoginResult_l loginResult) {
                // A failed result is ignored unless its error message is exactly "skip", which is
                // handled in the branch at the bottom.
                if (loginResult != null) {
                    if (loginResult.isLoginStatus()) {
                        // The cache directory and MySharedPref are wiped before any new user state
                        // is written, so values from an earlier session do not remain.
                        deleteCache(LoginActivity1_l.this);
                        LoginActivity1_l.this.getSharedPreferences("MySharedPref", 0).edit().clear().commit();
                        LoginActivity1_l.this.getSharedPreferences("MySharedPref", 0).edit().clear().commit();
                        User_l user = loginResult.getUser();

                        if(user != null) {
                            if(user.getUserID() != null) {
                                Controller.instance.logUseridAnalyticsEvent((user.getUserID()));
                            }

                            // in30days is first set from isFirst30days, and the funnel checks
                            // below may then overwrite it. For example, isFirst30days true with
                            // funnel "completed" ends as false plus a ReadExpired entry, because
                            // equalsIgnoreCase ignores case. Funnel values other than the three
                            // checked keep the isFirst30days value.
                            if(user.isFirst30days() != null)
                                Controller.instance.saveBollanShareperference("in30days", user.isFirst30days());


                            if(user.getFunnel30Days() != null)
                                Controller.instance.saveStringShareperference("Funnel_30_days", user.getFunnel30Days());

                            if(user.getFunnel30Days() != null && user.getFunnel30Days().equalsIgnoreCase("Active")) {
                                Controller.instance.saveBollanShareperference("in30days", Boolean.valueOf(true));
                            }
                            if(user.getFunnel30Days() != null && user.getFunnel30Days().equalsIgnoreCase("Completed")) {
                                Controller.instance.saveBollanShareperference("in30days", Boolean.valueOf(false));
                                Controller.instance.saveStringShareperference("ReadExpired", "subscription expired");
                            }
                            if(user.getFunnel30Days() != null && user.getFunnel30Days().equalsIgnoreCase("Not Enrolled")) {
                                Controller.instance.saveBollanShareperference("in30days", Boolean.valueOf(false));
                            }

                            //code of check if first time sub-user for sign_up_7
                            Boolean isFirstTimeUser = Boolean.valueOf(user.isFirstTimeUser());
                            // A first-time user whose result is not yet marked as campaign-availed
                            // goes through checkCampaign, which then finishes the routing itself.
                            // checkCampaign marks the flag on the shared result object, so if that
                            // same object is delivered again with the flag true, it takes the else
                            // branch.
                            Boolean isInFlowSignUp7 = Boolean.valueOf(loginResult.isSignUpCampaignAvailed());
                            if(isFirstTimeUser.booleanValue() && !isInFlowSignUp7.booleanValue()) {
                                checkCampaign(user);
                            } else {
                                //code of check if first time sub-user for sign_up_7

                                Phone_l phone;
                                // The user may continue without the phone step when the phone
                                // number is non-empty or the mobile update was marked skipped.
                                // Otherwise the phone fragment is added.
                                if (user != null && (null != (phone = user.getPhone()) && null != phone.getNumber()
                                        && phone.getNumber().length() > 0) || user.isMobileUpdateSkipped()) {
                                    // An update-password value of 1 asks for a new password first.
                                    // The national number goes to the view model, and the SSO
                                    // token goes into the fragment's "token" argument.
                                    if (user.getUpdatePassword() == 1 && user.getPhone() != null) {
                                        nKitViewModel.setEmailMobileString(user.getPhone().getNationalNumber());
                                        Fragment nUpdatePassFragment = new UpdatePasswordFragment_l();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("token", user.getSsoToken());
                                        nUpdatePassFragment.setArguments(bundle);
                                        LoginUtilities_l.addFragment(nUpdatePassFragment, "UPDATE_PASSWORD_FRAGMENT", getSupportFragmentManager());
                                    } else {
                                        sendLoginResult(loginResult);
                                    }
                                } else {
                                    //code for retrive sso phone for nkit
                                    Fragment nKitPhoneFragment = new NKitPhoneFragment_l();
                                    // The token and the update-mobile flag are set before the
                                    // fragment is added, so the fragment finds them in the view
                                    // model.
                                    nKitViewModel.setToken(user.getSsoToken());
                                    nKitViewModel.setUpdateMobileFlow(true);

                                    // The phone step cannot be skipped for the one login method
                                    // named in this check. Every other method is skippable,
                                    // including a null method, since equals on the literal returns
                                    // false for null.
                                    if ("Facebook".equals(loginResult.getLoginMethod()))
                                        nKitViewModel.setUpdateMobileSkippable(false);
                                    else nKitViewModel.setUpdateMobileSkippable(true);
                                    LoginUtilities_l.addFragment(nKitPhoneFragment, "NKIT_PHONE_FRAGMENT", getSupportFragmentManager());
                                    //code for retrive sso phone done
                                }
                            }
                        }
                    } else if (loginResult.getErrorMessage() != null && loginResult.getErrorMessage().equals("skip")) {
                        // A skipped login also ends here. sendLoginResult turns the "skip" message
                        // into a Skip extra, or into result code 7 for a caller.
                        sendLoginResult(loginResult);
                    }
                }
            }
        });

        // A second source of results, from nKitViewModel. It does the same cleanup and 30-day
        // bookkeeping but does not log the user id. Failed results from this stream are dropped,
        // with no skip handling.
        nKitViewModel.getLoginResult().observe(LoginActivity1_l.this, new Observer<LoginResult_l>() {
            @Override
            public void onChanged(LoginResult_l loginResult) {
                if (loginResult != null && loginResult.isLoginStatus()) {
                    User_l user = loginResult.getUser();
                    if (user != null) {
                        deleteCache(LoginActivity1_l.this);
                        LoginActivity1_l.this.getSharedPreferences("MySharedPref", 0).edit().clear().commit();
                        LoginActivity1_l.this.getSharedPreferences("MySharedPref", 0).edit().clear().commit();

                        //code of check if first time sub-user
                        Boolean isFirstTimeUser = Boolean.valueOf(user.isFirstTimeUser());

                        if(user.isFirst30days() != null)
                            Controller.instance.saveBollanShareperference("in30days", user.isFirst30days());


                        if(user.getFunnel30Days() != null)
                            Controller.instance.saveStringShareperference("Funnel_30_days", user.getFunnel30Days());

                        if(user.getFunnel30Days() != null && user.getFunnel30Days().equalsIgnoreCase("Active")) {
                            Controller.instance.saveBollanShareperference("in30days", Boolean.valueOf(true));
                        }
                        if(user.getFunnel30Days() != null && user.getFunnel30Days().equalsIgnoreCase("Completed")) {
                            Controller.instance.saveStringShareperference("ReadExpired", "subscription expired");
                            Controller.instance.saveBollanShareperference("in30days", Boolean.valueOf(false));
                        }
                        if(user.getFunnel30Days() != null && user.getFunnel30Days().equalsIgnoreCase("Not Enrolled")) {
                            Controller.instance.saveBollanShareperference("in30days", Boolean.valueOf(false));
                        }

                        Boolean isInFlowSignUp7 = Boolean.valueOf(loginResult.isSignUpCampaignAvailed());
                        // Same campaign gate as the loginViewModel observer: only a first-time
                        // user without the campaign flag goes to checkCampaign.
                        if(isFirstTimeUser.booleanValue() && !isInFlowSignUp7.booleanValue()) {
                            checkCampaign(user);
                        } else {
                            //code of check if first time sub-user
                            if (user.getUpdatePassword() == 1) {
                                Boolean isPhoneWIthUser = false;
                                Phone_l phone = user.getPhone();
                                // A phone counts only when its number is non-null and non-empty.
                                if (null != phone && null != phone.getNumber() && phone.getNumber().length() > 0) {
                                    isPhoneWIthUser = true;
                                }
                                if (isPhoneWIthUser) {
                                    nKitViewModel.setEmailMobileString(user.getPhone().getNationalNumber());
                                    Fragment nUpdatePassFragment = new UpdatePasswordFragment_l();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("token", user.getSsoToken());
                                    nUpdatePassFragment.setArguments(bundle);
                                    LoginUtilities_l.addFragment(nUpdatePassFragment, "UPDATE_PASSWORD_FRAGMENT", getSupportFragmentManager());
                                } else {
                                    sendLoginResult(loginResult);
                                }
                            } else {
                                sendLoginResult(loginResult);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Deletes the app's cache directory recursively. list() returns null when the path is not a
     * readable directory, and then nothing is touched. Any exception is printed and swallowed, so
     * a failed cleanup does not stop the login flow.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir.list() != null) {
                deleteDir2(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first. Children go first because File.delete only removes empty directories,
     * and the first child that fails stops the walk with false, leaving the rest in place. Plain
     * files skip the loop and are deleted directly. The directory passed in is deleted last, so
     * for the cache directory the directory itself goes along with its contents.
     */
    public boolean deleteDir2(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir2(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }

        // The directory is now empty so delete it
        return dir.delete();
    }

    /**
     * Builds a production Adjust config that uses the India URL strategy and starts the SDK with
     * it. The setters after Adjust.onCreate modify the same config object, and the listeners
     * registered below all have empty bodies.
     */
    private void adjustIntregation() {
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN",
                AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setUrlStrategy(AdjustConfig.URL_STRATEGY_INDIA);  // for India
        Adjust.onCreate(config);

        // Activity.registerActivityLifecycleCallbacks exists only from API 29, hence the version
        // check. The callbacks registered here follow this activity's lifecycle.
        if (Build.VERSION.SDK_INT >= 29) {
            registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks_l());
        }
        config.setEventBufferingEnabled(true);
        config.setSendInBackground(true);

        config.setLogLevel(LogLevel.WARN);
        config.setProcessName("com.org.AmarUjala.news");

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {

            }
        });

        config.setDeviceKnown(true);

        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {

            }
        });

        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {

            }
        });

        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {

            }
        });

        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Adjust.onPause and Adjust.onResume tell the SDK when this activity leaves and returns to
        // the foreground, which it uses for session tracking.
        Adjust.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Adjust.onResume();
    }

    /**
     * Hands the finished login back and closes the screen. For example, opened with
     * startActivityForResult, a successful result comes back as code 2 with the original extras
     * plus LoginResult. Opened with plain startActivity, a skipped result relaunches the app with
     * Skip set to true.
     */
    public void sendLoginResult(LoginResult_l loginResult) {
        Intent intent = new Intent();
        // No calling activity means the screen was opened with startActivity, so the app's launch
        // intent is used instead. getLaunchIntentForPackage returns null when no launcher entry
        // exists. In that case nothing below runs and the activity stays open.
        if (getCallingActivity() == null)
            intent = getPackageManager().getLaunchIntentForPackage("com.org.AmarUjala.news");
        if (intent != null) {
            if (extrasBundle != null)
                intent.putExtras(extrasBundle);

            // putExtra requires LoginResult_l to be Parcelable or Serializable. The receiver reads
            // it under the key LoginResult.
            intent.putExtra("LoginResult", loginResult);
            // Without a caller, the app is started as a new activity. With a caller, the result
            // code is 7 when the login status is false, such as a skip, and 2 when it is true.
            if (getCallingActivity() == null) {
                if (loginResult.getErrorMessage() != null && loginResult.getErrorMessage().equals("skip"))
                    intent.putExtra("Skip", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            } else if (!loginResult.isLoginStatus())
                setResult(7, intent);
            else
                setResult(2, intent);
            // finish runs on both paths, but only when an intent was obtained.
            finish();
        }
    }


    /**
     * Sends a NEW_REGISTRATION check with API.ElectionToken and the user id. It runs checkCampaign
     * once a SUCCESS with a non-null body arrives. LOADING shows the dialog, and ERROR only hides
     * it, which ends the flow there.
     */
    void newRestrationConsenr(User_l user) {
        loginViewModel.checkNewRegistartion(this, API.ElectionToken, "NEW_REGISTRATION", user.getUserID()).observe(this,
                new Observer<Resource<DefaultResponse>>() {

                    @Override
                    public void onChanged(Resource<DefaultResponse> defaultResponse) {
                        if (defaultResponse != null) {
                            if (defaultResponse.status.equals(Status.SUCCESS)) {
                                //see if campaign is available or not
                                hideLoader();
                                DefaultResponse response = defaultResponse.data;
                                if (response != null) {
                                    checkCampaign(user);
                                }
                            } else if (defaultResponse.status.equals(Status.LOADING)) {
                                showLoader();
                            }else if (defaultResponse.status.equals(Status.ERROR)) {
                                hideLoader();

                            }
                        }

                    }
                });
    }


    /**
     * Asks the server whether the sign-up campaign applies to this SSO token, then continues the
     * same routing as the login observers. The LOADING, SUCCESS and ERROR states of the returned
     * LiveData drive the dialog and the next screen.
     */
    void checkCampaign(User_l user) {
        loginViewModel.checkSignUpCampaign(this, user.getSsoToken()).observe(this,
                new Observer<Resource<DefaultResponse>>() {

                    @Override
                    public void onChanged(Resource<DefaultResponse> defaultResponse) {
                        if (defaultResponse != null) {
                            // Prefers the result held by loginViewModel and falls back to
                            // nKitViewModel, so routing continues with whichever stream produced
                            // the login. loginResult stays null only when both are empty.
                            LoginResult_l loginResult = loginViewModel.getLoginResult().getValue();
                            if (loginViewModel.getLoginResult().getValue() != null)
                                loginResult = loginViewModel.getLoginResult().getValue();
                            else if (nKitViewModel.getLoginResult().getValue() != null)
                                loginResult = nKitViewModel.getLoginResult().getValue();

                            if (defaultResponse.status.equals(Status.SUCCESS)) {
                                //see if campaign is available or not
                                hideLoader();
                                DefaultResponse response = defaultResponse.data;
                                if (response != null && loginResult != null) {
                                    // A status of 200 in the response body means the campaign was
                                    // granted: the result is marked availed and the campaign
                                    // analytics event is logged. Any other status marks it not
                                    // availed.
                                    if (response.getStatus() == 200) {
                                        loginResult.setSignUpCampaignAvailed(true);
                                        LoginModule_l.getInstance().logAnalyticsEvent("Campaign_AMRUJL_SIGNUP_7D", null);
                                    } else
                                        loginResult.setSignUpCampaignAvailed(false);

                                    User_l user1 = loginResult.getUser();
                                    if (user1 != null) {
                                        Phone_l phone = user1.getPhone();
                                        // Same routing as the login observer. A non-empty phone
                                        // number or a skipped mobile update leads to the password
                                        // step or to the result. Anything else leads to the phone
                                        // fragment.
                                        if ((null != phone && null != phone.getNumber() && phone.getNumber().length() > 0) || user1.isMobileUpdateSkipped()) {
                                            if (user1.getUpdatePassword() == 1 && phone != null) {
                                                //update password flow

                                                //show update password
                                                nKitViewModel.setEmailMobileString(user1.getPhone().getNationalNumber());
                                                Fragment nUpdatePassFragment = new UpdatePasswordFragment_l();
                                                Bundle bundle = new Bundle();
                                                bundle.putString("token", user1.getSsoToken());
                                                nUpdatePassFragment.setArguments(bundle);
                                                LoginUtilities_l.addFragment(nUpdatePassFragment, "UPDATE_PASSWORD_FRAGMENT", getSupportFragmentManager());

                                            } else {
                                                //else return result
                                                sendLoginResult(loginResult);
                                            }
                                        } else {
                                            //code for retrive sso phone for nkit
                                            Fragment nKitPhoneFragment = new NKitPhoneFragment_l();
                                            nKitViewModel.setToken( user1.getSsoToken());
                                            nKitViewModel.setUpdateMobileFlow(true);

                                            if ("Facebook".equals(loginResult.getLoginMethod()))
                                                nKitViewModel.setUpdateMobileSkippable(false);
                                            else
                                                nKitViewModel.setUpdateMobileSkippable(true);

                                            LoginUtilities_l.addFragment(nKitPhoneFragment, "NKIT_PHONE_FRAGMENT", getSupportFragmentManager());
                                            //code for retrive sso phone done
                                        }
                                    } else
                                        sendLoginResult(loginResult);
                                }

                            } else if (defaultResponse.status.equals(Status.LOADING)) {
                                showLoader();
                            } else if (defaultResponse.status.equals(Status.ERROR)) {
                                // On failure the campaign is marked not availed, and routing
                                // continues without the update-password step. The skipped-update
                                // check and the SSO token in this branch are read from the user
                                // argument.
                                hideLoader();
                                if (loginResult != null) {
                                    loginResult.setSignUpCampaignAvailed(false);
                                    if (loginResult.getUser() != null) {
                                        User_l user1 = loginResult.getUser();
                                        Phone_l phone;
                                        if (user1 != null && (null != (phone = user1.getPhone()) && null != phone.getNumber()
                                                && phone.getNumber().length() > 0) || user.isMobileUpdateSkipped()) {
                                            sendLoginResult(loginResult);
                                        } else {
                                            //code for retrive sso phone for nkit
                                            Fragment nKitPhoneFragment = new NKitPhoneFragment_l();
                                            nKitViewModel.setToken( user.getSsoToken());
                                            nKitViewModel.setUpdateMobileFlow(true);

                                            if ("Facebook".equals(loginResult.getLoginMethod()))
                                                nKitViewModel.setUpdateMobileSkippable(false);
                                            else
                                                nKitViewModel.setUpdateMobileSkippable(true);
                                            LoginUtilities_l.addFragment(nKitPhoneFragment, "NKIT_PHONE_FRAGMENT", getSupportFragmentManager());
                                            //code for retrive sso phone done
                                        }
                                    } else
                                        sendLoginResult(loginResult);
                                }
                            }
                        }

                    }
                });
    }


    /**
     * The isFinishing guard keeps a dialog from being shown on an activity that is being torn
     * down. Any exception from show is printed and ignored.
     */
    public void showLoader() {
        try {
            if (!loadingProgressDialog.isShowing() && !isFinishing()) {
                loadingProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing on an activity that is not finishing.
     * Exceptions are printed and ignored.
     */
    void hideLoader() {
        try {
            if (loadingProgressDialog != null && loadingProgressDialog.isShowing() && !isFinishing())
                loadingProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arrive at the activity. Each one is passed on to the fragment tagged
        // LOGIN_FRAGMENT when that fragment exists, and dropped otherwise.
        Fragment loginFragment = getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT");

        if (loginFragment != null)
            loginFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With fragments on the back stack, the fragment shown in the container decides how back
        // is handled. Only the root screen with a caller gets its own result code.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment nKitRegisterFragment = getSupportFragmentManager().findFragmentByTag("NKIT_REGISTER_FRAGMENT");
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

            // From the register fragment, both view models are cleared and the stack is rewound to
            // a new LoginFragment_l. The return skips the default back handling.
            if (nKitRegisterFragment != null && currentFragment instanceof NKitRegisterFragment_l) {
                nKitViewModel.resetViewModel();
                loginViewModel.resetViewModel();
                LoginUtilities_l.replaceUntilFragment(new LoginFragment_l(), "LOGIN_FRAGMENT", getSupportFragmentManager(), "LOGIN_FRAGMENT");
                return;
            } else if (currentFragment instanceof NKitPhoneFragment_l) {
                nKitViewModel.resetViewModel();
                loginViewModel.resetViewModel();
            } else if (currentFragment instanceof UpdatePasswordFragment_l) {
                nKitViewModel.resetViewModel();
                loginViewModel.resetViewModel();
                LoginUtilities_l.replaceUntilFragment(new LoginFragment_l(), "LOGIN_FRAGMENT", getSupportFragmentManager(), "LOGIN_FRAGMENT");
                return;
            }
        } else if (getCallingActivity() != null) {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.org.AmarUjala.news");

            if (intent != null) {
                if (extrasBundle != null)
                    intent.putExtras(extrasBundle);
                setResult(6, intent);
                finish();
            } else
                setResult(4);
        }
        super.onBackPressed();
    }

    @Override
    public void onNetworkCallCompleted(String apiName, String result) {
        // Only non-empty responses whose API name starts with API.ONBOARDING_LOCATION_API are
        // handled. All others fall through the default branch and are ignored.
        if (result != null && !result.isEmpty()) {
            switch (apiName) {
                default:
                    if (apiName.startsWith(API.ONBOARDING_LOCATION_API) ) {
                        Gson gson = new Gson();
                        LocationResponse _response = null;
                        // Gson maps the JSON body onto LocationResponse. A false status or a
                        // missing onboarding block leaves the screen unchanged.
                        _response = gson.fromJson(result, LocationResponse.class);
                        if (_response != null && _response.isStatus()) {
                            Onboarding onboarding = _response.getOnboarding();
                            if (onboarding != null) {
                                List<AuCity> cityList = onboarding.getAuCityList();
                                List<AuSubject> subjectList = onboarding.getAuSubjectList();
                                OnboardingRepository onboardingRepository = new OnboardingRepository(getApplication());
                                // Cities and subjects are stored through OnboardingRepository
                                // before the city fragment is shown.
                                onboardingRepository.insertAll(cityList, subjectList);
                                CityOnboardingFragment cityOnboardingFragment = new CityOnboardingFragment();
                                FragmentManager supportFragmentManager = getSupportFragmentManager();
                                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                // The city fragment is added on top of the container and put on
                                // the back stack under CITY_FRAGMENT, so pressing back removes it
                                // again.
                                transaction.addToBackStack("CITY_FRAGMENT");
                                transaction.add(R.id.container, cityOnboardingFragment, "CITY_FRAGMENT").commit();

                            }
                        }

                    }
                    break;

            }
        }

    }
}
