/*
 * Room entity and Gson model for one entry of the dynamic menu, stored in au_dynamic_menu_table.
 * Each field carries both a JSON key and a column name, so one object can be parsed from a
 * response and written straight to the database. Rows are keyed by link.
 */
package com.org.AmarUjala.news.aumenu.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "au_dynamic_menu_table")
public class AuDynamicMenu {

    @SerializedName("image")
    @ColumnInfo(name = "image")
    private String image;

    /**
     * The JSON key titles is stored in the column title, so queries on this table must use the
     * column name rather than the field or JSON name.
     */
    @SerializedName("titles")
    @ColumnInfo(name = "title")
    private String titles;

    /**
     * link is the primary key and must be non-null. Two entries with the same link address the
     * same row, and Room's update and delete calls find the row by this value.
     */
    @SerializedName("link")
    @NonNull
    @ColumnInfo(name = "link")
    @PrimaryKey
    private String link;

    @SerializedName("status")
    @ColumnInfo(name = "status")
    private String status;

    @SerializedName("others")
    @ColumnInfo(name = "others")
    private String others;

    /**
     * Stored under the column subMenu while the JSON key is sub_menu_slug. title_hn is split the
     * same way and is stored as titleHindi.
     */
    @SerializedName("sub_menu_slug")
    @ColumnInfo(name = "subMenu")
    private String subMenuSlug;

    @SerializedName("label")
    @ColumnInfo(name = "label")
    private String label;

    @SerializedName("title_hn")
    @ColumnInfo(name = "titleHindi")
    private String titleHn;

    /**
     * Sets every field from its argument. Room builds rows through this constructor, so the
     * parameter names must keep matching the field names.
     */
    public AuDynamicMenu(String image, String titles, @NonNull String link, String status, String others, String subMenuSlug, String label, String titleHn) {
        this.image = image;
        this.titles = titles;
        this.link = link;
        this.status = status;
        this.others = others;
        this.subMenuSlug = subMenuSlug;
        this.label = label;
        this.titleHn = titleHn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getLink() {
        return link;
    }

    /**
     * Changing link on a stored object changes its key, so a later update targets the row with the
     * new link, not the one it was read from.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getSubMenuSlug() {
        return subMenuSlug;
    }

    public void setSubMenuSlug(String subMenuSlug) {
        this.subMenuSlug = subMenuSlug;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitleHn() {
        return titleHn;
    }

    public void setTitleHn(String titleHn) {
        this.titleHn = titleHn;
    }

    @Override
    public String toString() {
        return "AuMenuData{" +
                "image='" + image + '\'' +
                ", titles='" + titles + '\'' +
                ", link='" + link + '\'' +
                ", status='" + status + '\'' +
                ", others='" + others + '\'' +
                ", subMenuSlug='" + subMenuSlug + '\'' +
                ", label='" + label + '\'' +
                ", titleHn='" + titleHn + '\'' +
                '}';
    }
}
