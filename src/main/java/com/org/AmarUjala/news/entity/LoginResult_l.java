/*
 * Carries the outcome of a login attempt: whether it succeeded, an error message on failure, the
 * User_l on success, the login method and a sign-up campaign flag. The constructors match the
 * cases: one for failure with a message, and two for success with a user, with or without the
 * campaign flag. As a Parcelable it can be written into a Parcel, and it nests User_l, which nests
 * its own parcelable parts.
 */
package com.org.AmarUjala.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginResult_l implements Parcelable {

    public static final Creator CREATOR = new Creator() {
        @Override
        public LoginResult_l createFromParcel(Parcel source) {
            return new LoginResult_l(source);
        }

        @Override
        public LoginResult_l[] newArray(int size) {
            return new LoginResult_l[size];
        }
    };
    private boolean loginStatus;
    @Nullable
    private String errorMessage;
    @Nullable
    private User_l user;
    private boolean isSignUpCampaignAvailed;
    private String loginMethod;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the booleans come back from
     * readValue as boxed Boolean values and are unboxed by the cast.
     */
    public LoginResult_l(Parcel source) {
        loginStatus = (boolean) source.readValue(Boolean.class.getClassLoader());
        errorMessage = source.readString();
        user = source.readParcelable(User_l.class.getClassLoader());
        isSignUpCampaignAvailed = (boolean) source.readValue(Boolean.class.getClassLoader());
        loginMethod = source.readString();
    }

    public LoginResult_l(Boolean loginStatus, @Nullable User_l user, String loginMethod, boolean isSignUpCampaignAvailed) {
        this.loginStatus = loginStatus;
        this.user = user;
        this.loginMethod = loginMethod;
        this.isSignUpCampaignAvailed = isSignUpCampaignAvailed;
    }

    /**
     * Leaves isSignUpCampaignAvailed at its default of false and errorMessage null.
     */
    public LoginResult_l(Boolean loginStatus, @Nullable User_l user, String loginMethod) {
        this.loginStatus = loginStatus;
        this.user = user;
        this.loginMethod = loginMethod;
    }

    /**
     * Failure form: user and loginMethod stay null, so getUser() returns null here and also after
     * parceling.
     */
    public LoginResult_l(Boolean loginStatus, @Nullable String errorMessage) {
        this.loginStatus = loginStatus;
        this.errorMessage = errorMessage;
    }

    public Boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(Boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Nullable
    public User_l getUser() {
        return user;
    }

    public void setUser(@Nullable User_l user) {
        this.user = user;
    }

    public boolean isSignUpCampaignAvailed() {
        return isSignUpCampaignAvailed;
    }

    public void setSignUpCampaignAvailed(boolean signUpCampaignAvailed) {
        isSignUpCampaignAvailed = signUpCampaignAvailed;
    }

    public String getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(String loginMethod) {
        this.loginMethod = loginMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go through writeValue, which writes a type tag before the value, so the reader must
     * use readValue and not readByte. A null user is written as a null marker and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(loginStatus);
        dest.writeString(errorMessage);
        dest.writeParcelable(user, flags);
        dest.writeValue(isSignUpCampaignAvailed);
        dest.writeString(loginMethod);
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "'loginStatus':" + loginStatus +
                ", 'errorMessage':'" + errorMessage + '\'' +
                ", 'user':'" + user + '\'' +
                ", 'isSignUpCampaignAvailed':'" + isSignUpCampaignAvailed + '\'' +
                ", 'loginMethod':'" + loginMethod + '\'' +
                '}';
    }
}
