/*
 * Room entity and Gson model for one preferred city or category, stored in
 * preferred_category_table and keyed by slug. The two flags tell which kind the entry is, and
 * toBodyString shapes the entry for the preferences update request.
 */
package com.org.AmarUjala.news.aumenu.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "preferred_category_table")
public class PreferredMenu {

    @SerializedName("title")
    @ColumnInfo(name = "title")
    private String title;

    @SerializedName("slug")
    @NonNull
    @ColumnInfo(name = "slug")
    @PrimaryKey
    private String slug;

    /**
     * These flags carry no SerializedName, so Gson maps them by the field names isCity and
     * isCategory.
     */
    @ColumnInfo(name = "isCity")
    private Boolean isCity;

    @ColumnInfo(name = "isCategory")
    private Boolean isCategory;

    @SerializedName("full_slug")
    @ColumnInfo(name = "full_slug")
    private String fullSlug;

    /**
     * The primitive booleans are boxed into the flags, so objects built here never hold null in
     * them.
     */
    public PreferredMenu(String title, @NonNull String slug, String fullSlug, boolean isCity, boolean isCategory) {
        this.title = title;
        this.slug = slug;
        this.isCity = isCity;
        this.isCategory = isCategory;
        this.fullSlug = fullSlug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public Boolean getCity() {
        return isCity;
    }

    public void setCity(Boolean city) {
        isCity = city;
    }

    public Boolean getCategory() {
        return isCategory;
    }

    public void setCategory(Boolean category) {
        isCategory = category;
    }

    /**
     * Builds a one-element JSON array by joining strings. For example, slug delhi and title Delhi
     * give [{"slug": "delhi","title": "Delhi"}]. fullSlug and the flags are left out.
     */
    public String toBodyString() {
        return "[{\"slug\": \"" + slug + "\",\"title\": \"" + title + "\"}]";
    }

    public String getFullSlug() {
        return fullSlug;
    }

    public void setFullSlug(String fullSlug) {
        this.fullSlug = fullSlug;
    }
}
