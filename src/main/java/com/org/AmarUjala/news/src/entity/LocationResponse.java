package com.org.AmarUjala.news.src.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The onboarding location service's answer: a status and the cities and subjects to offer.
 */
public class LocationResponse {

    /**
     * Here status is a JSON boolean, not a code; a missing key reads as false.
     */
    @SerializedName("status")
    private boolean status;
    @SerializedName("onboarding")
    private Onboarding onboarding;

    public boolean isStatus() {
        return status;
    }

    public Onboarding getOnboarding() {
        return onboarding;
    }
}
