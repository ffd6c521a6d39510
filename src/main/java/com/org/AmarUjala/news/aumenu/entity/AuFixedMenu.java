/*
 * Room entity and Gson model for one fixed menu entry in au_fixed_menu_table. Its fields, JSON
 * keys and column names are the same as the dynamic menu's, but rows go to a separate table. Each
 * entry is identified by its link.
 */
package com.org.AmarUjala.news.aumenu.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "au_fixed_menu_table")
public class AuFixedMenu {

    @SerializedName("image")
    @ColumnInfo(name = "image")
    private String image;

    /**
     * JSON titles maps to the column title. Any query or migration on this table must use the
     * column names, which differ from the field names here and for subMenu and titleHindi.
     */
    @SerializedName("titles")
    @ColumnInfo(name = "title")
    private String titles;

    /**
     * The primary key is link and cannot be null. Entries sharing a link occupy one row, and Room
     * update or delete calls match rows on it.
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
     * sub_menu_slug from JSON lands in the column subMenu. title_hn lands in titleHindi.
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
     * Room reads rows through this constructor by matching parameter names to fields, so renaming
     * a parameter or field breaks that match.
     */
    public AuFixedMenu(String image, String titles, @NonNull String link, String status, String others, String subMenuSlug, String label, String titleHn) {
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
     * Reassigning link alters the key, so the object no longer points at the row it came from.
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
