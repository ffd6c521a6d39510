/*
 * Decides when to ask the user for an in-app Play review and starts that flow.
 * showRateDialogIfMeetsConditions needs two things stored in NotificationSession: a page count of
 * at least 40, and either a review date of zero or one at least 40 whole days old. When both hold,
 * it schedules showDialog for one second later. showDialog requests a ReviewInfo and hands it to
 * startReview, whose completion stores the current time and zeroes the page count, so both
 * thresholds must be met again before the next prompt.
 */
package com.org.AmarUjala.news.AUWUtility;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.org.AmarUjala.news.Session.NotificationSession;

import java.util.Calendar;

public class AmarUjalaReviewManager {
    /**
     * Minimum page count for a prompt; the check uses >=, so a count of exactly 40 qualifies.
     */
    private int pageCount = 40;
    private Context context;
    private Activity activity;
    private NotificationSession session;

    private boolean isDebug = false;
    public AmarUjalaReviewManager(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
        session = new NotificationSession(context);
    }

    public boolean showRateDialogIfMeetsConditions() {
        // A true result means the review request was scheduled, not that the user saw it or
        // finished it.
        boolean isShowDialog = isDebug || shouldShowRateDialog();
        if (isShowDialog) {
            showRateDialog();
        }
        return isShowDialog;
    }

    public void showRateDialog() {
        if (!activity.isFinishing()) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                     showDialog(activity );
                }
            };
            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one, such as the main thread; the request then starts 1000
            // ms later.
            handler.postDelayed(runnable, 1000);
        }
    }

    public boolean shouldShowRateDialog() {
        return   isPageCountComplete() && isTimeComplete();
    }

    private boolean  isPageCountComplete(){
        return session.getPageCount() >= pageCount;
    }

    private boolean isTimeComplete() {
        if (session.getReviewDate() == 0) {
            return true;
        }
        try{
            long currentTime = Calendar.getInstance().getTimeInMillis();
            long diff = currentTime - session.getReviewDate();
            // Counts whole days since the stored date, truncated: 39 days 23 hours gives 39, which
            // blocks the prompt, while exactly 40 days gives 40 and allows it.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            if(diffDays < 40){
                return  false;
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void showDialog(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                startReview(activity, manager, reviewInfo);
            } else {
                // The request failed; reset the page count

                session.setPageCount(0);
            }
        });
    }
    public void startReview(Activity activity, ReviewManager manager, ReviewInfo reviewInfo) {

        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(task -> {
            // The flow has finished; whatever the result, record the review date
            // and reset the page count.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            session.setReviewDate(currentTime);
            session.setPageCount(0);
        });
    }
}
