package com.org.AmarUjala.news;

import android.content.Context;
import android.os.Bundle;

/**
 * The login screens' name for the app's Firebase analytics helpers. Controller holds them and
 * implements this type; initializeApp keeps the application for getInstance.
 */
public interface LoginModule_l {

    void logAnalyticsEvent(String eventName, Bundle bundle);

    void logAnalyticsEvent(String eventName, String key, String value);

    void trackScreenFirebase(String screenName, String screenClass);

    default void logAnalyticsScreenView(String screenName, String screenClass) {
        trackScreenFirebase(screenName, screenClass);
    }

    static void initializeApp(Context context) {
        // The application class must implement this interface, or the cast throws
        // ClassCastException here.
        Holder.instance = (LoginModule_l) context.getApplicationContext();
    }

    static LoginModule_l getInstance() {
        // This is null until initializeApp has run.
        return Holder.instance;
    }

    /**
     * The holder exists because fields of an interface are always final, and this one must be
     * settable.
     */
    final class Holder {
        private static LoginModule_l instance;
    }
}
