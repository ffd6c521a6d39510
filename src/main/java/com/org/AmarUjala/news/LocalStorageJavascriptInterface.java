package com.org.AmarUjala.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.JavascriptInterface;

import com.org.AmarUjala.news.Session.LocalStorage;

/**
 * The "AndroidStorage" bridge: the page's key/value storage kept in the app's LocalStorage
 * database, so it lasts across web views.
 */
public class LocalStorageJavascriptInterface {

    private final LocalStorage localStorageDBHelper;

    public LocalStorageJavascriptInterface(Context context) {
        localStorageDBHelper = LocalStorage.getInstance(context);
    }

    @JavascriptInterface
    public String getItem(String key) {
        // A null key reads as missing, so it returns null.
        if (key == null) return null;
        SQLiteDatabase database = localStorageDBHelper.getReadableDatabase();
        try (Cursor cursor = database.query(LocalStorage.LOCALSTORAGE_TABLE_NAME,
                new String[]{LocalStorage.LOCALSTORAGE_VALUE},
                LocalStorage.LOCALSTORAGE_ID + " = ?", new String[]{key}, null, null, null)) {
            // A missing key gives null, just as web storage's getItem does.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        // A null key or value is ignored. The script removes a key through removeItem, not by
        // storing null.
        if (key == null || value == null) return;
        ContentValues values = new ContentValues();
        values.put(LocalStorage.LOCALSTORAGE_ID, key);
        values.put(LocalStorage.LOCALSTORAGE_VALUE, value);
        // On a conflicting key, CONFLICT_REPLACE swaps the old row for the new one instead of
        // failing.
        localStorageDBHelper.getWritableDatabase().insertWithOnConflict(
                LocalStorage.LOCALSTORAGE_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @JavascriptInterface
    public void removeItem(String key) {
        if (key == null) return;
        localStorageDBHelper.getWritableDatabase().delete(LocalStorage.LOCALSTORAGE_TABLE_NAME,
                LocalStorage.LOCALSTORAGE_ID + " = ?", new String[]{key});
    }

    @JavascriptInterface
    public void clear() {
        // This wipes every stored key for all web views that share this database.
        localStorageDBHelper.getWritableDatabase().delete(LocalStorage.LOCALSTORAGE_TABLE_NAME, null, null);
    }
}
