/*
 * Static helpers for toasts, date checks, country lookup and notification state; none of them
 * keeps state between calls. The two date methods parse yyyy-MM-dd HH:mm:ss with English symbols
 * in the device's default time zone. They turn an unparseable string into a failure value instead
 * of throwing.
 */
package com.org.AmarUjala.news.AUWUtility;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;

import com.org.AmarUjala.news.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Util {

    public static void showThemedToast(Context context, String message, int length, int bgColor, int textColor) {
        Toast toast = Toast.makeText(context, message, length);
        // getView can return null for a text toast; in that case the toast is shown without the
        // colour changes.
        View view = toast.getView();
        if (view != null) {
            view.getBackground().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setTextColor(textColor);
        }
        toast.show();
    }

    public static void showCustomToast(Context mContext, String toastMessage,int duration) {

        // mContext must be an Activity; any other Context fails this cast with ClassCastException.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

        View dynamicToastView = inflater.inflate(R.layout.custom_toast, (ViewGroup)((Activity) mContext).findViewById(R.id.toast_container));

        TextView toastText = (TextView) dynamicToastView.findViewById(R.id.tvToast);
        toastText.setText(toastMessage);

        Toast dynamicToast = new Toast(mContext);
        // Anchors the toast to the bottom of the screen, raised by 50 pixels.
        dynamicToast.setGravity(Gravity.BOTTOM, 0, 50);
        dynamicToast.setDuration(duration);
        dynamicToast.setView(dynamicToastView);

        dynamicToast.show();
    }
    public static int getExpiryDaysLeft(String date){
        DateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date start = null;
        try {
            start = dates.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (start != null) {
            // Whole days until the date, truncated toward zero: 36 hours ahead gives 1, 36 hours
            // past gives -1, and anything within a day either side gives 0.
            long diff = (start.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24);
            return (int) diff;
        }

        // Integer.MIN_VALUE marks a parse failure, so callers can test for it separately from real
        // day counts.
        return Integer.MIN_VALUE;
    }

    public static boolean isDateExpired(String date){
        if (date == null) {
            return true;
        }
        DateFormat dates = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date d = null;
        try {
            d = dates.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (d != null) {
            // A date strictly before now counts as expired; null and unparseable input also return
            // true.
            return d.before(new Date());
        }
        return true;
    }
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            // Only two-letter ISO codes are accepted, lowercased so IN becomes in; the network
            // code is tried only when the SIM gives none and the phone type is not CDMA.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA ) { // device is not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        return null;
    }

  public static boolean areNotificationsEnabled(Context mContext) {
        // A null context is treated as notifications enabled.
        if (mContext == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26, the app counts as disabled if notifications are off as a whole or if
            // any single channel has importance NONE; an empty channel list gives true.
            if (!notificationManager.areNotificationsEnabled()) {
                return false;
            }
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        }
        else {
            if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
                return true;
            }
        }
        return false;
    }

}
