/*
 * Holds one city both as a row of city_table and as a Gson model of the server's city entries,
 * with @SerializedName mapping the JSON keys to the fields. citySlug is the primary key. citySlug
 * and epaperSlug are final and have no setters, so Room must go through the constructor to rebuild
 * a row.
 */
package com.org.AmarUjala.news.src.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "city_table")
public class AuCity {

    @SerializedName("city")
    @ColumnInfo(name = "title")
    private String title;

    @SerializedName("city_hi")
    @ColumnInfo(name = "titleHindi")
    private String titleHindi;

    @SerializedName("city_slug")
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "citySlug")
    private final String citySlug;

    @SerializedName("type")
    @ColumnInfo(name = "type")
    private String type;

    @SerializedName("epaper_slug")
    @ColumnInfo(name = "epaperSlug")
    private final String epaperSlug;

    public AuCity(String title, String titleHindi, @NonNull String citySlug, String type, String epaperSlug) {
        this.title = title;
        this.titleHindi = titleHindi;
        this.citySlug = citySlug;
        this.type = type;
        this.epaperSlug = epaperSlug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleHindi() {
        return titleHindi;
    }

    public void setTitleHindi(String titleHindi) {
        this.titleHindi = titleHindi;
    }

    @NonNull
    public String getCitySlug() {
        return citySlug;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEpaperSlug() {
        return epaperSlug;
    }

    /**
     * Builds a one-element JSON array by plain string concatenation. For example, slug abc and
     * title Abc give [{"slug": "abc","title": "Abc"}]. titleHindi, type and epaperSlug are left
     * out.
     */
    public String toBodyString() {
        return "[{" +
                "\"slug\": " + "\"" + citySlug + "\"" +
                ",\"title\": " + "\"" + title + "\"" +
                '}' + "]";
    }

    @Override
    public String toString() {
        return "AuCity{" +
                "title='" + title + '\'' +
                ", titleHindi='" + titleHindi + '\'' +
                ", citySlug='" + citySlug + '\'' +
                ", type='" + type + '\'' +
                ", epaperSlug='" + epaperSlug + '\'' +
                '}';
    }
}
