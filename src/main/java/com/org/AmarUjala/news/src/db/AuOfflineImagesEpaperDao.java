package com.org.AmarUjala.news.src.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.src.entity.AuOfflineImagesEpaperWord;

import java.util.List;

@Dao
public interface AuOfflineImagesEpaperDao {
    /**
     * id is a string, so the order is by text: "10" sorts before "9".
     */
    @Query("SELECT * from offline_images_table ORDER BY id ASC")
    LiveData<List<AuOfflineImagesEpaperWord>> getAlphabetizedWords();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AuOfflineImagesEpaperWord auOfflineImagesEpaperWord);

    @Query("DELETE FROM offline_images_table")
    void deleteAll();
}
