package com.org.AmarUjala.news.src.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row per offline e-paper image, keyed by id. No caller reads its fields yet.
 */
@Entity(tableName = "offline_images_table")
public class AuOfflineImagesEpaperWord {

    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    private String id;

    /**
     * The id is the whole row and its primary key, so it must be non-null and unique.
     */
    public AuOfflineImagesEpaperWord(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }
}
