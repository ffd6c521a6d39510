/*
 * Holds process-wide values as public static fields: string names used as keys or request types,
 * two method names, and mutable flags, counters and URLs that any class can read and write. Only
 * METHOD_GET, METHOD_POST and EPAPER_SCREEN_OFFSET are final. Every other field, including the
 * string keys, can be reassigned while the app runs.
 */
package com.org.AmarUjala.news.AUWUtility;

public class Globals {

    /**
     * Some differently named fields share a value. For example, MENU_STATUS and
     * REQUEST_TYPE_CATEGORY_STATUS are both status, and MENU_IMAGE and
     * REQUEST_TYPE_CITY_EPAPER_IMAGEURL are both image, so reassigning one leaves the other
     * unchanged.
     */
    public static String MENU_TITLES = "titles";
    public static String MENU_TITLE_HN = "title_hn";
    public static String MENU_ITEMS = "items";
    public static String MENU_LABEL = "label";
    public static String MENU_IMAGE = "image";
    public static String MENU_SUB_MENU_SLUG = "sub_menu_slug";
    public static String MENU_LINK = "link";
    public static String MENU_STATUS = "status";
    public static String MENU_OTHERS = "others";

    public static String REQUEST_TYPE_NEWS_BY_SLUG = "story-by-slug";
    public static String REQUEST_TYPE_CATEGORY_DATA = "data";

    public static String REQUEST_TYPE_CITY_EPAPER_TITLE = "title";
    public static String REQUEST_TYPE_CITY_EPAPER_IMAGEURL = "image";
    public static String REQUEST_TYPE_CITY_EPAPER_JACKET = "jacket";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_CITY_SLUG = "auweb_city_slug";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_CITY_FULL_SLUG = "auweb_city_full_slug";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_PARENT = "parent";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_TYPE = "type";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_CODE = "code";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_COMPACT = "is_compact";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_MYCITY = "is_mycity";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_DAY = "day";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_LOCATION = "edition";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_EDITION_GROUP = "ed_group";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_SLUG = "slug";
    public static String REQUEST_TYPE_CATEGORY_EPAPER_ID = "id";
    public static String REQUEST_TYPE_CATEGORY_STATUS = "status";

    public static String REQUEST_TYPE_CITY_EPAPER_TYPE = "type";
    public static String REQUEST_TYPE_CITY_EPAPER_COUNT = "count";
    public static String REQUEST_TYPE_CITY_EPAPER_LINK = "link";

    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";

    /**
     * These are boxed Booleans, so unlike the plain boolean flags below they can hold null, and
     * unboxing a null one in a condition throws NullPointerException.
     */
    public static Boolean Notification = true;
    public static Boolean GlobalNotify = true;
    public static String statuscode = "200";
    public static String sso_client_key = "client";
    public static String sso_property_key = "property";
    public static String url = "url";
    public static String sso_request = "sso_request";
    public static String comment_request = "comment_request";
    public static boolean loginflag = false;
    public static boolean notification_flag = false;
    public static boolean reloadflag = false;
    /**
     * Takes the reference in API.homeUrl once, when Globals is first initialised; a later
     * reassignment of API.homeUrl does not change this field.
     */
    public static String reloadUrl = API.homeUrl;

    public static final int EPAPER_SCREEN_OFFSET = 1;
    public static boolean consCentUrlOpen = false;
    public static boolean epaperOpenFlag = false;
    public static int index = 0;
    /**
     * SingletonTTS sets this to true when setting the Hindi (India) language reports missing data
     * or no support.
     */
    public static boolean ttshide = false;
    public static boolean storyPage = false;
    public static String APP_LINK_AMARUJALA_PREFIX = "amarujala://";
    public static String APP_LINK_EPAPER_PREFIX = "https://epaper";
    public static boolean HARD_REFRESH_WEBVIEW = false;
    public static boolean pauseFlag = false;
    /**
     * Starts as the four-letter text null, not a null reference, so a null check does not match
     * it.
     */
    public static String webViewLastURL = "null";
}
