/*
 * Keeps e-paper choices in a private preferences file: a city selection, an id and a slug, each
 * under its own key. Every setter writes through one editor made in the constructor and commits at
 * once. Each getter reads straight from the file and has its own default for a missing value.
 */
package com.org.AmarUjala.news.Session;

import android.content.Context;
import android.content.SharedPreferences;

public class EpaperSession {

    SharedPreferences EpaperSession;
    // Editor for Shared preferences
    SharedPreferences.Editor editorEpaperSession;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "AmarUjalaEpaper";
    public static final String KEY_EPAPER_SLUG = "ePaperSlug";

    // Constructor
    public EpaperSession(Context context) {
        this._context = context;
        EpaperSession = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editorEpaperSession = EpaperSession.edit();
    }

    public void setEPaperCitySelection(int city){
        editorEpaperSession.putInt("CITYKEY", city);
        editorEpaperSession.commit();
    }

    /**
     * Returns -1 when no city has been saved, so callers can tell an unset choice from any stored
     * one.
     */
    public int getEPaperCitySelection(){
        return EpaperSession.getInt("CITYKEY",-1);
    }

    public void saveEpaperId(String EpaperId) {
        editorEpaperSession.putString("EPAPERID", EpaperId);
        editorEpaperSession.commit();
    }

    /**
     * Returns an empty string when no id is stored, whereas the slug getter below returns null for
     * a missing slug.
     */
    public String getEpaperId() {
        return EpaperSession.getString("EPAPERID", "");
    }

    public void setEPaperSlug(String slug) {
        editorEpaperSession.putString(KEY_EPAPER_SLUG, slug);
        editorEpaperSession.commit();
    }

    public String getSavedEpaperSlug() {
        return EpaperSession.getString(KEY_EPAPER_SLUG, null);
    }
}
