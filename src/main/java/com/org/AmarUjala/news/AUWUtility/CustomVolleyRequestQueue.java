package com.org.AmarUjala.news.AUWUtility;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

/**
 * One Volley request queue for the whole process: HttpURLConnection, with a 10 MB response cache
 * in the app's cache folder.
 */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue mInstance;
    private final RequestQueue mRequestQueue;

    /**
     * Only the application context is used, so this process-wide queue does not hold on to an
     * activity. The cache is 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    private CustomVolleyRequestQueue(Context context) {
        mRequestQueue = new RequestQueue(new DiskBasedCache(context.getApplicationContext().getCacheDir(), 10 * 1024 * 1024),
                new BasicNetwork(new HurlStack()));
        // The queue is started once here; callers only add requests.
        mRequestQueue.start();
    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
