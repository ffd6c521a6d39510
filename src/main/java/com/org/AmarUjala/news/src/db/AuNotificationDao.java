/*
 * Room DAO for notification_table: replacing inserts, bulk delete, a LiveData listing, marking
 * stories read by campaign, and pruning old rows.
 */
package com.org.AmarUjala.news.src.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.src.entity.AuNotification;

import java.util.List;

@Dao
public interface AuNotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AuNotification auNotification);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AuNotification> auNotification);

    @Query("DELETE FROM notification_table")
    void deleteAll();

    @Query("SELECT * from notification_table")
    LiveData<List<AuNotification>> getAuNotifications();

    /**
     * Updates every row whose campaign_token matches. If none match, nothing changes.
     */
    @Query("UPDATE notification_table SET is_story_read = :isStoryRead WHERE campaign_token == :campaignToken")
    void setStoryRead(boolean isStoryRead, String campaignToken);

    /**
     * time holds milliseconds, so it is divided by 1000 to get Unix seconds before being turned
     * into a local date. A run on day N deletes rows dated N−2 or earlier.
     */
    @Query("DELETE FROM notification_table WHERE date(time/1000,'unixepoch','localtime') <= date('now','-2 day')")
    void deleteByTime();
}
