package com.org.AmarUjala.news.src.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.src.entity.AuCity;
import com.org.AmarUjala.news.src.entity.AuOnboardingDetail;
import com.org.AmarUjala.news.src.entity.AuSubject;

import java.util.List;

@Dao
public interface AuOnboardingDao {
    /**
     * The LiveData holds null until a row for this userId exists, hence initialize first.
     */
    @Query("SELECT * from onboarding_detail_table WHERE userId = :userId")
    LiveData<AuOnboardingDetail> getAuOnboardingDetail(String userId);

    /**
     * IGNORE keeps an existing user's progress when onboarding starts again.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void initialize(AuOnboardingDetail auOnboardingDetail);

    /**
     * OnboardingRepository passes (complete, "CONTINUE"/"SKIP", city, userId) in this order.
     */
    @Query("UPDATE onboarding_detail_table SET isCityObComplete = :isComplete, cityObAction = :action, selectedCity = :auCity WHERE userId = :userId")
    void setCityOnboardingComplete(boolean isComplete, String action, AuCity auCity, String userId);

    /**
     * Room needs type converters for AuCity and List<AuSubject> to store them in one column each.
     */
    @Query("UPDATE onboarding_detail_table SET isSubjectObComplete = :isComplete, subjectObAction = :action, selectedSubjects = :auSubjectList WHERE userId = :userId")
    void setSubjectOnboardingComplete(boolean isComplete, String action, List<AuSubject> auSubjectList, String userId);

    /**
     * Like the other updates, this changes only an existing row; before initialize it does
     * nothing.
     */
    @Query("UPDATE onboarding_detail_table SET isOnboardingNetworkComplete = :isComplete WHERE userId = :userId")
    void setOnboardingNetworkComplete(boolean isComplete, String userId);
}
