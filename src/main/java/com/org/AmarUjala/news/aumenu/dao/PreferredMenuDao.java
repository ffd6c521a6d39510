package com.org.AmarUjala.news.aumenu.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.aumenu.entity.PreferredMenu;

import java.util.List;

@Dao
public interface PreferredMenuDao {
    @Query("SELECT * from preferred_category_table")
    LiveData<List<PreferredMenu>> getPreferredMenuList();

    /**
     * REPLACE overwrites a stored row with the same primary key, so saving a preference again
     * keeps one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PreferredMenu> preferredMenuList);

    /**
     * Removes only rows with this slug; an unknown slug deletes nothing.
     */
    @Query("DELETE FROM preferred_category_table WHERE slug = :slug")
    void deleteMenu(String slug);

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM preferred_category_table")
    int deleteAll();
}
