/*
 * Room DAO for city_table. Inserts replace any row with a conflicting key, deleteAll empties the
 * table, and getAuCities returns LiveData that re-queries when the table changes.
 */
package com.org.AmarUjala.news.src.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.src.entity.AuCity;

import java.util.List;

@Dao
public interface AuCityDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AuCity auCity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AuCity> auCities);

    @Query("DELETE FROM city_table")
    void deleteAll();

    @Query("SELECT * from city_table")
    LiveData<List<AuCity>> getAuCities();
}
