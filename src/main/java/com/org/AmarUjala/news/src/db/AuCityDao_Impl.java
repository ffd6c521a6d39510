/*
 * Implements AuCityDao on a RoomDatabase. The constructor builds one insertion adapter and one
 * shared delete statement, and these are reused on every call. Each write checks it is not inside
 * a suspending transaction, then runs in its own transaction. Reads go through the invalidation
 * tracker, which builds LiveData that reruns the SELECT whenever city_table changes and maps each
 * row into an AuCity.
 */
package com.org.AmarUjala.news.src.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.org.AmarUjala.news.src.entity.AuCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class AuCityDao_Impl implements AuCityDao {
  private final RoomDatabase __db;

  /**
   * Binds an AuCity's five string fields to the insert's placeholders in fixed column order.
   */
  private final EntityInsertionAdapter<AuCity> __insertionAdapterOfAuCity;

  /**
   * Holds one compiled DELETE statement that calls borrow with acquire and hand back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AuCityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuCity = new EntityInsertionAdapter<AuCity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE matches the interface's REPLACE strategy: a row with a conflicting key
        // is removed and the new one is written.
        return "INSERT OR REPLACE INTO `city_table` (`title`,`titleHindi`,`citySlug`,`type`,`epaperSlug`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuCity value) {
        // Each null field is bound as SQL NULL, because bindString rejects null. Positions 1 to 5
        // follow the column list above.
        if (value.getTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitle());
        }
        if (value.getTitleHindi() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitleHindi());
        }
        if (value.getCitySlug() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCitySlug());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getType());
        }
        if (value.getEpaperSlug() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEpaperSlug());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM city_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AuCity auCity) {
    // Fails fast if called inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuCity.insert(auCity);
      // Marking the transaction successful before endTransaction commits the insert. If insert
      // throws, finally ends the transaction without the mark and it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AuCity> auCities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so either every row is written or none is.
      __insertionAdapterOfAuCity.insert(auCities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AuCity>> getAuCities() {
    final String _sql = "SELECT * from city_table";
    // The query has no bind arguments, so 0 is passed as the argument count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs when the LiveData is observed and again each time city_table is
    // invalidated. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"city_table"}, false, new Callable<List<AuCity>>() {
      @Override
      public List<AuCity> call() throws Exception {
        // false asks for the cursor as is, not copied into memory, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per query, and a missing column throws instead of
          // reading the wrong index.
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleHindi = CursorUtil.getColumnIndexOrThrow(_cursor, "titleHindi");
          final int _cursorIndexOfCitySlug = CursorUtil.getColumnIndexOrThrow(_cursor, "citySlug");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfEpaperSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "epaperSlug");
          // The list is presized to the row count, so adding rows does not resize it.
          final List<AuCity> _result = new ArrayList<AuCity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AuCity _item;
            final String _tmpTitle;
            // The isNull check keeps a NULL column as null, since getString on it would not say
            // that the value was absent.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpTitleHindi;
            if (_cursor.isNull(_cursorIndexOfTitleHindi)) {
              _tmpTitleHindi = null;
            } else {
              _tmpTitleHindi = _cursor.getString(_cursorIndexOfTitleHindi);
            }
            final String _tmpCitySlug;
            if (_cursor.isNull(_cursorIndexOfCitySlug)) {
              _tmpCitySlug = null;
            } else {
              _tmpCitySlug = _cursor.getString(_cursorIndexOfCitySlug);
            }
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpEpaperSlug;
            if (_cursor.isNull(_cursorIndexOfEpaperSlug)) {
              _tmpEpaperSlug = null;
            } else {
              _tmpEpaperSlug = _cursor.getString(_cursorIndexOfEpaperSlug);
            }
            // Constructor arguments follow the order title, titleHindi, citySlug, type,
            // epaperSlug.
            _item = new AuCity(_tmpTitle,_tmpTitleHindi,_tmpCitySlug,_tmpType,_tmpEpaperSlug);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws, so no database cursor leaks.
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is collected, because the LiveData may
      // rerun it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every column is a plain string, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
