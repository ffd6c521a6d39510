/*
 * Models a phone number as three strings mapped from the JSON keys national_number, country_prefix
 * and number, and parcels them so a User_l can carry its phone across components. User_l reads it
 * back with this class's loader through readParcelable, and holds null when no phone is present.
 */
package com.org.AmarUjala.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Phone_l implements Parcelable {

    public static final Creator CREATOR = new Creator() {
        @Override
        public Phone_l createFromParcel(Parcel source) {
            return new Phone_l(source);
        }

        @Override
        public Phone_l[] newArray(int size) {
            return new Phone_l[size];
        }
    };
    @SerializedName("national_number")
    private String nationalNumber;
    @SerializedName("country_prefix")
    private String countryPrefix;
    @SerializedName("number")
    private String number;

    /**
     * Reads the three strings in the order writeToParcel writes them: national number, country
     * prefix, full number. Changing the order on only one side would silently shuffle the values.
     */
    public Phone_l(Parcel source) {
        nationalNumber = source.readString();
        countryPrefix = source.readString();
        number = source.readString();
    }

    public String getNationalNumber() {
        return nationalNumber;
    }

    public void setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
    }

    public String getCountryPrefix() {
        return countryPrefix;
    }

    public void setCountryPrefix(String countryPrefix) {
        this.countryPrefix = countryPrefix;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(nationalNumber);
         dest.writeString(countryPrefix);
         dest.writeString(number);
    }

    @NonNull
    @Override
    public String toString() {
        // Builds quoted, JSON-like text of the three values for logging or display.
        return "{" +
                "'national_number':'" + nationalNumber + '\'' +
                ", 'country_prefix':'" + countryPrefix + '\'' +
                ", 'number''" + number + '\'' +
                '}';
    }
}
