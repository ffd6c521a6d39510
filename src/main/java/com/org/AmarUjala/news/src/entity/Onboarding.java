/*
 * Gson model for the onboarding payload: city_list fills the city list and topic_list fills the
 * subject list. A key absent from the JSON leaves its list null. Not a Room entity.
 */
package com.org.AmarUjala.news.src.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Onboarding {
    @SerializedName("city_list")
    private List<AuCity> auCityList;

    @SerializedName("topic_list")
    private List<AuSubject> auSubjectList;

    public List<AuCity> getAuCityList() {
        return auCityList;
    }

    public List<AuSubject> getAuSubjectList() {
        return auSubjectList;
    }

    public void setAuCityList(List<AuCity> auCityList) {
        this.auCityList = auCityList;
    }

    public void setAuSubjectList(List<AuSubject> auSubjectList) {
        this.auSubjectList = auSubjectList;
    }
}
