/*
 * Describes one notification as a row of camp_notification_table keyed by id. Each row carries a
 * title, fetch URL, icon, campaign token, a time value and a read flag. Among the private fields,
 * only time and the read flag can change after construction. The public fields are read and
 * written directly.
 */
package com.org.AmarUjala.news.src.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "camp_notification_table")
public class AuNotificationWord {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "fetchURL")
    public String fetchURL;

    @ColumnInfo(name = "icon")
    public String icon;

    @ColumnInfo(name = "campaignToken")
    public String campaignToken;

    /**
     * Boxed Long so the column can hold NULL; getTime may return null, and unboxing it without a
     * check throws NullPointerException.
     */
    @ColumnInfo(name = "time")
    private Long time;

    /**
     * Stored under is_story_read, with Room keeping the boolean as integer 0 or 1.
     */
    @ColumnInfo(name = "is_story_read")
    private boolean isStoryRead;


    /**
     * Argument order differs from field order: id comes fourth, after icon, so positional calls
     * must follow this signature.
     */
    public AuNotificationWord(String title, String fetchURL, String icon,
                              @NonNull String id, String campaignToken, Long time, boolean isStoryRead) {
        this.id = id;
        this.title = title;
        this.fetchURL = fetchURL;
        this.icon = icon;
        this.campaignToken = campaignToken;
        this.time = time;
        this.isStoryRead = isStoryRead;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getCampaignToken() {
        return campaignToken;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public boolean isStoryRead() {
        return isStoryRead;
    }

    @Override
    public String toString() {
        return "AuNotificationWord{" +
                "title='" + title + '\'' +
                ", fetchURL='" + fetchURL + '\'' +
                ", id='" + id + '\'' +
                ", campaignToken='" + campaignToken + '\'' +
                ", icon='" + icon + '\'' +
                ", time=" + time +
                ", isStoryRead=" + isStoryRead +
                '}';
    }

    public void setStoryRead(boolean storyRead) {
        isStoryRead = storyRead;
    }
}
