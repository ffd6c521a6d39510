package com.org.AmarUjala.news.AUWUtility;

/**
 * The app's service addresses and client keys. Hosts follow the ones the code itself names
 * (Network/BaseUrlClass, the article pages); the client and property keys of the real services
 * are not part of this project, so they are left empty.
 */
public class API {

    public static String homeUrl = "https://www.newsportal.example/";

    // the SSO user profile service; NetworkService treats a 401/404 under it as a logged-out user
    public static String USER_PROFILE = "https://api.newsportal.example/v1/user/profile";

    public static String sso_client_key = "";
    public static String sso_property_key = "";
    public static String AU_CMS_CLIENT_KEY = "";
    public static String AU_CMS_PROPERTY_KEY = "";

    // e-paper (issue 11): the e-paper analytics, city trending and subscription services
    public static String EPAPER_SERVICE_URL = "https://epaper.news.example/";
    public static String EPAPER_ANALYTICS_URL = "https://handler.newsdaily.example/user/event";
    public static String EPAPER_CITY_TRENDING = "https://api.newsportal.example/v1/city-trending?city=";
    public static String EPAPER_IMAGE_TAG = "EPAPER_IMAGE";
    public static String ElectionAPIDomain = "https://election.newsportal.example/api/";
    public static String ElectionAPIDomainShift = "https://election.newsportal.example/api/v2/";
    public static String ElectionToken = "";
    public static String ElectionTokenShift = "";
    public static String Previous_date_url = "https://epaper.news.example/Version1?id=";
    public static String androidSuffixTTS = "";
    public static String defaultPath = "https://www.newsportal.example/";
    public static String httpUrl = "http://www.newsportal.example/";
    public static String ssoUrl = "https://sso.newsportal.example/";
    public static String ePaperUrl = "https://epaper.news.example/";
    public static String privateAssetUrl = "https://assets.newsportal.example/";
    public static String paymentUrl = "https://www.newsportal.example/payment";
}
