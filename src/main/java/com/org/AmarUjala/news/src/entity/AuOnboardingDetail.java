/*
 * Tracks one user's onboarding progress as a row of onboarding_detail_table keyed by userId. Both
 * the city step and the subject step have a completion flag and an action string, alongside the
 * chosen city, the chosen subjects and a network completion flag. A new record starts with every
 * step incomplete and nothing chosen; the setters fill it in. selectedCity and selectedSubjects
 * have no @ColumnInfo, so Room stores each in one column through the type converters registered on
 * the database.
 */
package com.org.AmarUjala.news.src.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

@Entity(tableName = "onboarding_detail_table")
public class AuOnboardingDetail {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "userId")
    private String userId;

    @ColumnInfo(name = "isCityObComplete")
    private boolean isCityObComplete;

    /**
     * Null until a city is set; saved through the city converter registered on the database.
     */
    private AuCity selectedCity;

    @ColumnInfo(name = "cityObAction")
    private String cityObAction;

    @ColumnInfo(name = "isSubjectObComplete")
    private boolean isSubjectObComplete;

    /**
     * Saved as JSON text by AuSubjectTypeConverter. An empty or unreadable column reads back as an
     * empty immutable list, while the constructor leaves this field null.
     */
    private List<AuSubject> selectedSubjects;

    @ColumnInfo(name = "subjectObAction")
    private String subjectObAction;

    @ColumnInfo(name = "isOnboardingNetworkComplete")
    private boolean isOnboardingNetworkComplete;

    /**
     * Room builds rows through this single constructor and then fills the remaining private
     * columns through their setters, so each of those setters must stay.
     */
    public AuOnboardingDetail(@NonNull String userId) {
        this.userId = userId;
        // These lines restate Java's defaults to make the starting state explicit: nothing
        // complete, nothing selected, no action recorded.
        this.isCityObComplete = false;
        this.selectedCity = null;
        this.cityObAction = null;
        this.isSubjectObComplete = false;
        this.selectedSubjects = null;
        this.subjectObAction = null;
        this.isOnboardingNetworkComplete = false;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    /**
     * Changing userId changes the primary key, so saving afterwards targets a different row.
     */
    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public boolean isCityObComplete() {
        return isCityObComplete;
    }

    public void setCityObComplete(boolean cityObComplete) {
        isCityObComplete = cityObComplete;
    }

    public AuCity getSelectedCity() {
        return selectedCity;
    }

    public void setSelectedCity(AuCity selectedCity) {
        this.selectedCity = selectedCity;
    }

    public String getCityObAction() {
        return cityObAction;
    }

    public void setCityObAction(String cityObAction) {
        this.cityObAction = cityObAction;
    }

    public boolean isSubjectObComplete() {
        return isSubjectObComplete;
    }

    public void setSubjectObComplete(boolean subjectObComplete) {
        isSubjectObComplete = subjectObComplete;
    }

    public List<AuSubject> getSelectedSubjects() {
        return selectedSubjects;
    }

    public void setSelectedSubjects(List<AuSubject> selectedSubjects) {
        this.selectedSubjects = selectedSubjects;
    }

    public String getSubjectObAction() {
        return subjectObAction;
    }

    public void setSubjectObAction(String subjectObAction) {
        this.subjectObAction = subjectObAction;
    }

    public boolean isOnboardingNetworkComplete() {
        return isOnboardingNetworkComplete;
    }

    public void setOnboardingNetworkComplete(boolean onboardingNetworkComplete) {
        isOnboardingNetworkComplete = onboardingNetworkComplete;
    }

    @Override
    public String toString() {
        return "AuOnboardingDetail{" +
                "userId='" + userId + '\'' +
                ", isCityObComplete=" + isCityObComplete +
                ", selectedCity=" + selectedCity +
                ", cityObAction='" + cityObAction + '\'' +
                ", isSubjectObComplete=" + isSubjectObComplete +
                ", selectedSubjects=" + selectedSubjects +
                ", subjectObAction='" + subjectObAction + '\'' +
                ", isOnboardingNetworkComplete='" + isOnboardingNetworkComplete + '\'' +
                '}';
    }
}
