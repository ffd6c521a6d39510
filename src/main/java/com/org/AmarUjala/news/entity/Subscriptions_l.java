/*
 * Groups up to two subscription records, one under the JSON key AMRUJL and one under EPAPER, each
 * a SubscriptionDetail_l that may be absent. It is nested inside User_l and parceled as part of
 * it, so its write and read order forms part of User_l's parcel layout.
 */
package com.org.AmarUjala.news.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class Subscriptions_l implements Parcelable {

    public static final Creator CREATOR = new Creator() {
        @Override
        public Subscriptions_l createFromParcel(Parcel source) {
            return new Subscriptions_l(source);
        }

        @Override
        public Subscriptions_l[] newArray(int size) {
            return new Subscriptions_l[size];
        }
    };
    /**
     * Null when the JSON has no AMRUJL entry, so callers of the getter must check it before
     * reading dates or promo codes.
     */
    @SerializedName("AMRUJL")
    @Nullable
    private SubscriptionDetail_l auPlusSubscription;
    @SerializedName("EPAPER")
    @Nullable
    private SubscriptionDetail_l ePaperSubscription;

    /**
     * Reads each entry with SubscriptionDetail_l's loader, in the same order as writeToParcel; a
     * null written there comes back as null here.
     */
    public Subscriptions_l(Parcel source) {
        auPlusSubscription = source.readParcelable(SubscriptionDetail_l.class.getClassLoader());
        ePaperSubscription = source.readParcelable(SubscriptionDetail_l.class.getClassLoader());
    }

    @Nullable
    public SubscriptionDetail_l getAuPlusSubscription() {
        return auPlusSubscription;
    }

    public void setAuPlusSubscription(@Nullable SubscriptionDetail_l auPlusSubscription) {
        this.auPlusSubscription = auPlusSubscription;
    }

    @Nullable
    public SubscriptionDetail_l getePaperSubscription() {
        return ePaperSubscription;
    }

    public void setePaperSubscription(@Nullable SubscriptionDetail_l ePaperSubscription) {
        this.ePaperSubscription = ePaperSubscription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(auPlusSubscription,flags);
        dest.writeParcelable(ePaperSubscription,flags);
    }

    @NonNull
    @Override
    public String toString() {
        // A missing entry prints as the word null.
        return "{" +
                "'AMRUJL':" + auPlusSubscription +
                ", 'EPAPER':" + ePaperSubscription +
                '}';
    }
}
