/*
 * Represents the signed-in account as Gson maps it from a response: names, picture, identifiers
 * and token, e-mails, phone, subscriptions and several onboarding flags. The same object is
 * parceled so it can be handed between components, including inside LoginResult_l. writeToParcel
 * and the Parcel constructor share one fixed field order, and the nested Phone_l, Subscriptions_l
 * and Email_l objects are written and restored through their own Parcelable code. Any field added
 * here must be added to both methods at the same position.
 */
package com.org.AmarUjala.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class User_l implements Parcelable {

    public static final Creator CREATOR = new Creator() {
        @Override
        public User_l createFromParcel(Parcel in) {
            return new User_l(in);
        }

        @Override
        public User_l[] newArray(int size) {
            return new User_l[size];
        }
    };
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("is_loyality")
    private String is_loyality;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("user_pic")
    private String userPic;
    @SerializedName("token")
    private String ssoToken;
    @SerializedName("user_id")
    private String userID;
    @SerializedName("id")
    private String ssoID;
    /**
     * Raw list. The Parcel constructor restores it with Email_l's loader, so its elements are
     * expected to be Email_l objects. It stays null until Gson or a setter fills it.
     */
    @SerializedName("emails")
    private ArrayList emails = null;
    @SerializedName("is_first_time_user")
    private boolean isFirstTimeUser;
    @SerializedName("is_first_30days")
    private boolean isFirst30days;
    @SerializedName("funnel_30_day_status")
    private String funnel30Days;
    @SerializedName("subscriptions")
    @Nullable
    private Subscriptions_l subscriptions;
    @SerializedName("phone")
    @Nullable
    private Phone_l phone;
    /**
     * Int flags from the JSON keys register and update_password, carried unchanged; nothing here
     * interprets their values.
     */
    @SerializedName("register")
    private int shouldRegisterUser;
    @SerializedName("update_password")
    private int updatePassword;
    /**
     * Has no SerializedName, so Gson maps it by its field name. It defaults to false and is
     * parceled like the other flags.
     */
    private boolean isMobileUpdateSkipped = false;

    /**
     * No-argument constructor for building an empty user and filling it through setters.
     */
    public User_l() {

    }

    /**
     * Must read in the exact order writeToParcel writes: e-mail list, token, two ids, names,
     * loyalty string, picture, subscriptions, two flag bytes, phone, two ints, the skip-flag byte
     * and finally funnel30Days.
     */
    public User_l(Parcel in) {
        emails = new ArrayList<>();
        emails = in.readArrayList(Email_l.class.getClassLoader());
        ssoToken = in.readString();
        userID = in.readString();
        ssoID = in.readString();
        firstName = in.readString();
        is_loyality = in.readString();
        lastName = in.readString();
        userPic = in.readString();
        subscriptions = in.readParcelable(Subscriptions_l.class.getClassLoader());
        // Booleans travel as single bytes. Any nonzero byte reads as true, and writeToParcel
        // writes only 1 or 0.
        isFirstTimeUser = in.readByte() != 0;
        isFirst30days = in.readByte() != 0;
        phone = in.readParcelable(Phone_l.class.getClassLoader());
        shouldRegisterUser = in.readInt();
        updatePassword = in.readInt();
        isMobileUpdateSkipped = in.readByte() !=0;
        funnel30Days = in.readString();
    }

    public String getFunnel30Days() {
        return funnel30Days;
    }

    public void setFunnel30Days(String is_funnel_30) {
        this.funnel30Days = is_funnel_30;
    }

    /**
     * There are two setFirstTimeUser overloads, one taking boolean and one taking Boolean. The
     * Boolean overload must not receive null, because assigning it unboxes into the primitive
     * field.
     */
    public void setFirstTimeUser(boolean isFirstTimeUser) {
        this.isFirstTimeUser = isFirstTimeUser;
    }

    public void setFirst30days(boolean isFirst30days) {
        this.isFirst30days = isFirst30days;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public void setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getSsoID() {
        return ssoID;
    }

    public void setSsoID(String ssoID) {
        this.ssoID = ssoID;
    }

    public ArrayList getEmails() {
        return emails;
    }

    public void setEmails(ArrayList data) {
        this.emails = data;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Accessor pair for the is_loyality string, kept as received with no conversion.
     */
    public String getis_loyality1() {
        return is_loyality;
    }

    public void setis_loyality1(String isLoyality) {
        this.is_loyality = isLoyality;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    /**
     * Returns the primitive flag boxed, so the result is never null.
     */
    public Boolean isFirstTimeUser() {
        return isFirstTimeUser;
    }

    public void setFirstTimeUser(Boolean firstTimeUser) {
        isFirstTimeUser = firstTimeUser;
    }

    public Boolean isFirst30days() {
        return isFirst30days;
    }

    public void setisFirst30days(Boolean is_first_30) {
        isFirst30days = is_first_30;
    }

    public Subscriptions_l getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(Subscriptions_l subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Nullable
    public Phone_l getPhone() {
        return phone;
    }

    public void setPhone(@Nullable Phone_l phone) {
        this.phone = phone;
    }

    public int getShouldRegisterUser() {
        return shouldRegisterUser;
    }

    public void setShouldRegisterUser(int shouldRegisterUser) {
        this.shouldRegisterUser = shouldRegisterUser;
    }

    public int getUpdatePassword() {
        return updatePassword;
    }

    public void setUpdatePassword(int updatePassword) {
        this.updatePassword = updatePassword;
    }

    public boolean isMobileUpdateSkipped() {
        return isMobileUpdateSkipped;
    }

    public void setMobileUpdateSkipped(boolean mobileUpdateSkipped) {
        isMobileUpdateSkipped = mobileUpdateSkipped;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list goes through writeList, which tags each element's type so readArrayList can rebuild
     * the Email_l items. The nested Phone_l and Subscriptions_l go through writeParcelable, which
     * accepts null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(emails);
        dest.writeString(ssoToken);
        dest.writeString(userID);
        dest.writeString(ssoID);
        dest.writeString(firstName);
        dest.writeString(is_loyality);
        dest.writeString(lastName);
        dest.writeString(userPic);
        dest.writeParcelable(subscriptions, flags);
        dest.writeByte((byte) (isFirstTimeUser ? 1 : 0));
        dest.writeByte((byte) (isFirst30days ? 1 : 0));
        dest.writeParcelable(phone, flags);
        dest.writeInt(shouldRegisterUser);
        dest.writeInt(updatePassword);
        dest.writeByte((byte) (isMobileUpdateSkipped ? 1 : 0));
        dest.writeString(funnel30Days);
    }

    /**
     * Prints every field in readable form; emails, subscriptions and phone use their own toString.
     */
    public String toString() {
        return "User{" +
                "funnel30Days='" + funnel30Days + '\'' +
                ", ssoToken='" + ssoToken + '\'' +
                ", userID='" + userID + '\'' +
                ", ssoID='" + ssoID + '\'' +
                ", emails=" + emails +
                ", firstName='" + firstName + '\'' +
                ", is_loyality='" + is_loyality + '\'' +
                ", lastName='" + lastName + '\'' +
                ", userPic='" + userPic + '\'' +
                ", isFirstTimeUser=" + isFirstTimeUser +
                ", isFirst30days=" + isFirst30days +
                ", subscriptions=" + subscriptions +
                ", phone=" + phone +
                ", shouldRegisterUser=" + shouldRegisterUser +
                ", updatePassword=" + updatePassword +
                ", isMobileUpdateSkipped=" + isMobileUpdateSkipped +
                '}';
    }
}
