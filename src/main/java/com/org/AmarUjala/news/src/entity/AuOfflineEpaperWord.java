/*
 * Describes one offline e-paper entry as a row of offline_table, keyed by a non-null id, with
 * city, date and icon kept as text in public fields.
 */
package com.org.AmarUjala.news.src.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "offline_table")
public class AuOfflineEpaperWord {

    /**
     * Only id must be non-null; city, date and icon may be null.
     */
    public AuOfflineEpaperWord(String city, String date, @NonNull String id, String icon) {
        this.id = id;
        this.city = city;
        this.date = date;
        this.icon = icon;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "city")
    public String city;

    @ColumnInfo(name = "date")
    public String date;

    @ColumnInfo(name = "icon")
    public String icon;
}
