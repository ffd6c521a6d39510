/*
 * Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android, not served here): the tracker's settings; the setters only keep their values.
 */
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String URL_STRATEGY_INDIA = "url_strategy_india";

    private final Context context;
    private final String appToken;
    private final String environment;
    private String urlStrategy;
    private boolean eventBufferingEnabled;
    private boolean sendInBackground;
    private boolean deviceKnown;
    private LogLevel logLevel;
    private String processName;
    private OnAttributionChangedListener onAttributionChangedListener;
    private OnEventTrackingSucceededListener onEventTrackingSucceededListener;
    private OnEventTrackingFailedListener onEventTrackingFailedListener;
    private OnSessionTrackingSucceededListener onSessionTrackingSucceededListener;
    private OnSessionTrackingFailedListener onSessionTrackingFailedListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        // No checks are made here. Adjust logs a malformed app token or environment, and onCreate
        // then ignores that config.
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setUrlStrategy(String urlStrategy) {
        this.urlStrategy = urlStrategy;
    }

    public void setEventBufferingEnabled(Boolean eventBufferingEnabled) {
        // A null argument throws NullPointerException on unboxing here, whereas Adjust's config
        // takes null as false.
        this.eventBufferingEnabled = eventBufferingEnabled;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public void setLogLevel(LogLevel logLevel) {
        // The level is only stored here, whereas Adjust applies it to its logger at once.
        this.logLevel = logLevel;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setDeviceKnown(boolean deviceKnown) {
        this.deviceKnown = deviceKnown;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        // Listeners are only kept and nothing here calls them, whereas Adjust reports tracking
        // results to them.
        this.onAttributionChangedListener = listener;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        this.onEventTrackingSucceededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        this.onEventTrackingFailedListener = listener;
    }

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {
        this.onSessionTrackingSucceededListener = listener;
    }

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {
        this.onSessionTrackingFailedListener = listener;
    }
}
