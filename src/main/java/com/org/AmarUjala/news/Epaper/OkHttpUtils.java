/*
 * Collection of instance helpers used by the e-paper screens: runtime permission checks and
 * requests, a full-screen coach-mark dialog, a bandwidth estimate, files-directory cleanup and
 * free-space checks, a URL builder for previous-date editions, and saving and loading bitmaps by
 * title. The methods keep no state between calls, so any can be called alone. The two bitmap
 * methods share one naming rule, so an image saved under a title is found again under the same
 * title.
 */
package com.org.AmarUjala.news.Epaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.StatFs;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.R;
import com.org.AmarUjala.news.Session.NotificationSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class OkHttpUtils {

    /**
     * Returns true only when the permission is already granted and never prompts the user.
     */
    public boolean CheckPermission(Context context, String permissionarr) {
        if (ContextCompat.checkSelfPermission(context, permissionarr) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Prompts only when the permission is not yet granted; both branches make the same request,
     * and the result reaches the activity's permission callback under Code.
     */
    public void RequestPermission(Activity thisActivity, String Permission_String, int Code) {

        if (ContextCompat.checkSelfPermission(thisActivity,
                Permission_String)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(thisActivity,
                    Permission_String)) {
                ActivityCompat.requestPermissions(thisActivity,
                        new String[]{Permission_String},
                        Code);
            }
            else {
                ActivityCompat.requestPermissions(thisActivity,
                        new String[]{Permission_String},
                        Code);
            }
        }


    }

    /**
     * Shows the coach_mark layout in a transparent, title-less, full-screen dialog that closes on
     * a tap of its master view or outside it.
     */
    void onCoachMark(Context context){
        final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.coach_mark);
        dialog.setCanceledOnTouchOutside(true);
        final View masterView = dialog.findViewById(R.id.coach_mark_master_view);
        masterView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.gravity = Gravity.RIGHT;
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wmlp);
        dialog.show();
    }



    /**
     * Returns -1 when the elapsed time is 500 ms or less.
     */
    public int calculateBandwidth(long starttime, long endtime, int filesize) {

        // The variable holds elapsed milliseconds; a run of 2000 ms for 500000 units gives 500000
        // / 2.0 = 250000 units per second, while 400 ms returns -1.
        double kilobytespersecond = Math.floor(endtime - starttime);
        double bitspersecond = filesize / (kilobytespersecond / 1000);
        if (kilobytespersecond > 500) {
            return (int) Math.round(bitspersecond);
        } else {
            return -1;
        }
    }

    /*
     * Clears the files directory once it holds more than 20 files.
     */
    public boolean deletefile(Context context) {

        // Deletion covers every file listed in the files directory, and individual delete results
        // are not checked. Any exception, including when listFiles returns null, yields false.
        try {
            File direct = new File(context.getFilesDir() + "/");
            File[] filearrays = direct.listFiles();
            if (filearrays.length != 0 && filearrays.length > 20) {
                for (int i = 0; i < filearrays.length; i++) {
                    filearrays[i].delete();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public long remainingLocalStorage(Context context) {
        long remainingStorage;
        StatFs stat = new StatFs(context.getFilesDir() + "/");
        // Available bytes are converted to whole mebibytes with integer division: 1000 blocks of
        // 4096 bytes give 4096000 / 1048576 = 3.
        remainingStorage = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / (1024 * 1024));
        return remainingStorage;
    }

    public String makeUrlByPreviousUrl(Context context, String mycity, String currentDate) {
        // Result has the form Previous_date_url + mycity + "&date=" + currentDate +
        // "&app_version=" + versionCode, so Previous_date_url must end where the city value
        // begins.
        StringBuffer previousUrl = new StringBuffer(API.Previous_date_url).append(mycity).append("&date=" + currentDate);
        NotificationSession notificationSession = new NotificationSession(context);
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        previousUrl.append("&app_version=" + info.versionCode);
        return previousUrl.toString();
    }

    /**
     * gets the image from local storage
     *
     * @return bitmap
     */
    public Bitmap getImageBitmap(String title, Context context) {
        try {
            // Slashes in the title become underscores, so "city/page1.jpg" is read from
            // "city_page1.jpg", the same name saveImageToInternalStorage writes.
            File f = context.getFileStreamPath(title.replace("/", "_"));
            Bitmap b = null;
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis);
            fis.close();
            return b;
        } catch (Exception e) {
            // Any failure, including a missing file, returns null, and decodeStream can also
            // return null for undecodable data.
            return null;
        }
    }

    /**
     * saves the image to local storage
     *
     * @return save status
     */
    public boolean saveImageToInternalStorage(Bitmap image, String title, Context context) {


        try {
            // MODE_PRIVATE replaces an existing file of the same name, and the image is written as
            // JPEG at quality 100. Any exception returns false.
            FileOutputStream fos = context.openFileOutput(title.replace("/", "_"), Context.MODE_PRIVATE);

            // Writing the bitmap to the output stream
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.close();

            return true;
        } catch (Exception e) {

            return false;
        }
    }
}
