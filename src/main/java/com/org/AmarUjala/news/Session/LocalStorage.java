/*
 * Opens one SQLite database holding a single key-value table whose text keys are primary keys and
 * whose values may not be null. A lazily created singleton, built on the application context,
 * hands out the helper. The framework calls onCreate the first time the database is opened, and
 * onUpgrade when the stored schema version is lower than DATABASE_VERSION.
 */
package com.org.AmarUjala.news.Session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LocalStorage extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "local_storage.db";
    /**
     * Raising this number makes onUpgrade run on devices that already hold the database.
     */
    private static final int DATABASE_VERSION = 2;
    public static final String LOCALSTORAGE_TABLE_NAME = "local_storage_table";
    public static final String LOCALSTORAGE_ID = "_id";
    public static final String LOCALSTORAGE_VALUE = "value";

    private static final String DICTIONARY_TABLE_CREATE =
                "CREATE TABLE " + LOCALSTORAGE_TABLE_NAME + " (" +
                LOCALSTORAGE_ID + " TEXT PRIMARY KEY, " +
                LOCALSTORAGE_VALUE + " TEXT NOT NULL);";

    private static LocalStorage mInstance = null;

    public static LocalStorage getInstance(Context ctx) {
        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new LocalStorage(ctx.getApplicationContext());
        }
        return mInstance;
    }

    private LocalStorage(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DICTIONARY_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(LocalStorage.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // The table is dropped and recreated empty, so every stored row is lost rather than
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS " + LOCALSTORAGE_TABLE_NAME);
        onCreate(db);
    }

}
