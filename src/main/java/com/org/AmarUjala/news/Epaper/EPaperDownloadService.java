/*
 * Background work for the ePaper that ends by posting an ePaper notification which opens
 * SplashActivity. onHandleWork, run on a worker thread by JobIntentService, creates the
 * notification channel, builds an EpaperSession, posts the success notification and stops.
 * onNetworkCallCompleted handles a city menu response: it parses the cities, collects each city's
 * image URL into urlList, and hands that list to ImageDownloadTask. That task fetches the images
 * one at a time through Volley, then posts the same notification and stops the service. cityList
 * and urlList are instance state shared by these steps.
 */
package com.org.AmarUjala.news.Epaper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RequestFuture;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.AUWUtility.CustomVolleyRequestQueue;
import com.org.AmarUjala.news.AUWUtility.Globals;
import com.org.AmarUjala.news.Controller;
import com.org.AmarUjala.news.Interface.INetworkEvent;
import com.org.AmarUjala.news.Network.RequestBean;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.EpaperSession;
import com.org.AmarUjala.news.SplashActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EPaperDownloadService extends JobIntentService implements INetworkEvent {
    private RequestBean requestBean;
    private OkHttpUtils okHttpUtils;
    private ArrayList<EpaperCityDetailMenu> cityList;
    private ArrayList<String> urlList;
    EpaperSession epaperSession;
    String serverDate;
    /**
     * Identifies this service's work to JobIntentService, and every enqueueWork call for this
     * class must pass the same id.
     */
    public static final int JOB_ID = 1;
    public EPaperDownloadService() {
        this.requestBean = new RequestBean();
        this.okHttpUtils = new OkHttpUtils();
        cityList = new ArrayList<>();
        urlList = new ArrayList<>();
    }

    /**
     * An IllegalArgumentException from the framework enqueue is printed and swallowed, so the
     * caller never learns that the enqueue failed.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull Intent work) {
        try {
            enqueueWork(context, EPaperDownloadService.class, JOB_ID, work);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The channel has to exist before inPopNotification posts to the epaper channel on API 26
        // and above.
        createNotificationChannel();
        epaperSession = new EpaperSession(getApplicationContext());
        epaperSession.getEpaperId();
        // This path posts the success notification without sending any request.
        inPopNotification(getResources().getString(R.string.epaper_success_hi));
        stopSelf();

    }

    @Override
    public void onNetworkCallCompleted(String TAG, String response) {
        // A literal null body or a status that differs from Globals.statuscode stops the service
        // without downloading anything.
        if (response!=null) {
            if (response.equals("null")){
                stopSelf();
            }else {
                String status = EpaperParser.status(response);
                if (status != null && status.equals(Globals.statuscode)) {
                    try {
                        // Every parsed city adds its image URL, in list order, to urlList; since
                        // urlList is a field, URLs from an earlier response in the same instance
                        // stay in it and are fetched again.
                        cityList = EpaperParser.EpaperCityMenu(response);

                        for (int i = 0; i < cityList.size(); i++) {

                            cityList.get(i).getEpaperCityTitle();
                            String imageUrl = cityList.get(i).getEpaperCityImage();
                            urlList.add(imageUrl);
                        }
                        new ImageDownloadTask().execute(urlList);
                    } catch (Exception e) {
                    }
                }else {
                    stopSelf();
                }
            }
        }else {
            // A null response is logged to analytics as ePaperService_Failed before the service
            // stops.
            Controller.instance.logAnalyticsEvent("ePaperService_Failed",null);
            stopSelf();
        }
    }
    private void createNotificationChannel() {
        // NotificationChannel exists only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "ePaper";
            String description = "epaper";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id epaper must match the id that inPopNotification passes to the
            // builder.
            NotificationChannel channel = new NotificationChannel("epaper", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    public void inPopNotification(String s) {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK makes
        // SplashActivity the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("Slug", "EPAPER");

        int flag;
        // From Android 12 on, a PendingIntent must declare whether it is mutable, so
        // FLAG_IMMUTABLE is set there; older versions get no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = 0;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flag);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "epaper")
                .setSmallIcon(R.drawable.ic_stat_push_notification)
                .setContentText("Amar Ujala ePaper - "+s)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("Amar Ujala ePaper - "+s))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The fixed id 12345 makes each new post replace the previous ePaper notification, and
        // setOnlyAlertOnce keeps a replacement from alerting again.
        notificationManager.notify(12345, builder.build());
    }

    /**
     * doInBackground downloads on a background thread, and onPostExecute then posts the
     * notification and stops the service on the main thread.
     */
    public class ImageDownloadTask extends AsyncTask<ArrayList<String>, Void, ArrayList<String>> {

        @Override
        protected ArrayList<String> doInBackground(ArrayList<String>... imageUrl) {

            for (int i = 0; i < imageUrl[0].size(); i++) {
                String imUrl = imageUrl[0].get(i);

                // RequestFuture serves as both success and error listener, so get() can block
                // until this request finishes or fails.
                RequestQueue queue = CustomVolleyRequestQueue.getInstance(EPaperDownloadService.this)
                        .getRequestQueue();
                RequestFuture<Bitmap> future = RequestFuture.newFuture();


                // The bitmap is decoded at most 1600 by 2542 in RGB_565, which uses two bytes per
                // pixel: 1600 × 2542 × 2 = 8,134,400 bytes for a full-size page.
                Request<Bitmap> request = new ImageRequest(imUrl, future,
                        1600, 2542,
                        Bitmap.Config.RGB_565, future);

                // The shared tag lets every ePaper image request be cancelled together through the
                // queue.
                request.setTag(API.EPAPER_IMAGE_TAG);
                queue.add(request);

                Bitmap bmp;
                try {
                    // Blocks this thread for up to 120 seconds per URL, so the URLs load one after
                    // another and three stalled ones can hold the task for up to 360 seconds.
                    bmp = future.get(120, TimeUnit.SECONDS);

                    if (bmp != null) {
                        bmp.getHeight();
                        bmp.getWidth();
                    }

                } catch (InterruptedException | ExecutionException |
                        TimeoutException e) {

                    // A failed or timed-out download only logs an analytics event, and the loop
                    // moves on to the next URL.
                    Controller.instance.logAnalyticsEvent("ePaperService_Failed_Exception",null);
                }
            }

            // Always returns null, and onPostExecute does not read the result.
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            super.onPostExecute(result);
            // Success is reported once every URL has been tried, whether each download worked or
            // not.
            inPopNotification(getResources().getString(R.string.epaper_success_hi));
            stopSelf();
        }
    }

}
