package com.org.AmarUjala.news.AUWUtility;

/**
 * The app's service addresses and client keys. Hosts follow the ones the code itself names
 * (Network/BaseUrlClass, the article pages); the client and property keys of the real services
 * are not part of this project, so they are left empty.
 */
public class API {

    public static String homeUrl = "https://www.newsportal.example/";

    // the app's own services: one setting, the backend stand-in on this machine (stubs/backend/server.py)
    public static String backendUrl = "http://localhost:8090/";

    // the SSO user profile service; NetworkService treats a 401/404 under it as a logged-out user
    public static String USER_PROFILE = backendUrl + "v1/user/profile";

    public static String sso_client_key = "";
    public static String sso_property_key = "";
    public static String AU_CMS_CLIENT_KEY = "";
    public static String AU_CMS_PROPERTY_KEY = "";

    // link-sharing suffix appended to a shared story address
    public static String SHARER_TEXT = "";

    // web pages: the site's addresses that HomeActivity shows itself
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

    public static String API_DOMAIN = backendUrl;
    public static String ElectionAPIDomain = backendUrl;
    public static String ElectionAPIDomainShift = backendUrl;
    public static String ElectionToken = "";
    public static String ElectionTokenShift = "";
    public static String USER_PROFILE_SUBSCRIPTIONS = USER_PROFILE + "/subscriptions";
    public static String ePaper_isSubscribed = backendUrl + "v1/is-subscribed";
    public static String epaper_property_key = "";
    public static int API_STATUS_SUCCESS = 1;

    // push registration service (FCMUtility); answers are told apart by this prefix
    public static String FCM_SERVER = backendUrl + "fcm/";
    public static String FCM_PROPERTY_ID = "";
    public static String FCM_UPDATE_TOPICS = FCM_SERVER + "update-topics";
    public static String FCM_SUBSCRIBE_USER = FCM_SERVER + "subscribe";
    public static String FCM_REFRESH_TOKEN = FCM_SERVER + "refresh-token";
    public static String FCM_UNSUBSCRIBE_USER = FCM_SERVER + "unsubscribe";
    public static String FCM_USER_EVENTS = FCM_SERVER + "events";
    public static String FCM_TOPIC_ALL = "all";
    public static String FCM_TOPIC_AMARUJALA = "amarujala";
    public static String FCM_TOPIC_ANDROID = "android";
    // e-paper (issue 11): the e-paper analytics, city trending and subscription services
    public static String EPAPER_SERVICE_URL = "https://epaper.news.example/";
    public static String EPAPER_ANALYTICS_URL = "https://handler.newsdaily.example/user/event";
    public static String EPAPER_CITY_TRENDING = "https://api.newsportal.example/v1/city-trending?city=";
    public static String EPAPER_IMAGE_TAG = "EPAPER_IMAGE";
    public static String Previous_date_url = "https://epaper.news.example/Version1?id=";
    public static String androidSuffixTTS = "";
    public static String httpUrl = "http://www.newsportal.example/";
    public static String ssoUrl = "https://sso.newsportal.example/";
    public static String ePaperUrl = "https://epaper.news.example/";
    public static String privateAssetUrl = "https://assets.newsportal.example/";
    public static String paymentUrl = "https://www.newsportal.example/payment";
    // the onboarding cities-and-topics service
    public static String ONBOARDING_LOCATION_API = backendUrl + "v1/onboarding/location";
    // article reader, news briefs, policy pages and settings (issue 7)
    public static String SHARER_TEXT_SHARE = "";
    public static String AppShareUrl = "https://play.google.com/store/apps/details?id=com.org.AmarUjala.news";
    public static String privacyPolicy = homeUrl + "privacy-policy";
    public static String termAndConditions = homeUrl + "terms-and-conditions";
    public static String contactUs = homeUrl + "contact-us";
    public static String cookiesPolicy = homeUrl + "cookies-policy";
}
