/*
 * Holds one e-mail address from the JSON key "email" and carries it between Android components as
 * a Parcelable. User_l stores a list of these in its emails field, which is why User_l passes this
 * class's loader when it reads that list back.
 */
package com.org.AmarUjala.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

class Email_l implements Parcelable {

    public static final Creator<Email_l> CREATOR = new Creator<Email_l>() {
        @Override
        public Email_l createFromParcel(Parcel in) {
            return new Email_l(in);
        }

        @Override
        public Email_l[] newArray(int size) {
            return new Email_l[size];
        }
    };
    @SerializedName("email")
    private String email;

    /**
     * Reads back the single string that writeToParcel writes.
     */
    public Email_l(Parcel in) {
        email = in.readString();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
    }

    @NonNull
    @Override
    public String toString() {
        return "{'email':'" + email + "'}";
    }
}
