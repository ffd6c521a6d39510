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

    // the SSO profile's subscriptions, and the e-paper service's check of a reader's subscription
    public static String USER_PROFILE_SUBSCRIPTIONS = "https://api.newsportal.example/v1/user/profile/subscriptions";
    public static String ePaper_isSubscribed = "https://epaper.news.example/v1/user/is-subscribed";
    public static String epaper_property_key = "";
    // the election/e-paper service's bearer token (not part of this project) and the onboarding cities-and-topics service
    public static String ElectionToken = "";
    public static String ONBOARDING_LOCATION_API = "https://api.newsportal.example/v1/onboarding/location";
}
