/*
 * Holds the login state for a login screen and passes each network call straight to a repository
 * created in the constructor. Three sign-in calls (email and password, Google token, Facebook
 * token) and two campaign or registration checks each return the repository's LiveData for the
 * caller to observe. The campaign and registration calls first prefix the raw token with "Bearer
 * ". The login outcome is published separately through loginResult by updateLoginResult, and
 * resetViewModel clears it together with the campaign result.
 */
package com.org.AmarUjala.news.login;

import android.app.Application;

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

public class LoginViewModel_l extends AndroidViewModel {

    /**
     * Public and mutable, so code outside the class can post to it directly; getLoginResult hands
     * out the same object as read-only LiveData within the package.
     */
    public MutableLiveData<LoginResult_l> loginResult = new MutableLiveData<>();
    private MutableLiveData<Resource<DefaultResponse>> campaignResult = new MutableLiveData<>();
    /**
     * Starts as true; only the setter changes it, and resetViewModel leaves it as it is.
     */
    private boolean showOneTapUI = true;
    private LoginRepository_l loginRepository;

    LiveData<LoginResult_l> getLoginResult() {
        return loginResult;
    }

    public LiveData<Resource<LoginResponse_l>> loginEmailPassword(LifecycleOwner lifecycleOwner, String email, String password) {
        return loginRepository.loginEmailPassword(lifecycleOwner, email, password);
    }

    public LiveData<Resource<LoginResponse_l>> loginGoogle(LifecycleOwner lifecycleOwner, String token) {
        return loginRepository.loginGoogle(lifecycleOwner, token);
    }

    public LiveData<Resource<LoginResponse_l>> loginFacebook(LifecycleOwner lifecycleOwner, String token) {
        return loginRepository.loginFacebook(lifecycleOwner, token);
    }

    /**
     * A success result needs both success true and a non-null user. Otherwise loginMethod must not
     * be null, since contains is called on it. For example, success true with a null user and
     * loginMethod "google_skip" yields a failed result tagged "skip", not the error message.
     */
    public void updateLoginResult(boolean success, User_l user, String loginMethod) {

        if (success && user != null) {
            loginResult.setValue(new LoginResult_l(true, user, loginMethod));
        } else {
            if (loginMethod.contains("skip")) {
                loginResult.setValue(new LoginResult_l(false, "skip"));
            } else {
                loginResult.setValue(new LoginResult_l(false, "Login Failed. Please try again later"));
            }
        }
    }

    public LiveData<Resource<DefaultResponse>> getCampaignResult() {
        return campaignResult;
    }

    public LiveData<Resource<DefaultResponse>> checkSignUpCampaign(LifecycleOwner lifecycleOwner, String token) {
        // For token "abc" the repository receives "Bearer abc".
        String bearerToken = "Bearer " + token;
        return loginRepository.checkSignUpCampaign(lifecycleOwner, bearerToken);
    }

    public LiveData<Resource<DefaultResponse>> checkNewRegistartion(LifecycleOwner lifecycleOwner, String nKitToken, String appuuid, String couponCode) {
        String bearerToken = "Bearer " + nKitToken;
        return loginRepository.newRegistration(lifecycleOwner, bearerToken, appuuid, couponCode);
    }

    public LoginViewModel_l(Application application) {
        super(application);
        loginRepository = new LoginRepository_l();
    }

    public boolean isShowOneTapUI() {
        return showOneTapUI;
    }

    public void setShowOneTapUI(boolean showOneTapUI) {
        this.showOneTapUI = showOneTapUI;
    }

    /**
     * Both values are set to null, so active observers are notified with null and must handle it;
     * showOneTapUI is kept.
     */
    public void resetViewModel() {
        loginResult.setValue(null);
        campaignResult.setValue(null);
    }
}
