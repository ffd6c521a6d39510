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

    // article reader, news briefs, policy pages and settings (issue 7)
    public static String defaultPath = homeUrl;
    public static String API_DOMAIN = "https://api.newsportal.example/";
    public static String ElectionAPIDomain = "https://api.newsportal.example/";
    public static String ElectionAPIDomainShift = "https://api.newsportal.example/";
    public static String ElectionToken = "";
    public static String ElectionTokenShift = "";
    public static String SHARER_TEXT = "";
    public static String SHARER_TEXT_SHARE = "";
    public static String AppShareUrl = "https://play.google.com/store/apps/details?id=com.org.AmarUjala.news";
    public static String privacyPolicy = homeUrl + "privacy-policy";
    public static String termAndConditions = homeUrl + "terms-and-conditions";
    public static String contactUs = homeUrl + "contact-us";
    public static String cookiesPolicy = homeUrl + "cookies-policy";
}
