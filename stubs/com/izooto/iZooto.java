/*
 * Stand-in for the iZooto push-notification SDK (com.izooto), which is not served by the registries
 * this project uses. initialize(...).build() keeps the listeners the app registers, so they can be
 * checked; it registers with no push service and receives nothing.
 */
package com.izooto;

import android.content.Context;

public class iZooto {
    private static volatile Context appContext;
    private static volatile NotificationHelperListener notificationHelperListener;
    private static volatile TokenReceivedListener tokenReceivedListener;
    private static volatile NotificationWebViewListener landingURLListener;

    public static Builder initialize(Context context) {
        return new Builder(context);
    }

    public static Context getContext() {
        return appContext;
    }

    public static NotificationHelperListener getNotificationHelperListener() {
        return notificationHelperListener;
    }

    public static TokenReceivedListener getTokenReceivedListener() {
        return tokenReceivedListener;
    }

    public static NotificationWebViewListener getLandingURLListener() {
        return landingURLListener;
    }

    public static class Builder {
        private final Context context;
        private NotificationHelperListener notificationHelperListener;
        private TokenReceivedListener tokenReceivedListener;
        private NotificationWebViewListener landingURLListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setNotificationReceiveListener(NotificationHelperListener listener) {
            notificationHelperListener = listener;
            return this;
        }

        public Builder setTokenReceivedListener(TokenReceivedListener listener) {
            tokenReceivedListener = listener;
            return this;
        }

        public Builder setLandingURLListener(NotificationWebViewListener listener) {
            landingURLListener = listener;
            return this;
        }

        public void build() {
            iZooto.appContext = context.getApplicationContext();
            iZooto.notificationHelperListener = notificationHelperListener;
            iZooto.tokenReceivedListener = tokenReceivedListener;
            iZooto.landingURLListener = landingURLListener;
        }
    }
}
