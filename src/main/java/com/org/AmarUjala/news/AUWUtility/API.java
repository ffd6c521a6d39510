package com.org.AmarUjala.news.AUWUtility;

import com.org.AmarUjala.news.api.ApiConstants_l;

/**
 * The app's service addresses and client keys. Hosts follow the ones the code itself names
 * (Network/BaseUrlClass, the article pages); the client and property keys of the real services
 * are not part of this project, so they are left empty.
 */
public class API {

    /**
     * Static fields are initialised in the order written. defaultPath and the page addresses below
     * read homeUrl, so homeUrl must stay above them.
     */
    public static String homeUrl = "https://www.newsportal.example/";

    // the app's own services: one setting, the backend stand-in on this machine (stubs/backend/server.py);
    // setBackendUrl points every service address below at another one
    public static String backendUrl;

    // the SSO user profile service; NetworkService treats a 401/404 under it as a logged-out user
    public static String USER_PROFILE;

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

    public static String API_DOMAIN;
    public static String ElectionAPIDomain;
    public static String ElectionAPIDomainShift;
    public static String ElectionToken = "";
    public static String ElectionTokenShift = "";
    public static String USER_PROFILE_SUBSCRIPTIONS;
    public static String ePaper_isSubscribed;
    public static String epaper_property_key = "";
    public static int API_STATUS_SUCCESS = 1;

    // push registration service (FCMUtility); answers are told apart by this prefix
    public static String FCM_SERVER;
    public static String FCM_PROPERTY_ID = "";
    public static String FCM_UPDATE_TOPICS;
    public static String FCM_SUBSCRIBE_USER;
    public static String FCM_REFRESH_TOKEN;
    public static String FCM_UNSUBSCRIBE_USER;
    public static String FCM_USER_EVENTS;
    public static String FCM_TOPIC_ALL = "all";
    public static String FCM_TOPIC_AMARUJALA = "amarujala";
    public static String FCM_TOPIC_ANDROID = "android";
    // e-paper: its editions service, analytics and city trending
    public static String EPAPER_SERVICE_URL;
    public static String EPAPER_ANALYTICS_URL;
    public static String EPAPER_CITY_TRENDING;
    public static String EPAPER_IMAGE_TAG = "EPAPER_IMAGE";
    public static String Previous_date_url;
    public static String androidSuffixTTS = "";
    public static String httpUrl = "http://www.newsportal.example/";
    public static String ssoUrl = "https://sso.newsportal.example/";
    public static String ePaperUrl = "https://epaper.news.example/";
    public static String privateAssetUrl = "https://assets.newsportal.example/";
    public static String paymentUrl = "https://www.newsportal.example/payment";
    // the onboarding cities-and-topics service
    public static String ONBOARDING_LOCATION_API;
    public static String SHARER_TEXT_SHARE = "";
    public static String AppShareUrl = "https://play.google.com/store/apps/details?id=com.org.AmarUjala.news";
    /**
     * homeUrl ends in "/", so the path is appended with no separator.
     */
    public static String privacyPolicy = homeUrl + "privacy-policy";
    public static String termAndConditions = homeUrl + "terms-and-conditions";
    public static String contactUs = homeUrl + "contact-us";
    public static String cookiesPolicy = homeUrl + "cookies-policy";

    static {
        // This block runs after every field initialiser above it, so the service addresses are set
        // as soon as API is first used. A field with an initialiser declared below this block
        // would overwrite what setBackendUrl set.
        setBackendUrl("http://localhost:8090/");
    }

    /** Points the app's own services (this class's and the sign-in service's addresses) at [url]. */
    public static void setBackendUrl(String url) {
        backendUrl = url;
        USER_PROFILE = url + "v1/user/profile";
        // This is built from USER_PROFILE, so it must come after it. In the same way, the FCM_*
        // addresses follow FCM_SERVER and Previous_date_url follows EPAPER_SERVICE_URL.
        USER_PROFILE_SUBSCRIPTIONS = USER_PROFILE + "/subscriptions";
        API_DOMAIN = url;
        ElectionAPIDomain = url;
        ElectionAPIDomainShift = url;
        ePaper_isSubscribed = url + "v1/is-subscribed";
        FCM_SERVER = url + "fcm/";
        FCM_UPDATE_TOPICS = FCM_SERVER + "update-topics";
        FCM_SUBSCRIBE_USER = FCM_SERVER + "subscribe";
        FCM_REFRESH_TOKEN = FCM_SERVER + "refresh-token";
        FCM_UNSUBSCRIBE_USER = FCM_SERVER + "unsubscribe";
        FCM_USER_EVENTS = FCM_SERVER + "events";
        EPAPER_SERVICE_URL = url + "epaper/";
        // The address ends in "id=", so callers append the id.
        Previous_date_url = EPAPER_SERVICE_URL + "Version1?id=";
        EPAPER_ANALYTICS_URL = url + "user/event";
        // The address ends in "city=", so callers append the city.
        EPAPER_CITY_TRENDING = url + "v1/city-trending?city=";
        ONBOARDING_LOCATION_API = url + "v1/onboarding/location";
        // ApiConstants_l's base addresses are rewritten too, so they always move with this url.
        ApiConstants_l.BASE_URL = url;
        ApiConstants_l.BASE_URL_API_NEW = url;
    }
}
