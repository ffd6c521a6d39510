/*
 * Represents one topic both as a subject_table row and as a Gson element of the server's topic
 * list. The JSON slug fills titleEnglish, the primary key, and the JSON title fills titleHindi.
 * Rows are therefore unique per slug, and re-inserting a slug through the DAO replaces its Hindi
 * title.
 */
package com.org.AmarUjala.news.src.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "subject_table")
public class AuSubject {

    @SerializedName("slug")
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "titleEnglish")
    private String titleEnglish;

    @SerializedName("title")
    @ColumnInfo(name = "titleHindi")
    private String titleHindi;

    /**
     * titleEnglish has no setter, so this constructor is how Room rebuilds each row it reads.
     */
    public AuSubject(@NonNull String titleEnglish, String titleHindi) {
        this.titleEnglish = titleEnglish;
        this.titleHindi = titleHindi;
    }

    @NonNull
    public String getTitleEnglish() {
        return titleEnglish;
    }

    public String getTitleHindi() {
        return titleHindi;
    }

    public void setTitleHindi(String titleHindi) {
        this.titleHindi = titleHindi;
    }

    @Override
    public String toString() {
        return "AuSubject{" +
                "titleEnglish='" + titleEnglish + '\'' +
                ", titleHindi='" + titleHindi + '\'' +
                '}';
    }
}
