/*
 * Static helpers for signing the user out, checking connectivity, building cached Retrofit
 * clients, validating JSON, clearing fragments and opening the login screen. Both logout methods
 * clear the login and image sessions, cookies, some preferences, Google sign-in, the cache, the
 * download alarm, the AUUtils singleton, the onboarding database and web storage. Only logoutUser
 * then starts the login activity. The two Retrofit getters each build their client on first call,
 * keep it in a static field and return it afterwards. isNetworkAvailable is the one instance
 * method and is reached through getInstance.
 */
package com.org.AmarUjala.news.src.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.org.AmarUjala.news.AUWAbstraction.SettingMenu;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.AUUtils;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.EPaperAlarmManager;
import com.org.AmarUjala.news.Session.ImageSession;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.login.LoginActivity1_l;
import com.org.AmarUjala.news.src.db.OnboardingDatabase;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Utilities {

    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    private static Utilities networkUtilities;
    /**
     * Each stays null until its getter first runs; every later call returns that same client.
     */
    private static Retrofit retrofitSpiderAPI, retrofitElectionAPI;

    /**
     * Package-private, so code outside this package gets an instance only through getInstance.
     */
    Utilities() {}

    public static Utilities getInstance() {
        if (networkUtilities == null) {
            networkUtilities = new Utilities();
        }
        return networkUtilities;
    }

    /**
     * Sign-out ends with the login activity opened with "isLogout" true. The session and stored
     * image are cleared before cookies, preferences and the other stores.
     */
    public static void logoutUser(Context context, String actionNavigation) {
        ImageSession imageSession = new ImageSession(context);
        LoginSession loginSession = new LoginSession(context);
        loginSession.logoutUser();
        imageSession.imageDelete();
        // A null callback means removal is not reported back; flush then writes the cookie store's
        // current state to persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // Resets counters and flags held through Controller.instance to false, 0 or an empty
        // string, so the next login starts from these defaults.
        Controller.instance.saveBollanShareperference("in30days", false);
        Controller.instance.saveIntShareperference("Download_data_pos", 0);
        Controller.instance.saveIntShareperference("DIspistionhdhdh", 0);
        Controller.instance.saveIntShareperference("IsCounter_next", 0);
        Controller.instance.saveIntShareperference("IsCounter", 0);
        Controller.instance.saveBollanShareperference("_isFlag_counter", false);
        Controller.instance.saveIntShareperference("Download_data_pos", 0);
        Controller.instance.saveIntShareperference("IsCounter_nextBBB", 0);
        Controller.instance.saveIntShareperference("IsCounter_next_level", 0);
        Controller.instance.saveIntShareperference("Download_data", 0);
        Controller.instance.saveStringShareperference("ReadExpired", "");
        Controller.instance.saveBollanShareperference("isFirstTimeUser",false);
        Controller.instance.saveBollanShareperference("str_Loyalty",false);
        Controller.instance.saveIntShareperference("Is_User_specific30Count",0);

        // The client is built with the same default options and email request; signOut ends the
        // session and revokeAccess also withdraws the granted access.
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build());
        mGoogleSignInClient.signOut();
        mGoogleSignInClient.revokeAccess();
        SettingMenu.deleteCache(context);

        // The download alarm is cancelled only when isAlarmUp reports it is scheduled.
        EPaperAlarmManager alarmManager = new EPaperAlarmManager();
        if (alarmManager.isAlarmUp(context)){
            alarmManager.stopDownloadAlarm(context);
        }
        // clear instance
        AUUtils.getInstance().clearUtils();
        AUUtils.deleteInstance();
        // The application context is used for the database. clearAllTables is handed to the write
        // executor, so it runs apart from this call and may still be in progress when the login
        // screen opens.
        OnboardingDatabase db = OnboardingDatabase.getOnboardingDatabase(context.getApplicationContext());
        OnboardingDatabase.databaseWriteExecutor.execute(db::clearAllTables);
        // A failure here is printed and swallowed so the login activity below is still started.
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e){
            e.printStackTrace();
        }
        Intent login_intent = new Intent(context,LoginActivity1_l.class);
        // NEW_TASK lets a non-activity context start it; with CLEAR_TASK the existing task is
        // cleared, so Back cannot return to screens from the signed-in session.
        login_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        login_intent.putExtra("isLogout", true);
        context.startActivity(login_intent);
    }

    /**
     * Same clearing as logoutUser, but only "in30days" and "ReadExpired" are reset and no activity
     * is started, leaving navigation to the caller.
     */
    public static void logoutUserExpire(Context context) {
        ImageSession imageSession = new ImageSession(context);
        LoginSession loginSession = new LoginSession(context);
        loginSession.logoutUser();
        imageSession.imageDelete();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        Controller.instance.saveBollanShareperference("in30days", false);
        Controller.instance.saveStringShareperference("ReadExpired", "");
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(context,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build());
        mGoogleSignInClient.signOut();
        mGoogleSignInClient.revokeAccess();
        SettingMenu.deleteCache(context);

        EPaperAlarmManager alarmManager = new EPaperAlarmManager();
        if (alarmManager.isAlarmUp(context)){
            alarmManager.stopDownloadAlarm(context);
        }

        // clear instance
        AUUtils.getInstance().clearUtils();
        AUUtils.deleteInstance();
        OnboardingDatabase db = OnboardingDatabase.getOnboardingDatabase(context.getApplicationContext());
        OnboardingDatabase.databaseWriteExecutor.execute(db::clearAllTables);
        try {
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only when the connectivity service exists and its active network reports connected; a
     * missing service or no active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Built on first call with a 5 s connect timeout and 10 s read and write timeouts.
     */
    public static Retrofit getSpiderApiClient() {
        if (retrofitSpiderAPI == null) {
            // BODY level logs headers and full request and response bodies.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // keep API keys out of the log output
            logging.redactHeader("propertykey");
            logging.redactHeader("clientkey");
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request newRequest = chain.request().newBuilder()
                                    .addHeader("propertykey", API.AU_CMS_PROPERTY_KEY)
                                    .addHeader("clientkey",API.AU_CMS_CLIENT_KEY)
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .addInterceptor(logging)
                    .build();
            // Scalars is registered before Gson, so String and primitive bodies are read as raw
            // text and every other type falls through to Gson.
            retrofitSpiderAPI = new Retrofit.Builder().client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .baseUrl(API.API_DOMAIN)
                    .build();
        }
        return retrofitSpiderAPI;
    }

    /**
     * Same timeouts, header interceptor, converters and call adapter as the spider client, but
     * with no logging and a different base URL.
     */
    public static Retrofit getElectionApiClient() {
        if (retrofitElectionAPI == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request newRequest = chain.request().newBuilder()
                                    .addHeader("propertykey", API.AU_CMS_PROPERTY_KEY)
                                    .addHeader("clientkey",API.AU_CMS_CLIENT_KEY)
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .build();
            retrofitElectionAPI = new Retrofit.Builder().client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .baseUrl(API.ElectionAPIDomain)
                    .build();
        }
        return retrofitElectionAPI;
    }

    /**
     * Parses into a generic Object with Gson and reports false only on JsonSyntaxException. A null
     * or empty string parses to null without throwing, so it counts as valid.
     */
    public static boolean isJSONValid(String jsonInString) {
        try {
            final Gson gson = new Gson();
            gson.fromJson(jsonInString, Object.class);
            return true;
        } catch (JsonSyntaxException ex) {
            return false;
        }
    }

    /**
     * Each non-null fragment is removed in its own committed transaction, followed by an immediate
     * back-stack pop. A null manager does nothing.
     */
    static public void removeAllFragments(FragmentManager fragmentManager) {
        if (fragmentManager != null) {  // remove and pop all fragments
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null) {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                    fragmentManager.popBackStackImmediate();
                }
            }
        }
    }



    /**
     * Launches login through the caller's result launcher with "isLogout" false and the navigation
     * target. The analytics event is logged after the launch, using RegistrationSource as
     * "source".
     */
    static public void loginScreen(Context context, String RegistrationSource, String activityNavigation, String slug, ActivityResultLauncher<Intent> startForResult) {
        Intent intent = new Intent(context, LoginActivity1_l.class);
        intent.putExtra("isLogout", false);
        intent.putExtra("activityNavigation", activityNavigation);
        // "Slug" is added only for a non-null, non-empty value, so the receiver sees no extra
        // rather than an empty one.
        if (slug != null && !slug.isEmpty()) {
            intent.putExtra("Slug", slug);
        }
        startForResult.launch(intent);
        Controller.instance.logAnalyticsEvent("User_Login", "source", RegistrationSource);
    }
}
