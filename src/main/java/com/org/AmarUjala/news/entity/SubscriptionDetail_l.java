/*
 * Describes one subscription by its expiry value (JSON key valid_until) and its promo code (key
 * promo), both kept as raw strings. Subscriptions_l holds one of these per product key and parcels
 * them one after the other.
 */
package com.org.AmarUjala.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class SubscriptionDetail_l implements Parcelable {

    public static final Creator CREATOR = new Creator() {
        @Override
        public SubscriptionDetail_l createFromParcel(Parcel source) {
            return new SubscriptionDetail_l(source);
        }

        @Override
        public SubscriptionDetail_l[] newArray(int size) {
            return new SubscriptionDetail_l[size];
        }
    };
    /**
     * Kept as the raw string from JSON; nothing here parses it as a date, so callers must
     * interpret its format themselves.
     */
    @SerializedName("valid_until")
    private String expiryDate;
    @SerializedName("promo")
    private String promoCode;

    /**
     * Field order here must mirror writeToParcel: expiry first, then promo code.
     */
    public SubscriptionDetail_l(Parcel source) {
        expiryDate = source.readString();
        promoCode = source.readString();
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expiryDate);
        dest.writeString(promoCode);
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenates both values into quoted text for logging.
        return "{" +
                "'valid_until''" + expiryDate + '\'' +
                "'promo''" + promoCode + '\'' +
                '}';
    }
}
