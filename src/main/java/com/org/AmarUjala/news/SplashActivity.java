/*
 * Decides where the app goes after launch and starts that screen. onCreate first checks privacy
 * consent: users who accepted once, or whose country code is "in", go straight to
 * openLoginActivity, and others see a consent dialog whose button records acceptance and then
 * calls the same method. openLoginActivity reads the launch intent's extras and link data, then
 * takes one of two routes. Logged-out users hit by the login wall get a screen opened through
 * activityResultLaunch, whose callback picks the next screen from the result code. Everyone else
 * is sent straight to home, web view, shorts, news-brief or e-paper screens. Subscription lookups
 * fired on the way are parsed in onNetworkCallCompleted and written to LoginSession or to
 * Controller's static flags.
 */
package com.org.AmarUjala.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.Request;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.Globals;
import com.org.AmarUjala.news.AUWUtility.Util;
import com.org.AmarUjala.news.Interface.INetworkEvent;
import com.org.AmarUjala.news.Network.NetworkService;
import com.org.AmarUjala.news.Network.RequestBean;
import com.org.AmarUjala.news.Notifications.FCMUtility;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.Session.NotificationSession;
import com.org.AmarUjala.news.entity.LoginResult_l;
import com.org.AmarUjala.news.entity.SubscriptionDetail_l;
import com.org.AmarUjala.news.entity.Subscriptions_l;
import com.org.AmarUjala.news.entity.User_l;
import com.org.AmarUjala.news.login.LoginActivity1_l;
import com.org.AmarUjala.news.native_epaper.Epaper_Native_FirstActivity;
import com.org.AmarUjala.news.shortsvideo.views.ShortsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements INetworkEvent so NetworkService calls made in subscriptionStatusUpdate can report
 * back through onNetworkCallCompleted, where the url string picks the parser.
 */
public class SplashActivity extends AppCompatActivity implements INetworkEvent {

    /**
     * Set to true on notification and link routes and forwarded as the "isNotificationOpened"
     * extra. It is an instance field, so once true it stays true for any later openLoginActivity
     * call in the same activity instance.
     */
    private boolean isNotificationOpened = false;

    /**
     * Static, so other classes can tell the app was opened from a link. It is set to true here on
     * link, shorts and "GoToShort" routes, and nothing in this class sets it back to false.
     */
    public static boolean isFromURl = false;
    /**
     * Static position read from the "ShortPos" extra each time openLoginActivity runs with an
     * intent, defaulting to -1. The "GoToShort" route forwards it to ShortsActivity.
     */
    public static int ShortPos = -1;
    /**
     * Assigned in onCreate. It is used only to fetch and activate remote values, whose outcome is
     * logged.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig = null;
    String TAG = "mFirebaseRemoteConfig";

    /**
     * Copy of the "countday" preference. It is re-read just before each e-paper launch so the
     * value passed as "countdata" is current at that moment.
     */
    int Countlastday = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // fetchAndActivate runs asynchronously, and the listener only logs whether values changed.
        // The routing below does not wait for it, so values fetched now take effect on later
        // reads, not in this launch's decisions.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
// Activate the fetched config
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d(TAG, "Config params updated: " + updated);

                        }
                    }
                });

        // Holds the one-time privacy flag that userConsentPopUp sets once the user agrees.
        NotificationSession notificationTimeStampSession = new NotificationSession(this);
        String userCountry = Util.getUserCountry(SplashActivity.this);

        boolean isoneTimePrivacyAccept = notificationTimeStampSession.getOneTimePrivacy();

        // Consent is skipped when accepted before or when the country code is exactly the
        // lowercase string "in". A null country code falls through to the dialog.
        if ((isoneTimePrivacyAccept || (userCountry != null && userCountry.equals("in")))) {
            openLoginActivity();
        } else {
            userConsentPopUp();
        }
        // Runs on every onCreate, including recreations of this activity, after routing has
        // already been started.
        Adjust.trackEvent(new AdjustEvent("ge6hzf"));
        Countlastday = Controller.instance.getIntShareperference("countday");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the screen view on every start, so it also fires again when the user returns to
        // this activity.
        setScreenTrack("SplashScreen", "SplashActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the intent for the next screen from the launch intent. When there is no SSO id and
     * the login wall is active, the intent is launched through activityResultLaunch so a login can
     * return here. Otherwise the destination is started directly, after the session counter and
     * subscription checks. Within each branch the sources are tried in a fixed order: the "Slug"
     * extra, then "VideoSlug", then link data.
     */
    private void openLoginActivity() {
        LoginResult_l loginResult = null;
        String detailUrl = null;
        String podcastUrl = null;
        Uri data = null;
        String action = null;
        String NewsBrief_slug = null;
        String id = null;


        LoginSession loginSession = new LoginSession(this);


        //Check if user is login or not
        String access_token = loginSession.getssoId();
        // When true, login routes open HomeActivity instead of LoginActivity1_l, and some home
        // intents leave out the slug or url extra.
        boolean isSkipNeeded = false;
        int newsbriefSliderPosition = 0;
        if (getIntent() != null) {
            Intent intent = getIntent();
            action = intent.getAction();
            data = intent.getData();
            detailUrl = getIntent().getStringExtra("Slug_NewsBriefsection");
            NewsBrief_slug = getIntent().getStringExtra("news_Brief_Slug");
            newsbriefSliderPosition = getIntent().getIntExtra("news_Brief_SlugPostion", 0);
            // Overwritten on every pass that has an intent, so an earlier position is lost
            // whenever the extra is absent and the value goes back to -1.
            SplashActivity.ShortPos = getIntent().getIntExtra("ShortPos", -1);

            // The raw link is kept in the "appLinkData" preference so later screens can read it
            // after this activity hands off.
            if (data != null) {
                SplashActivity.isFromURl = true;

                Controller.instance.saveStringShareperference("appLinkData", data.toString());
            }

            id = getIntent().getStringExtra("Slug");
            podcastUrl = getIntent().getStringExtra("VideoSlug");
            isSkipNeeded = getIntent().getBooleanExtra("Skip", false);
            boolean isLogout = getIntent().getBooleanExtra("isLogout", false);
            // A logout relaunch clears the login-wall-once flag before the login-wall check
            // further down reads the session.
            if (isLogout) {
                loginSession.setLoginWallOnce(false);
            }
            // The campaign token is only reported when a non-empty "Slug" is also present. A token
            // without a slug is ignored.
            if (id != null && id.length() > 0) {
                String sendinblueRef = getIntent().getStringExtra("campaignToken");

                if (sendinblueRef != null && sendinblueRef.length() > 0) {
                    FCMUtility fcmUtility = new FCMUtility();
                    fcmUtility.sendNotificationOpenedEvent(this, sendinblueRef);
                }
            }

            loginResult = getIntent().getParcelableExtra("LoginResult");
        }
        // Clears the login-wall-once flag for this one slug pattern. It runs before the login-wall
        // check on the next branch.
        if (id != null && id.contains("special-stories=1&client=android&tts=true")) {
            loginSession.setLoginWallOnce(false);
        }
        // Login-wall route: every destination built here is started through activityResultLaunch,
        // so the callback decides what happens when that screen returns.
        if (access_token == null && loginSession.getLoginWallStatus()) {
            Intent intent = null;
            if (id != null) {
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("Slug", id);
                intent.putExtra("request_code", 5);
            } else if (podcastUrl != null) {
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("VideoSlug", podcastUrl);
                intent.putExtra("request_code", 1);
            } else if (data != null) {
                String url = data.toString();
                // Only links on the site's own base path are parsed. Any other link falls to
                // HomeActivity with an empty "Slug".
                if (url.startsWith(API.defaultPath)) {

                    // Drops the fragment, e.g. defaultPath + "news/a#top" becomes defaultPath +
                    // "news/a".
                    if (url.contains("#")) {
                        url = url.substring(0, url.indexOf("#"));
                    }

                    // replace removes every "amp/" in the string, e.g. defaultPath + "amp/news/a"
                    // becomes defaultPath + "news/a".
                    if (url.startsWith(API.defaultPath + "amp/")) {
                        url = url.replace("amp/", "");
                    }
                    isNotificationOpened = true;
                    // Urls flagged "in_app=app", the listed section prefixes, and the bare base
                    // path open inside HomeActivity as "VideoSlug". Other site urls open in
                    // ShortsActivity or a web view.
                    if (url.contains("in_app=app") || url.startsWith(API.kavyaUrl)
                            || url.startsWith(API.podcastUrl) || url.startsWith(API.liveCricketScore)
                            || url.startsWith(API.cricketScorecard) ||
                            url.startsWith(API.quiz) || url.startsWith(API.astrology) || url.startsWith(API.tags) || url.startsWith(API.webStories)
                            || url.equals(API.defaultPath)) {
                        intent = new Intent(this, HomeActivity.class);
                        if (!isSkipNeeded)
                            intent.putExtra("VideoSlug", url);
                    } else {
                        if (url.startsWith(API.shorts_video_deeeplink)) {
                            SplashActivity.isFromURl = true;
                            intent = new Intent(this, ShortsActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("direct_link", "direct_link");
                        } else {
                            intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("direct_link", "direct_link");

                        }
                    }

                } else {
                    intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("Slug", "");
                }
                intent.putExtra("isNotificationOpened", isNotificationOpened);
            } else {
                intent = new Intent(this, HomeActivity.class);
                intent.putExtra("request_code", 1);
            }

            // For VIEW intents this runs after the branches above, so it overrides any "Slug" they
            // set. Links with the app-link prefix pass their last path segment, and other links
            // pass an empty slug.
            if (Intent.ACTION_VIEW.equals(action)) {
                if (data != null) {
                    if (data.toString().startsWith(Globals.APP_LINK_AMARUJALA_PREFIX)) {
                        intent.putExtra("Slug", data.getLastPathSegment());
                    } else {
                        intent.putExtra("Slug", "");

                    }
                }
            }

            // A LoginResult passed in the launch intent skips the login screen when its user has
            // both an SSO token and an SSO id. The session is written and the destination is
            // started directly, then this activity finishes.
            if (loginResult != null) {


                User_l user = loginResult.getUser();
                if (user != null) {


                    if (user.getSsoToken() != null && user.getSsoID() != null) {
                        // Copies the extras already chosen for the login-wall intent onto the
                        // direct-start intent, so slug or url extras carry over.
                        Bundle bundle1 = intent.getExtras();
                        Intent intent2 = new Intent(this, HomeActivity.class);

                        if (bundle1 != null) {
                            intent2.putExtras(bundle1);

                        }

                        if (id != null) {
                            Countlastday = Controller.instance.getIntShareperference("countday");
                            // "EPAPER" and "EPAPER_DYNAMIC_SHORTCUT" open the native e-paper
                            // screen. Any other slug goes to home as "Slug".
                            if (id.equals("EPAPER")) {
                                intent2 = new Intent(this, Epaper_Native_FirstActivity.class);
                                intent2.putExtra("countdata", Countlastday);
                                intent2.putExtra("mStoryUrl", id);
                                intent2.putExtra("isFirstTimeUser", user.isFirstTimeUser());
                            } else if (id.equals("EPAPER_DYNAMIC_SHORTCUT")) {
                                intent2 = new Intent(this, Epaper_Native_FirstActivity.class);
                                intent2.putExtra("countdata", Countlastday);
                                intent2.putExtra("isFirstTimeUser", user.isFirstTimeUser());
                            } else {
                                intent2.putExtra("Slug", id);
                            }
                        }
                        intent2.putExtra("isFirstTimeUser", user.isFirstTimeUser());
                        intent2.putExtra("isSignUpCampaignAvailed", loginResult.isSignUpCampaignAvailed());
                        intent2.putExtra("is_first_30days", user.isFirst30days());
                        intent2.putExtra("login", false);
                        // The session is stored before startActivity, so the destination can
                        // already read the logged-in state.
                        handleLoginIntent(user);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent2);
                        finish();
                        return;
                    } else {

                        Intent logintent;

                        // The user lacks an SSO token or id, so a login (or home, when skipping)
                        // is launched with request_code 5. The result callback uses that code to
                        // decide whether to open e-paper after login.
                        if (!isSkipNeeded) {
                            logintent = new Intent(this, LoginActivity1_l.class);
                        } else {
                            logintent = new Intent(this, HomeActivity.class);
                        }
                        logintent.putExtra("request_code", 5);
                        activityResultLaunch.launch(logintent);
                        return;
                    }

                }
            }
            // Reached when no LoginResult came in, or its user is null.
            activityResultLaunch.launch(intent);
            return;

        } else {
            /*Deep Linking Push Notification*/
            LoginResult_l loginResult1 = getIntent().getParcelableExtra("LoginResult");
            if (loginResult1 != null) {

                if (loginResult1.isLoginStatus()) {
                    handleLoginIntent(loginResult1.getUser());
                }
            }
            Intent intent = null;
            if (id != null && !id.isEmpty()) {
                // Full urls in "Slug" are treated as push-notification links and routed by the
                // same in-app prefix list as links. When a news-brief slug extra is present, the
                // url itself is not forwarded.
                if (id.contains("https") || id.contains("http")) {
                    isNotificationOpened = true;
                    if (id.contains("in_app=app") || id.startsWith(API.kavyaUrl)
                            || id.startsWith(API.podcastUrl) || id.startsWith(API.liveCricketScore)
                            || id.startsWith(API.cricketScorecard) ||
                            id.startsWith(API.quiz) || id.startsWith(API.astrology) || id.startsWith(API.tags) || id.startsWith(API.webStories)) {
                        intent = new Intent(this, HomeActivity.class);
                        intent.putExtra("Slug", id);
                    } else {
                        // NewBriefActivity gets only the slider position and a back-press flag,
                        // and it is reached whenever "news_Brief_Slug" is non-null.
                        if (NewsBrief_slug != null) {
                            intent = new Intent(this, NewBriefActivity.class);
                            intent.putExtra("Scrollpostion_newsBrief", newsbriefSliderPosition);
                            intent.putExtra("_newsBriefBackpress", true);
                        } else {
                            intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra("url", id);

                            if (detailUrl != null) {
                                intent.putExtra("NewsBief_section", "NewsBiefsection");
                            }

                            intent.putExtra("direct_link", "direct_link");
                        }

                        intent.putExtra("isNotificationOpened", isNotificationOpened);
                    }
                } else if (id.equals("EPAPER_DYNAMIC_SHORTCUT")) {
                    Countlastday = Controller.instance.getIntShareperference("countday");
                    if (access_token != null || (loginResult1 != null && loginResult1.isLoginStatus())) {
                        String EpaperId_Skip = Controller.instance.getStringShareperference("EpaperId_Skip");
                        String city = Controller.instance.getStringShareperference("Epaperskip_city");
                        intent = new Intent(this, HomeActivity.class);
                        intent.putExtra("mStoryUrl", id);
                        intent.putExtra("isBackToHome", true);
                        intent.putExtra("EpaperIDname", EpaperId_Skip);
                        intent.putExtra("city", city);
                        intent.putExtra("countdata", Countlastday);
                    } else {

                        Intent logintent;

                        if (!isSkipNeeded) {
                            logintent = new Intent(this, LoginActivity1_l.class);
                        } else {
                            logintent = new Intent(this, HomeActivity.class);
                        }
                        logintent.putExtra("request_code", 5);
                        activityResultLaunch.launch(logintent);
                        return;
                    }


                } else if (id.equals("EPAPER")) {

                    Countlastday = Controller.instance.getIntShareperference("countday");

                    if (access_token != null || (loginResult1 != null && loginResult1.isLoginStatus())) {
                        intent = new Intent(this, Epaper_Native_FirstActivity.class);
                        intent.putExtra("isBackToHome", true);
                        intent.putExtra("countdata", Countlastday);
                    } else {
                        Intent logintent;

                        if (!isSkipNeeded) {
                            logintent = new Intent(this, LoginActivity1_l.class);
                        } else {
                            logintent = new Intent(this, HomeActivity.class);
                        }
                        logintent.putExtra("request_code", 5);
                        activityResultLaunch.launch(logintent);

                        return;
                    }
                } else {
                    // Any other non-url slug opens home. With "Skip" set the slug is not passed
                    // on.
                    intent = new Intent(this, HomeActivity.class);
                    if (!isSkipNeeded) {
                        intent.putExtra("Slug", id);

                    }
                    isNotificationOpened = true;

                }

            } else if (podcastUrl != null) {
                // Exact section urls, the in-app prefixes, the base path, or "in_app=app" stay
                // inside HomeActivity. Any other url opens in WebViewActivity.
                if (podcastUrl.equals(API.defaultPath + "news-briefs") || podcastUrl.equals(API.defaultPath + "photo-gallery")
                        || podcastUrl.equals(API.defaultPath + "video") || podcastUrl.startsWith(API.kavyaUrl) || podcastUrl.startsWith(API.podcastUrl) || podcastUrl.startsWith(API.liveCricketScore)
                        || podcastUrl.startsWith(API.cricketScorecard) ||
                        podcastUrl.startsWith(API.quiz) || podcastUrl.startsWith(API.astrology) || podcastUrl.startsWith(API.tags) || podcastUrl.startsWith(API.webStories) || podcastUrl.equals(API.defaultPath)
                        || podcastUrl.contains("in_app=app")) {

                    isNotificationOpened = true;
                    intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("VideoSlug", podcastUrl);
                    intent.putExtra("isNotificationOpened", isNotificationOpened);

                } else {
                    isNotificationOpened = true;
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", podcastUrl);
                    intent.putExtra("isNotificationOpened", isNotificationOpened);

                }
            } else if (Intent.ACTION_VIEW.equals(action)) {
                //when app open via Deep Linking
                if (data != null) {
                    String url = data.toString();
                    // App-link-prefixed urls are converted to web urls before matching.
                    if (url.startsWith(Globals.APP_LINK_AMARUJALA_PREFIX)) {

                        // Only the first occurrence of "amarujala" changes to "https". That yields
                        // a web url only when the link's scheme is that word.
                        url = url.replaceFirst("amarujala", "https");

                        if (url.contains("in_app=app") || url.startsWith(API.kavyaUrl)
                                || url.startsWith(API.podcastUrl) || url.startsWith(API.liveCricketScore)
                                || url.startsWith(API.cricketScorecard) ||
                                url.startsWith(API.quiz) || url.startsWith(API.astrology) || url.startsWith(API.tags) || url.startsWith(API.webStories)
                                || url.equals(API.defaultPath)) {
                            intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("VideoSlug", url);
                        } else {
                            if (url.startsWith(API.shorts_video_deeeplink)) {
                                SplashActivity.isFromURl = true;
                                intent = new Intent(this, ShortsActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("direct_link", "direct_link");
                            } else {
                                intent = new Intent(this, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("direct_link", "direct_link");
                            }
                        }
                        isNotificationOpened = true;

                    } else if (url.startsWith(API.defaultPath)) {
                        if (url.contains("#")) {
                            url = url.substring(0, url.indexOf("#"));
                        }

                        if (url.startsWith(API.defaultPath + "amp/")) {
                            url = url.replace("amp/", "");
                        }

                        if (url.contains("in_app=app") || url.startsWith(API.kavyaUrl)
                                || url.startsWith(API.podcastUrl) || url.startsWith(API.liveCricketScore)
                                || url.startsWith(API.cricketScorecard) ||
                                url.startsWith(API.quiz) || url.startsWith(API.astrology) || url.startsWith(API.tags) || url.startsWith(API.webStories)
                                || url.equals(API.defaultPath)) {
                            intent = new Intent(this, HomeActivity.class);
                            if (!isSkipNeeded)
                                intent.putExtra("VideoSlug", url);
                        } else {
                            if (url.startsWith(API.shorts_video_deeeplink)) {
                                SplashActivity.isFromURl = true;
                                intent = new Intent(this, ShortsActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("direct_link", "direct_link");
                            } else {
                                intent = new Intent(this, WebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("direct_link", "direct_link");

                            }
                        }

                        isNotificationOpened = true;
                    } else {
                        intent = new Intent(this, HomeActivity.class);
                        intent.putExtra("Slug", "");
                        isNotificationOpened = true;
                    }
                } else {
                    intent = new Intent(this, HomeActivity.class);
                }
            } else {
                intent = new Intent(this, HomeActivity.class);
            }
            // Set after every branch so the destination always receives the final flag value.
            intent.putExtra("isNotificationOpened", isNotificationOpened);

            // Counts a session only on this direct route, not when the login wall is shown.
            loginSession.incrementSession();
            // Subscription checks need a logged-in user, so they run only when an SSO id is
            // already stored. A login passed in through LoginResult alone does not trigger them.
            if (access_token != null) {
                subscriptionStatusUpdate();
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            // "GoToShort" discards the intent built above, including all its extras and flags, and
            // opens ShortsActivity at the saved position.
            if (id != null && id.equalsIgnoreCase("GoToShort")) {
                SplashActivity.isFromURl = true;
                intent = new Intent(this, ShortsActivity.class);
                intent.putExtra("direct_link", "direct_link");
                intent.putExtra("ShortPos", SplashActivity.ShortPos);

            }
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the stored session from a user object: the old session is cleared first, then
     * identity, phone, timestamps and both subscription flags are written. Called both on launch
     * with a LoginResult and after a returned login.
     */
    public void handleLoginIntent(User_l user) {
        LoginSession loginSession = new LoginSession(SplashActivity.this);
        loginSession.logoutUser();
        loginSession.createLoginSession(user.getUserID(), user.getSsoToken(),
                user.getSsoID(), user.getFirstName(), user.getLastName(),
                user.getUserPic());
        // Only the presence of a national number is checked, and the full number is what gets
        // stored.
        if (user.getPhone() != null && user.getPhone().getNationalNumber() != null) {
            loginSession.setPhoneNumber(user.getPhone().getNumber());
        }
        // Both timestamps receive the same millisecond value, so they start out equal.
        long timestamp = System.currentTimeMillis();
        loginSession.setAuPlusSSTstamp(timestamp);
        loginSession.setSSTtimestamp(timestamp);
        // A missing subscriptions object marks both subscriptions as off. An expiry or promo code
        // that is null or empty is not written, while the flag still becomes true.
        Subscriptions_l subscriptions = user.getSubscriptions();
        if (subscriptions != null) {
            SubscriptionDetail_l auPlusSubscription = subscriptions.getAuPlusSubscription();
            if (auPlusSubscription != null) {
                loginSession.setAuPlusSubscription(true);
                String auPlusExpiry = auPlusSubscription.getExpiryDate();
                String auPlusPromoCode = auPlusSubscription.getPromoCode();
                if (auPlusExpiry != null && auPlusExpiry.length() > 0) {
                    loginSession.setAuPlusExpiry(auPlusExpiry);
                }
                if (auPlusPromoCode != null && auPlusPromoCode.length() > 0) {
                    loginSession.setAuPlusPromo(auPlusPromoCode);
                }
            } else {
                loginSession.setAuPlusSubscription(false);
            }
            SubscriptionDetail_l ePaperSubscription = subscriptions.getePaperSubscription();
            if (ePaperSubscription != null) {
                loginSession.setEpaperSubscription(true);
                String ePaperExpiry = ePaperSubscription.getExpiryDate();
                String ePaperPromoCode = ePaperSubscription.getPromoCode();
                if (ePaperExpiry != null && ePaperExpiry.length() > 0) {
                    loginSession.setEPaperExpiry(ePaperExpiry);
                }
                if (ePaperPromoCode != null && ePaperPromoCode.length() > 0) {
                    loginSession.setEPaperPromo(ePaperPromoCode);
                }
            } else {
                loginSession.setEpaperSubscription(false);
            }
        } else {
            loginSession.setAuPlusSubscription(false);
            loginSession.setEpaperSubscription(false);
        }
    }


    /**
     * Fires up to two independent GET requests with the stored token. The e-paper check runs only
     * if the session already marks e-paper as subscribed, and the profile-subscription call only
     * when ads status is "enable". Results come back through onNetworkCallCompleted, matched by
     * url.
     */
    private void subscriptionStatusUpdate() {
        LoginSession session = new LoginSession(SplashActivity.this);
        NotificationSession notificationSession = new NotificationSession(SplashActivity.this);

        if (session.isEpaperSubscribed()) {
            RequestBean requestBean = new RequestBean();
            requestBean.url = API.ePaper_isSubscribed;
            requestBean.Authorization = session.gettoken();
            requestBean.property = API.epaper_property_key;
            // Uses the lower NORMAL priority, while the profile call below asks for IMMEDIATE.
            new NetworkService(this, API.ePaper_isSubscribed, "get", Request.Priority.NORMAL, -1, -1).call(requestBean);
        }

        if (notificationSession.getAdsStatus().equals("enable")) {
            RequestBean requestBean = new RequestBean();
            requestBean.url = API.USER_PROFILE_SUBSCRIPTIONS;
            requestBean.Authorization = session.gettoken();
            new NetworkService(SplashActivity.this, API.USER_PROFILE_SUBSCRIPTIONS, "get", Request.Priority.IMMEDIATE, -1, -1).call(requestBean);
        }
    }

    /**
     * Routes a response by url. Profile responses set Controller's static subscription flags, and
     * e-paper responses update the session's SST and e-paper flag. Parse errors are printed and
     * the response is dropped.
     */
    @Override
    public void onNetworkCallCompleted(String url, String response) {

        // The literal text "null" is treated like an empty body, so JSONObject is never built from
        // it.
        if (response == null || response.isEmpty() || response.equals("null")) {
            return;
        }
        // Matches by prefix, so any url starting with API.USER_PROFILE lands here.
        if (url.startsWith(API.USER_PROFILE)) {

            try {
                JSONObject mainJsonObject = new JSONObject(response);

                String status_code = "";
                if (mainJsonObject.has("status_code")) {
                    status_code = mainJsonObject.getString("status_code");
                }

                // A missing "status_code" leaves the empty string, which only passes if
                // Globals.statuscode is also empty.
                if (status_code.equals(Globals.statuscode)) {
                    if (mainJsonObject.has("data")) {
                        JSONObject data = mainJsonObject.getJSONObject("data");

                        if (data != null) {
                            Controller.userProfileApiStatus = API.API_STATUS_SUCCESS;
                            // Each flag depends on whether its key is present, not on the key's
                            // value. For example, {"AMRUJL":{}} gives AU Plus true and e-paper
                            // false.
                            if (data.has("subscriptions")) {
                                JSONObject subscriptions = data.getJSONObject("subscriptions");
                                if (subscriptions.has("AMRUJL")) {
                                    Controller.isSubscribedAuPlus = true;
                                } else {
                                    Controller.isSubscribedAuPlus = false;
                                }
                                if (subscriptions.has("EPAPER")) {
                                    Controller.isSubscribedEpaper = true;
                                } else {
                                    Controller.isSubscribedEpaper = false;
                                }
                            } else {
                                Controller.isSubscribedAuPlus = false;
                                Controller.isSubscribedEpaper = false;
                            }

                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.equals(API.ePaper_isSubscribed)) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("data")) {
                    // getString returns a text form for both a JSON-encoded string and a nested
                    // object, so the reparse works either way.
                    String data = jsonObject.getString("data");
                    JSONObject dataJson = new JSONObject(data);
                    LoginSession loginSession = new LoginSession(SplashActivity.this);
                    // A fresh SST resets the SST timestamp to now.
                    if (dataJson.has("sst")) {
                        loginSession.setSST(dataJson.getString("sst"));
                        loginSession.setSSTtimestamp(System.currentTimeMillis());
                    }

                    if (dataJson.has("status")) {
                        String status = dataJson.getString("status");

                        // Only the two known status strings change the flag. Any other value
                        // leaves the stored e-paper state untouched.
                        if (status.equals("SUBSCRIBED")) {
                            loginSession.setEpaperSubscription(true);
                        } else if (status.equals("NOT_SUBSCRIBED")) {
                            loginSession.setEpaperSubscription(false);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.startsWith(API.FCM_SERVER)) {

        }
    }

    /**
     * Shows the non-dismissable consent dialog with three tappable policy links. Agreeing stores
     * the one-time privacy flag and continues into openLoginActivity, so this dialog is the only
     * way past onCreate for users who need consent.
     */
    public void userConsentPopUp() {
        setScreenTrack("TermAndConditionScreen", "SplashActivity");
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.alertdailoglayout, null);
        TextView linkClick = dialogView.findViewById(R.id.linkclick);
        Button agreeAndContinueBtn = dialogView.findViewById(R.id.continue_button);
        agreeAndContinueBtn.setText(R.string.agree_and_continue);

        builder.setView(dialogView);

        // Each span opens PolicyAndTermConditionActivity with a different "pageType" and logs its
        // own analytics event.
        SpannableString spanString = new SpannableString(getResources().getString(R.string.disclaimer));

        ClickableSpan clickableSpan_CookiesPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Controller.instance.logAnalyticsEvent("Cookies_Policy_Click_SplashScreenPage", null);
                Intent intent = new Intent(SplashActivity.this, PolicyAndTermConditionActivity.class);
                intent.putExtra("pageType", "cookiesPolicy");
                startActivity(intent);
            }
        };

        ClickableSpan clickableSpan_PrivacyPolicy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Controller.instance.logAnalyticsEvent("Privacy_Policy_Click_SplashScreenPage", null);
                Intent intent = new Intent(SplashActivity.this, PolicyAndTermConditionActivity.class);
                intent.putExtra("pageType", "privacyPolicy");
                startActivity(intent);
            }
        };

        ClickableSpan clickableSpan_TermsConditions = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Controller.instance.logAnalyticsEvent("Term_And_Condition_Click_SplashScreenPage", null);
                Intent intent = new Intent(SplashActivity.this, PolicyAndTermConditionActivity.class);
                intent.putExtra("pageType", "termCondition");
                startActivity(intent);
            }
        };
        // The spans use fixed character offsets into the disclaimer string, e.g. 468 to 481 covers
        // 13 characters. If that resource text changes in length or wording, these ranges must be
        // re-measured, and setSpan throws when an end passes the string's length.
        spanString.setSpan(clickableSpan_CookiesPolicy, 468, 481, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(clickableSpan_PrivacyPolicy, 484, 497, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(clickableSpan_TermsConditions, 502, 520, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkClick.setText(spanString);
        linkClick.setMovementMethod(ScrollingMovementMethod.getInstance());
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        linkClick.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from being painted with a background.
        linkClick.setHighlightColor(Color.TRANSPARENT);

        AlertDialog userConsentDialog = builder.create();
        // getWindow is available once the dialog exists after create.
        userConsentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches cannot close the dialog, so the button is the only exit within this
        // class.
        userConsentDialog.setCanceledOnTouchOutside(false);
        userConsentDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        try {
            // Skips showing once the activity is finishing. Exceptions from show are printed
            // rather than crashing the launch.
            if (!userConsentDialog.isShowing() && !isFinishing()) {
                userConsentDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener is attached after show, which is fine because no tap can arrive before this
        // method returns.
        agreeAndContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userConsentDialog.isShowing()) {
                    userConsentDialog.cancel();
                }
                NotificationSession notificationSession = new NotificationSession(SplashActivity.this);
                // The flag must be saved before routing, so later launches skip the dialog in
                // onCreate.
                notificationSession.oneTimePrivacy(true);
                openLoginActivity();
            }
        });

    }

    private void setScreenTrack(String screenName, String className) {
        Controller.instance.trackScreenFirebase(screenName, className);
    }

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the AndroidX result API requires. The callback picks the next step from the returned result
     * code.
     */
    ActivityResultLauncher<Intent> activityResultLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Code 2 with data: the login-wall flag is cleared. When the returned user has
                    // an SSO token and id, the session is rebuilt and subscriptions are refreshed,
                    // then home or e-paper opens and this activity finishes. Code 2 without data
                    // does nothing.
                    if (result.getResultCode() == 2) {
                        if (result.getData() != null) {
                            LoginSession loginSession = new LoginSession(SplashActivity.this);
                            loginSession.setLoginWallOnce(false);
                            LoginResult_l loginResult = result.getData().getParcelableExtra("LoginResult");
                            Intent intent = new Intent(SplashActivity.this,  HomeActivity.class);
                            if (loginResult != null) {
                                User_l user = loginResult.getUser();
                                if (user != null) {
                                    if (user.getSsoToken() != null && user.getSsoID() != null) {
                                        handleLoginIntent(user);
                                        subscriptionStatusUpdate();
                                        // request_code 5, as set on the login launches above,
                                        // sends a logged-in user to the native e-paper screen
                                        // instead of home.
                                        if (result.getData().getIntExtra("request_code", 0) == 5) {
                                            Countlastday = Controller.instance.getIntShareperference("countday");
                                            intent = new Intent(SplashActivity.this, Epaper_Native_FirstActivity.class);
                                            intent.putExtra("countdata", Countlastday);
                                            intent.putExtra("isFirstTimeUser", user.isFirstTimeUser());
                                        }
                                    }
                                }
                            }
                            // The returned extras are added last, so any key they share with
                            // extras set above, such as "countdata", replaces that value.
                            Bundle bundle = result.getData().getExtras();
                            if (bundle != null) {
                                intent.putExtras(bundle);
                            }

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);

                            finish();
                        }
                    } else if (result.getResultCode() == 7) {
                        // Code 7 also clears the login-wall flag, then opens home with any
                        // returned extras without touching the session.
                        LoginSession loginSession = new LoginSession(SplashActivity.this);
                        loginSession.setLoginWallOnce(false);
                        Intent intent = new Intent(SplashActivity.this,  HomeActivity.class);
                        Bundle bundle = null;
                        if (result.getData() != null && result.getData().getExtras() != null) {
                            bundle = result.getData().getExtras();
                            intent.putExtras(bundle);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);

                        finish();
                    } else if (result.getResultCode() == 6) {
                        finish();
                    } else if (result.getResultCode() == 3) {

                    } else if (result.getResultCode() == 4) {
                        finish();
                    }
                }
            });
}
