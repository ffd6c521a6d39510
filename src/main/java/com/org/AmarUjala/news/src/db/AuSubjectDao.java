package com.org.AmarUjala.news.src.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.src.entity.AuSubject;

import java.util.List;

@Dao
public interface AuSubjectDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AuSubject auSubject);

    /**
     * REPLACE overwrites entries with the same key; deleteAll first if entries no longer sent must
     * go.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AuSubject> auSubject);

    @Query("DELETE FROM subject_table")
    void deleteAll();

    @Query("SELECT * from subject_table")
    LiveData<List<AuSubject>> getAuSubjects();
}
