package com.org.AmarUjala.news.aumenu.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.aumenu.entity.AuDynamicMenu;

import java.util.List;

/**
 * REPLACE overwrites a stored row with the same primary key, so inserting a menu list again
 * updates it in place.
 */
@Dao
public interface AuDynamicMenuDao {
    @Query("SELECT * from au_dynamic_menu_table")
    LiveData<List<AuDynamicMenu>> getAuDynamicMenu();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AuDynamicMenu> auDynamicMenuList);

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM au_dynamic_menu_table")
    int deleteAll();
}
