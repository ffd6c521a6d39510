package com.org.AmarUjala.news.AUWUtility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Shared helpers: the network check and the "no internet" style snackbar. The instance keeps the
 * snackbar it last showed, which clearUtils dismisses (on logout, before deleteInstance).
 */
public class AUUtils {

    /**
     * Created on first use. After deleteInstance, the next getInstance builds a fresh object with
     * no snackbar.
     */
    private static AUUtils mInstance;
    private Snackbar snackbar;

    public static synchronized AUUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AUUtils();
        }
        return mInstance;
    }

    public static synchronized void deleteInstance() {
        mInstance = null;
    }

    /**
     * Call this before deleteInstance; once the instance is dropped, its snackbar can no longer be
     * reached.
     */
    public void clearUtils() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no connectivity service or no active network.
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public void showSnakbar(View view, String message) {
        // Only the latest snackbar is kept. An earlier one is not dismissed here.
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
