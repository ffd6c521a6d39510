package com.org.AmarUjala.news;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.org.AmarUjala.news.Epaper.EPaperBroadcastReceiver;

/**
 * The repeating alarm that wakes EPaperBroadcastReceiver for the e-paper download; logout asks
 * whether it is set and cancels it.
 */
public class EPaperAlarmManager {
    /**
     * The pending intent is found by this code and EPaperBroadcastReceiver as its target. The
     * scheduling side must use both, or isAlarmUp and the cancel never find the alarm.
     */
    private static final int REQUEST_CODE = 12345;

    private PendingIntent getPendingIntent(Context context, int flags) {
        Intent intent = new Intent(context, EPaperBroadcastReceiver.class);
        // FLAG_IMMUTABLE is added to every lookup; Android 12 and later require a mutability flag.
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    public boolean isAlarmUp(Context context) {
        // FLAG_NO_CREATE returns null instead of creating anything, so asking sets nothing up.
        return getPendingIntent(context, PendingIntent.FLAG_NO_CREATE) != null;
    }

    public void stopDownloadAlarm(Context context) {
        PendingIntent pendingIntent = getPendingIntent(context, PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // The PendingIntent itself is cancelled as well, so isAlarmUp reports false
            // afterwards.
            pendingIntent.cancel();
        }
    }
}
