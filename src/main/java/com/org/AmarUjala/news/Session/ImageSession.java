/*
 * Stores a profile image as a string, plus five script or style text blocks, in one private
 * preferences file. Setters share a single editor and commit right away. Getters return null for
 * anything never saved. The image getter turns its stored string back into a Bitmap through a
 * Base64 decode helper.
 */
package com.org.AmarUjala.news.Session;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.org.AmarUjala.news.AUWUtility.AUImageEncodeDecode;

public class ImageSession {

    // Editor for Shared preferences
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "ProfileImage";

    // All Shared Preferences Keys
    public static final String KEY_IMAGE = "Image";
    /**
     * These keys contain spaces and are only ever read back through these constants, so a getter
     * and its setter must keep using the same constant.
     */
    private static final String KEY_JS = "Amarujala Js";
    private static final String KEY_CSS = "Amarujala Css";
    private static final String KEY_KAVYA_JS = "kavya Js";
    private static final String KEY_KAVYA_CSS = "kavya Css";
    private static final String KEY_KAVYA_POEMCSS = "kavya poem css";

    // Constructor
    public ImageSession(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Returns null without calling the decoder when no image string is stored; otherwise the
     * stored text goes to the helper, and whatever it gives back is returned unchanged.
     */
    public Bitmap getimage() {
        String loginimage = pref.getString(KEY_IMAGE, null);
        if(loginimage!=null) {
            return AUImageEncodeDecode.decodeBase64(loginimage);
        }
        return null;
    }

    /**
     * clear() empties the whole file, so the stored script and style strings are wiped along with
     * the image.
     */
    public void imageDelete() {
        editor.clear();
        editor.commit();
    }

    /**
     * Any earlier value under the same key is replaced; commit writes to disk before returning, so
     * a getter called right after sees the new text.
     */
    public void amarUjalaJavaScript(String js) {
        editor.remove(KEY_JS);
        editor.putString(KEY_JS, js);
        editor.commit();
    }

    public void amarUjalaCss(String Css) {
        editor.remove(KEY_CSS);
        editor.putString(KEY_CSS, Css);
        editor.commit();
    }

    public void kavyaJavaScript(String js) {
        editor.remove(KEY_KAVYA_JS);
        editor.putString(KEY_KAVYA_JS, js);
        editor.commit();
    }

    public void kavyaCss(String Css) {
        editor.remove(KEY_KAVYA_CSS);
        editor.putString(KEY_KAVYA_CSS, Css);
        editor.commit();
    }

    public void kavyaPoemCss(String Css) {
        editor.remove(KEY_KAVYA_POEMCSS);
        editor.putString(KEY_KAVYA_POEMCSS, Css);
        editor.commit();
    }

    // get Js
    public String getJS(){
        return  pref.getString(KEY_JS, null);
    }

    // get Css
    public String getCSS(){
        return  pref.getString(KEY_CSS, null);
    }

    // Kavya get Js
    public String getKavyaJS(){
        return  pref.getString(KEY_KAVYA_JS, null);
    }

    // Kavya get Css
    public String getKeyKavyaCss(){
        return  pref.getString(KEY_KAVYA_CSS, null);
    }

    // Kavya get poem Css
    public String getKavyaPoemCss(){
        return  pref.getString(KEY_KAVYA_POEMCSS, null);
    }
}
