package com.org.AmarUjala.news.aumenu.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.org.AmarUjala.news.aumenu.entity.AuFixedMenu;

import java.util.List;

/**
 * REPLACE overwrites a stored row with the same primary key, so inserting a menu list again
 * updates it in place.
 */
@Dao
public interface AuFixedMenuDao {
    @Query("SELECT * from au_fixed_menu_table")
    LiveData<List<AuFixedMenu>> getAuFixedMenu();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<AuFixedMenu> auFixedMenuList);

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM au_fixed_menu_table")
    int deleteAll();
}
