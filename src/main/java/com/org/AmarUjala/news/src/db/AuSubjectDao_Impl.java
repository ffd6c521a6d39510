/*
 * Implements the subject DAO over Room. Writes go either through an insert-or-replace adapter or
 * through a shared delete statement, and each write runs in its own transaction. Reads come back
 * as LiveData, which reruns the SELECT whenever Room's invalidation tracker reports a change to
 * subject_table. The constructor's database handle is shared by both statement holders and the
 * query callback.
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

import com.org.AmarUjala.news.src.entity.AuSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AuSubjectDao_Impl implements AuSubjectDao {
  private final RoomDatabase __db;

  /**
   * Binds the two columns by position. titleEnglish is the primary key of subject_table, so
   * inserting a subject whose titleEnglish already exists replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<AuSubject> __insertionAdapterOfAuSubject;

  /**
   * Reusable compiled statement; every acquire must be paired with a release, which deleteAll does
   * in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AuSubjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuSubject = new EntityInsertionAdapter<AuSubject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `subject_table` (`titleEnglish`,`titleHindi`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuSubject value) {
        // A null getter binds SQL NULL rather than calling bindString, which rejects null.
        if (value.getTitleEnglish() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTitleEnglish());
        }
        if (value.getTitleHindi() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitleHindi());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subject_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AuSubject auSubject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAuSubject.insert(auSubject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<AuSubject> auSubject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row lands or, if any insert
      // throws, none do; an empty list commits nothing.
      __insertionAdapterOfAuSubject.insert(auSubject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally, so the statement returns to the
      // pool even if the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AuSubject>> getAuSubjects() {
    final String _sql = "SELECT * from subject_table";
    // No bind arguments. The query object lives as long as the LiveData's callback and is freed
    // only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag runs the query outside a transaction. Each invalidation of subject_table
    // reruns call() off the main thread and posts the new list to observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"subject_table"}, false, new Callable<List<AuSubject>>() {
      @Override
      public List<AuSubject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name means a renamed or missing column throws
          // IllegalArgumentException instead of silently reading the wrong data.
          final int _cursorIndexOfTitleEnglish = CursorUtil.getColumnIndexOrThrow(_cursor, "titleEnglish");
          final int _cursorIndexOfTitleHindi = CursorUtil.getColumnIndexOrThrow(_cursor, "titleHindi");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<AuSubject> _result = new ArrayList<AuSubject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AuSubject _item;
            final String _tmpTitleEnglish;
            if (_cursor.isNull(_cursorIndexOfTitleEnglish)) {
              _tmpTitleEnglish = null;
            } else {
              _tmpTitleEnglish = _cursor.getString(_cursorIndexOfTitleEnglish);
            }
            final String _tmpTitleHindi;
            if (_cursor.isNull(_cursorIndexOfTitleHindi)) {
              _tmpTitleHindi = null;
            } else {
              _tmpTitleHindi = _cursor.getString(_cursorIndexOfTitleHindi);
            }
            _item = new AuSubject(_tmpTitleEnglish,_tmpTitleHindi);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports that no type converters are needed to read or write subject_table.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
