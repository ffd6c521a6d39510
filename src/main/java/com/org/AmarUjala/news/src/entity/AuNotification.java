package com.org.AmarUjala.news.src.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Rows for the notification inbox (NotificationHubActivity), keyed by id; AuNotificationDao marks
 * them read by campaign_token.
 */
@Entity(tableName = "notification_table")
public class AuNotification {

    /**
     * Primary key: a second notification with the same id meets the DAO's conflict rule.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "image")
    public String image;

    @ColumnInfo(name = "campaign_token")
    public String campaignToken;

    /**
     * A boxed Long, so time may be null; check it before unboxing.
     */
    @ColumnInfo(name = "time")
    private Long time;

    @ColumnInfo(name = "is_story_read")
    private boolean isStoryRead;

    /**
     * The argument order differs from the field order: id comes fourth.
     */
    public AuNotification(String title, String url, String image,
                          @NonNull String id, String campaignToken, Long time, boolean isStoryRead) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.image = image;
        this.campaignToken = campaignToken;
        this.time = time;
        this.isStoryRead = isStoryRead;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public Long getTime() {
        return time;
    }

    public boolean isStoryRead() {
        return isStoryRead;
    }
}
