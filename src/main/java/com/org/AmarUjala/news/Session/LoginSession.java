/*
 * Holds the signed-in user's profile, tokens and subscription state in one private preferences
 * file. createLoginSession writes the login flag, ids, names and image together in one commit and
 * resets the session counter to 1. Later setters add the phone, push token and subscription fields
 * one key at a time. isLoggedIn reads the flag set there. logoutUser wipes every key in the file,
 * so all values, not only the login ones, fall back to their getter defaults afterwards.
 */
package com.org.AmarUjala.news.Session;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginSession {

    // Editor for Shared preferences
    SharedPreferences pref;
    /**
     * One editor is created in the constructor and reused by every setter; each setter commits its
     * own change before returning.
     */
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "AmarUjalaLogin";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_USERID = "UserId";
    public static final String KEY_TOKEN = "Token";
    public static final String KEY_SSOID = "ssoId";
    public static final String KEY_FNAME = "Fname";
    public static final String KEY_LNAME = "Lname";
    public static final String KEY_IMAGE = "Image";
    public static final String KEY_FCM_TOKEN = "fcmToken";
    public static final String KEY_EPAPER_SUBSCRIPTION = "epaperSubscription";
    public static final String KEY_NO_OF_SESSION = "noOfSession";
    public static final String KEY_PHONE_NUMBER = "phoneNumber";
    public static final String KEY_EPAPER_SST = "epaperSST";
    public static final String KEY_SST_TIMESTAMP = "sstTimestamp";
    public static final String KEY_EPAPER_EXPIRY = "epaperExpiry";
    public static final String KEY_EPAPER_PROMO = "epaperPromo";
    public static final String KEY_AUPLUS_EXPIRY = "auPlusExpiry";
    public static final String KEY_AUPLUS_PROMO = "auPlusPromo";
    public static final String KEY_AUPLUS_SST = "auPlusSST";
    public static final String KEY_AUPLUS_SST_TIMESTAMP = "auPlusSSTstamp";
    public static final String KEY_AUPLUS_SUBSCRIPTION = "auPlusSubscription";
    public static final String KEY_LOGIN_WALL_ONCE = "loginWallOnce";

    // Constructor
    public LoginSession(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login setSession
     * */
    public void createLoginSession(String UserId, String Token, String SSO_ID, String Fname, String Lname, String Image){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // Storing user id in pref
        editor.putString(KEY_USERID, UserId);
        // Storing token in pref
        editor.putString(KEY_TOKEN, Token);
        editor.putString(KEY_SSOID, SSO_ID);
        editor.putString(KEY_FNAME, Fname);
        editor.putString(KEY_LNAME, Lname);
        editor.putString(KEY_IMAGE, Image);
        // Every new login restarts the session count at 1, whatever count was stored before.
        editor.putInt(KEY_NO_OF_SESSION,1);
        // commit changes
        editor.commit();
    }

    // get UserID
    public String getuserId(){
        return  pref.getString(KEY_USERID, null);
    }

    // get Token
    public String gettoken(){
        return  pref.getString(KEY_TOKEN, null);
    }

    // get SSO_ID
    public String getssoId(){
        return  pref.getString(KEY_SSOID, null);
    }

    // get Fname
    public String getfname(){
        return  pref.getString(KEY_FNAME, null);
    }

    // get Lname
    public String getlname(){
        return  pref.getString(KEY_LNAME, null);
    }

    // get image
    public String getimage(){
        return  pref.getString(KEY_IMAGE, null);
    }

    public void setPhoneNumber(String phoneNumber) {
        editor.putString(KEY_PHONE_NUMBER, phoneNumber);
        editor.commit();
    }

    /**
     * Returns null when no phone number was saved.
     */
    public String getPhoneNumber() {
        return pref.getString(KEY_PHONE_NUMBER, null);
    }

    /**
     * Unlike the other string getters here, returns an empty string rather than null when no push
     * token is stored.
     */
    public String getFCMToken() {
        return pref.getString(KEY_FCM_TOKEN, "");
    }

    public void setFCMToken(String FCMToken) {
        editor.putString(KEY_FCM_TOKEN, FCMToken);
        editor.commit();
    }

    /**
     * clear() removes every key, including the push token, phone number, subscription values and
     * login wall flag, not only the fields written by createLoginSession.
     */
    public void logoutUser() {
        editor.clear();
        editor.commit();
    }

    /**
     * Reads the current count and stores count + 1. On a file with no stored count, the default 1
     * makes the first call store 2; after createLoginSession stores 1, one call also stores 2.
     */
    public void incrementSession(){
       int session = getSessionNumber() + 1;
       editor.putInt(KEY_NO_OF_SESSION, session);
       editor.commit();
    }

    public void setSessionNumber(int session){
        editor.putInt(KEY_NO_OF_SESSION, session);
        editor.commit();
    }

    /**
     * Defaults to 1, the same value createLoginSession stores, so a missing count reads the same
     * as a fresh login.
     */
    public int getSessionNumber(){
        return pref.getInt(KEY_NO_OF_SESSION,1);
    }

    public void setSST(String SST){
        editor.putString(KEY_EPAPER_SST, SST);
        editor.commit();
    }

    public String getSST(){
        return pref.getString(KEY_EPAPER_SST, null);
    }

    public void setSSTtimestamp(long timestamp){
        editor.putLong(KEY_SST_TIMESTAMP, timestamp);
        editor.commit();
    }

    /**
     * -1 marks that no timestamp has been saved yet.
     */
    public long getSSTtimestamp(){
        return pref.getLong(KEY_SST_TIMESTAMP, -1);
    }

    public void setEpaperSubscription(boolean checkSubscription){
        editor.putBoolean(KEY_EPAPER_SUBSCRIPTION, checkSubscription);
        editor.commit();
    }

    /**
     * Defaults to false, so a wiped or never-written file reads as not subscribed.
     */
    public boolean isEpaperSubscribed(){
        return pref.getBoolean(KEY_EPAPER_SUBSCRIPTION, false);
    }

    public void setEPaperExpiry(String expiry){
        editor.putString(KEY_EPAPER_EXPIRY, expiry);
        editor.commit();
    }

    /**
     * Expiry and promo values are kept exactly as the strings given; no parsing or date check
     * happens here, and an unsaved value reads as null.
     */
    public String getEPaperExpiry(){
        return pref.getString(KEY_EPAPER_EXPIRY, null);
    }

    public void setEPaperPromo(String promo){
        editor.putString(KEY_EPAPER_PROMO, promo);
        editor.commit();
    }

    public String getEPaperPromo(){
        return pref.getString(KEY_EPAPER_PROMO, null);
    }

    public void setAuPlusExpiry(String expiry){
        editor.putString(KEY_AUPLUS_EXPIRY, expiry);
        editor.commit();
    }

    public String getAuPlusExpiry(){
        return pref.getString(KEY_AUPLUS_EXPIRY, null);
    }

    public void setAuPlusPromo(String promo){
        editor.putString(KEY_AUPLUS_PROMO, promo);
        editor.commit();
    }

    public String getAuPlusPromo(){
        return pref.getString(KEY_AUPLUS_PROMO, null);
    }

    public void setAuPlusSST(String auPlusSST){
        editor.putString(KEY_AUPLUS_SST, auPlusSST);
        editor.commit();
    }

    public String getAuPlusSST(){
        return pref.getString(KEY_AUPLUS_SST, null);
    }

    public void setAuPlusSSTstamp(long timeStamp){
        editor.putLong(KEY_AUPLUS_SST_TIMESTAMP, timeStamp);
        editor.commit();
    }

    /**
     * Uses the same -1 default for an unsaved timestamp as getSSTtimestamp.
     */
    public long getAuPlusSSTstamp(){
        return pref.getLong(KEY_AUPLUS_SST_TIMESTAMP, -1);
    }

    public void setAuPlusSubscription(boolean checkSubscription){
        editor.putBoolean(KEY_AUPLUS_SUBSCRIPTION, checkSubscription);
        editor.commit();
    }

    public boolean isAuPlusSubscribed(){
        return pref.getBoolean(KEY_AUPLUS_SUBSCRIPTION, false);
    }

    /**
     * True only after createLoginSession has run and before logoutUser clears the file.
     */
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void setLoginWallOnce(boolean status) {
        editor.putBoolean(KEY_LOGIN_WALL_ONCE, status);
        editor.commit();
    }

    /**
     * Defaults to true when the flag was never set, the opposite of the other boolean getters in
     * this class, which default to false.
     */
    public boolean getLoginWallStatus() {
        return pref.getBoolean(KEY_LOGIN_WALL_ONCE, true);
    }
}
