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

    // Home, splash and onboarding (issues 6, 10)
    public static String defaultPath = homeUrl;
    public static String kavyaUrl = defaultPath + "kavya";
    public static String podcastUrl = defaultPath + "podcast";
    public static String liveCricketScore = defaultPath + "live-cricket-score";
    public static String cricketScorecard = defaultPath + "cricket-scorecard";
    public static String quiz = defaultPath + "quiz";
    public static String astrology = defaultPath + "astrology";
    public static String tags = defaultPath + "tags";
    public static String webStories = defaultPath + "web-stories";
    public static String shorts_video_deeeplink = defaultPath + "shorts";
    // the app's own services: the backend stand-in on this machine (stubs/backend/server.py)
    public static String backendUrl = "http://localhost:8090/";
    public static String API_DOMAIN = backendUrl;
    public static String ElectionAPIDomain = backendUrl;
    public static String USER_PROFILE_SUBSCRIPTIONS = USER_PROFILE + "?fields=subscriptions";
    public static String ePaper_isSubscribed = backendUrl + "v1/is-subscribed";
    public static String epaper_property_key = "";
    public static String FCM_SERVER = backendUrl + "fcm/";
    public static int API_STATUS_SUCCESS = 1;
}
