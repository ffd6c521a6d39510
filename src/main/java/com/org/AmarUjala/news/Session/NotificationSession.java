/*
 * Keeps a mix of app-wide settings in one private preferences file: local and global notification
 * switches, privacy and promo flags, ad configuration, dark mode, rating and popup timing,
 * notification counters and a list of category topics. Each setter writes through one editor
 * created in the constructor, and all but saveCategoryList commit before returning. Getters read
 * straight from the file and supply a fixed default per key when nothing is stored. Some setters
 * write several related keys in a single commit, and clearData wipes the whole file.
 */
package com.org.AmarUjala.news.Session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotificationSession {

    SharedPreferences Notification;
    // Editor for Shared preferences
    SharedPreferences.Editor editorNotification;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "AmarUjalaWebView";

    // All Shared Preferences Keys
    private static final String IS_NOTIFICATION = "NOTIFY";
    public static final String KEY_NAME = "STATUS";
    private static final String GLOBAL_IS_NOTIFICATION = "GLOBALNOTIFY";
    public static final String GLOBAL_KEY_NAME = "GLOBALSTATUS";
    public static final String GLOBAL_KEY_ONETIME = "GLOBALONETIME";
    public static final String KEY_PRIVACY = "privacy";
    private static final String KEY_EPAPER_PROMOTION = "epaperPromotion";
    public static final String KEY_MOBILE_PROMO_STATUS = "mobilePromo";
    private static final String KEY_APP_RATING_DONE = "appRatingDone";
    private static final String KEY_APP_RATING_TIMESTAMP = "appRatingTimestamp";
    private static final String KEY_APP_RATING_SESSIONS = "appRatingSessions";
    public static final String KEY_REWARDED_AD_STATUS = "rewardedAd";
    public static final String KEY_INTERSTITIAL_AD_STATUS = "interstitialAd";
    public static final String KEY_INTERSTITIAL_AD_SKIP_TIMES = "interstitialAdSkipTimes";
    private static final String KEY_APP_VERSION = "appVersion";
    private static final String KEY_DARK_MODE = "darkMode";
    private static final String KEY_HOME_SUBSCRIPTION_UPDATE = "homeSubscriptionUpdate";
    private static final String KEY_EPAPER_SUBSCRIPTION_UPDATE = "ePaperSubscriptionUpdate";
    private static final String KEY_SKIP_TRIAL = "skipTrail";
    private static final String KEY_ADS_STATUS = "AdsStatus";
    private static final String KEY_ADS_UNIT_ID = "AdUnitID";
    private static final String PREF_KEY_PAGE_COUNT = "ratePageCount";
    private static final String PREF_KEY_SET_REVIEW_DATE = "saveReviewDate";
    private static final String PREF_KEY_OPEN_NOTIFICATION_POPUP = "openNotificationPopup";
    private static final String PREF_KEY_NOTIFICATION_DELETE = "notificationDeleteOncePerDay";
    private static final String PREF_KEY_SET_INTERSTITIAL_AD_STATUS_CMS = "setInterstitialAdCMS";
    private static final String PREF_KEY_INTERSTITIAL_AD_UNIT_ID_CMS = "interstitialAdUnitId";
    private static final String PREF_KEY_NOTIFICATION_COUNT = "notificationCount";
    private static final String PREF_KEY_CAMPAIGN_TOKEN = "campaignToken";
    private static final String PREF_KEY_NEW_NOTIFICATION_CHECK = "isNewNotification";
    private static final String PREF_KEY_NEW_NOTIFICATION_COUNT = "newNotificationCount";
    private static final String PREF_KEY_CATEGORY_TOPICS = "categoryTopic";

    // Constructor
    public NotificationSession(Context context) {
        this._context = context;
        Notification = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        editorNotification = Notification.edit();
    }

    /**
     * Create notification setting
     * */
    public void createnotification(String status){
        // Storing notification value as TRUE
        editorNotification.putBoolean(IS_NOTIFICATION, true);
        // Storing status in pref
        editorNotification.putString(KEY_NAME, status);
        // commit changes
        editorNotification.commit();
    }

    /**
     * Removes only the on/off flag; the status string saved by createnotification stays in the
     * file, while checkNotification then reads false.
     */
    public  void Notificationoff(){
        editorNotification.remove(IS_NOTIFICATION).commit();
    }

    /**
     * False both when notifications were never created and after Notificationoff has removed the
     * flag.
     */
    public boolean checkNotification(){
        return Notification.getBoolean(IS_NOTIFICATION,false);
    }

    /**
     * Writes the global flag and its status string together in one commit, using keys separate
     * from those of createnotification.
     */
    public void createglobalnotification(String status){
        // Storing global notification value as TRUE
        editorNotification.putBoolean(GLOBAL_IS_NOTIFICATION, true);
        // Storing status in pref
        editorNotification.putString(GLOBAL_KEY_NAME, status);
        // commit changes
        editorNotification.commit();
    }

    public  void globalNotificationoff(){
        // Removes only the global notification keys; all other values in the file are kept.
        editorNotification.remove(GLOBAL_IS_NOTIFICATION);
        editorNotification.remove(GLOBAL_KEY_NAME);
        editorNotification.commit();
    }

    /**
     * Reads the flag that createglobalnotification sets and globalNotificationoff removes; it does
     * not depend on the non-global flag.
     */
    public boolean checkglobalNotification(){
        return Notification.getBoolean(GLOBAL_IS_NOTIFICATION,false);
    }



    public void oneTimePrivacy(boolean status){
        editorNotification.putBoolean(KEY_PRIVACY, status);
        editorNotification.commit();
    }

    /**
     * Like every boolean getter in this class, defaults to false, so a fresh or wiped file reads
     * as all switches off.
     */
    public boolean getOneTimePrivacy(){
        return Notification.getBoolean(KEY_PRIVACY, false);
    }

    public void setEPaperPromotionData(String status){
        editorNotification.putString(KEY_EPAPER_PROMOTION, status);
        editorNotification.commit();
    }

    /**
     * Returns null when no promotion data was saved, unlike the ad getters, which default to text
     * values.
     */
    public String getEPaperPromotionData(){
        return Notification.getString(KEY_EPAPER_PROMOTION, null);
    }

    public void setMobilePromoStatus(boolean status){
        editorNotification.putBoolean(KEY_MOBILE_PROMO_STATUS, status);
        editorNotification.commit();
    }

    public boolean getMobilePromoStatus(){
        return Notification.getBoolean(KEY_MOBILE_PROMO_STATUS, false);
    }

    public void setRewardedAdStatus(boolean status){
        editorNotification.putBoolean(KEY_REWARDED_AD_STATUS, status);
        editorNotification.commit();
    }

    public boolean getRewardedAdStatus(){
        return Notification.getBoolean(KEY_REWARDED_AD_STATUS, false);
    }

    public void setInterstitialAdStatus(boolean status){
        editorNotification.putBoolean(KEY_INTERSTITIAL_AD_STATUS, status);
        editorNotification.commit();
    }

    public boolean getInterstitialAdStatus(){
        return Notification.getBoolean(KEY_INTERSTITIAL_AD_STATUS, false);
    }

    public void setInterstitialAdSkipTimes(int times){
        editorNotification.putInt(KEY_INTERSTITIAL_AD_SKIP_TIMES, times);
        editorNotification.commit();
    }

    /**
     * Unlike the other counters here, which default to 0 or -1, an unsaved skip count reads as 5.
     */
    public int getInterstitialAdSkipTimes(){
        return Notification.getInt(KEY_INTERSTITIAL_AD_SKIP_TIMES, 5);
    }

    public void setAppVersion(int version){
        editorNotification.putInt(KEY_APP_VERSION, version);
        editorNotification.commit();
    }

    /**
     * -1 marks that no version has been recorded yet.
     */
    public int getAppVersion(){
        return Notification.getInt(KEY_APP_VERSION, -1);
    }

    public void setDarkModeStatus(boolean status){
        editorNotification.putBoolean(KEY_DARK_MODE, status);
        editorNotification.commit();
    }

    public boolean getDarkModeStatus(){
        return Notification.getBoolean(KEY_DARK_MODE, false);
    }

    public void setHomeSubscriptionUpdate(boolean status){
        editorNotification.putBoolean(KEY_HOME_SUBSCRIPTION_UPDATE, status);
        editorNotification.commit();
    }

    public boolean getHomeSubscriptionUpdate(){
        return Notification.getBoolean(KEY_HOME_SUBSCRIPTION_UPDATE, false);
    }

    public void setEPaperSubscriptionUpdate(boolean status){
        editorNotification.putBoolean(KEY_EPAPER_SUBSCRIPTION_UPDATE, status);
        editorNotification.commit();
    }

    public boolean getEPaperSubscriptionUpdate(){
        return Notification.getBoolean(KEY_EPAPER_SUBSCRIPTION_UPDATE, false);
    }

    public void setSkipTrail(boolean status){
        editorNotification.putBoolean(KEY_SKIP_TRIAL, status);
        editorNotification.commit();
    }

    public boolean getSkipTrail(){
        return Notification.getBoolean(KEY_SKIP_TRIAL, false);
    }

    /**
     * Status and unit id are written in one commit, so a reader never sees one updated without the
     * other.
     */
    public void setAdsStatusAndUnitId(String status, String unit_id){
        editorNotification.putString(KEY_ADS_STATUS, status);
        editorNotification.putString(KEY_ADS_UNIT_ID, unit_id);
        editorNotification.commit();
    }

    /**
     * An unsaved status reads as the string "disable", and an unsaved unit id reads as empty text,
     * not null.
     */
    public String getAdsStatus(){
        return Notification.getString(KEY_ADS_STATUS, "disable");
    }

    public String getAdsUnitID(){
        return Notification.getString(KEY_ADS_UNIT_ID, "");
    }

    public void setPageCount( int pageCount){
        editorNotification.putInt(PREF_KEY_PAGE_COUNT, pageCount);
        editorNotification.commit();
    }

    public int getPageCount(){
        // Page count and review date both read as 0 when unset.
        return Notification.getInt(PREF_KEY_PAGE_COUNT, 0);
    }

    public void setReviewDate(long date){
        editorNotification.putLong(PREF_KEY_SET_REVIEW_DATE, date);
        editorNotification.commit();
    }

    public long getReviewDate(){
        return Notification.getLong(PREF_KEY_SET_REVIEW_DATE, 0);
    }

    public void setNotificationOnOffPopupTime(long date){
        editorNotification.putLong(PREF_KEY_OPEN_NOTIFICATION_POPUP, date);
        editorNotification.commit();
    }

    /**
     * Both this getter and the deletion-time getter fall back to the same fixed long constant when
     * no time has been saved, not to 0 or -1.
     */
    public long getNotificationOnOffPopupTimeTime(){
        return Notification.getLong(PREF_KEY_OPEN_NOTIFICATION_POPUP, 1642460697423L);
    }

    public void setNotificationTime(long date){
        editorNotification.putLong(PREF_KEY_NOTIFICATION_DELETE, date);
        editorNotification.commit();
    }

    public long getNotificationTime(){
        return Notification.getLong(PREF_KEY_NOTIFICATION_DELETE, 1642460697423L);
    }

    /**
     * Flag and unit id are saved together in one commit; the id getter returns an empty string
     * when none was saved.
     */
    public void setInterstitialAdStatusCms(boolean status, String unit_id){
        editorNotification.putBoolean(PREF_KEY_SET_INTERSTITIAL_AD_STATUS_CMS, status);
        editorNotification.putString(PREF_KEY_INTERSTITIAL_AD_UNIT_ID_CMS, unit_id);
        editorNotification.commit();
    }

    public boolean getInterstitialAdStatusCms(){
        return Notification.getBoolean(PREF_KEY_SET_INTERSTITIAL_AD_STATUS_CMS, false);
    }

    public String getInterstitialAdUnitIdCms(){
        return Notification.getString(PREF_KEY_INTERSTITIAL_AD_UNIT_ID_CMS, "");
    }

    /**
     * The two counts, the new-notification flag and the campaign token go out in one commit. The
     * parameter pageCount is stored as the notification count, not as the page count kept by
     * setPageCount.
     */
    public void setNotificationCount(int pageCount, String campaignToken, boolean newNotification, int newCount){
        editorNotification.putInt(PREF_KEY_NOTIFICATION_COUNT, pageCount);
        editorNotification.putString(PREF_KEY_CAMPAIGN_TOKEN, campaignToken);
        editorNotification.putBoolean(PREF_KEY_NEW_NOTIFICATION_CHECK, newNotification);
        editorNotification.putInt(PREF_KEY_NEW_NOTIFICATION_COUNT, newCount);
        editorNotification.commit();
    }

    public int getNotificationCount(){
        return Notification.getInt(PREF_KEY_NOTIFICATION_COUNT, 0);
    }

    /**
     * The campaign token reads as an empty string, not null, when unset.
     */
    public String getCampaignToken(){
        return Notification.getString(PREF_KEY_CAMPAIGN_TOKEN, "");
    }

    public boolean isNewNotification(){
        return Notification.getBoolean(PREF_KEY_NEW_NOTIFICATION_CHECK, false);
    }

    public int getNewNotificationCount(){
        return Notification.getInt(PREF_KEY_NEW_NOTIFICATION_COUNT, 0);
    }

    /**
     * The list is stored as one JSON array string under a single key, replacing any earlier list.
     */
    public void saveCategoryList(List<String> categoryList) {
        Gson gson = new Gson();
        String categoryListString = gson.toJson(categoryList);
        editorNotification.putString(PREF_KEY_CATEGORY_TOPICS, categoryListString);
        // apply() queues the disk write in the background instead of blocking like commit; the
        // in-memory value is visible to getters at once.
        editorNotification.apply();
    }

    public List<String> getCategoryList() {
        Gson gson = new Gson();
        String categoryList = Notification.getString(PREF_KEY_CATEGORY_TOPICS, null);
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        // Returns null when no list was ever saved, since Gson yields null for null input;
        // otherwise it rebuilds an ArrayList of strings from the stored JSON.
        return gson.fromJson(categoryList, type);
    }

    /**
     * Notification switches, ad settings, dark mode, counters and the category list all revert to
     * their getter defaults after this.
     */
    public void clearData(){
        // Full wipe of every value in the preferences file.
        editorNotification.clear();
        editorNotification.commit();
    }

}
