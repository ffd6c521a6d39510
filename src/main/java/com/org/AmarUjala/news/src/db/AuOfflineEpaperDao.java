package com.org.AmarUjala.news.src.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.src.entity.AuOfflineEpaperWord;

import java.util.List;

@Dao
public interface AuOfflineEpaperDao {
    @Query("SELECT * from offline_table ORDER BY id ASC")
    LiveData<List<AuOfflineEpaperWord>> getAlphabetizedWords();

    /**
     * REPLACE overwrites the row with the same id, so saving an edition again leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AuOfflineEpaperWord auOfflineEpaperWord);

    @Query("DELETE FROM offline_table")
    void deleteAll();
}
