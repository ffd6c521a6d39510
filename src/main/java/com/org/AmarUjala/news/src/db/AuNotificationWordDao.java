package com.org.AmarUjala.news.src.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.src.entity.AuNotificationWord;

import java.util.List;

@Dao
public interface AuNotificationWordDao {
    /**
     * Oldest first: NotificationCampHubActivity reverses the list to put the latest on top.
     */
    @Query("SELECT * from camp_notification_table ORDER BY time ASC")
    LiveData<List<AuNotificationWord>> getAlphabetizedWords();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AuNotificationWord auNotificationWord);

    @Query("DELETE FROM camp_notification_table")
    void deleteAll();

    @Query("DELETE FROM camp_notification_table WHERE date(time/1000,'unixepoch','localtime') <= date('now','-2 day')")
    void deleteByTime();

    /**
     * An unknown id updates no row.
     */
    @Query("UPDATE camp_notification_table SET is_story_read = :isStoryRead WHERE id == :id")
    void setStoryRead(boolean isStoryRead, String id);
}
