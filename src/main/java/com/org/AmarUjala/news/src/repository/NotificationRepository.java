/*
 * Wraps the notification DAO from the shared OnboardingDatabase. It exposes the notification query
 * as LiveData, and every insert, delete and read-flag update runs as a fire-and-forget task on
 * databaseWriteExecutor.
 */
package com.org.AmarUjala.news.src.repository;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.src.db.AuNotificationDao;
import com.org.AmarUjala.news.src.db.OnboardingDatabase;
import com.org.AmarUjala.news.src.entity.AuNotification;

import java.util.List;

public class NotificationRepository {

    private AuNotificationDao auNotificationDao;
    private LiveData<List<AuNotification>> auNotificationList;

    public NotificationRepository(Application application) {
        OnboardingDatabase db = OnboardingDatabase.getOnboardingDatabase(application);
        auNotificationDao = db.auNotificationDao();
        // Obtained once at construction; getAuNotificationList returns this same LiveData each
        // time.
        auNotificationList = auNotificationDao.getAuNotifications();
    }

    public LiveData<List<AuNotification>> getAuNotificationList() {
        return auNotificationList;
    }

    public void insert(AuNotification auOnboardingDetail) {
        // Exceptions from the insert are caught and only printed on the executor thread, so
        // callers cannot tell that it failed.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            try {
                auNotificationDao.insert(auOnboardingDetail);
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void deleteAll(){
        // This and the following writes lack a try/catch, so a DAO exception propagates on the
        // executor thread.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auNotificationDao.deleteAll());
    }

    public void deleteByTime(){
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auNotificationDao.deleteByTime());
    }
    public void setStoryRead(boolean read, String hnid) {
        // read and hnid are captured by the task and handed to the DAO as given.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auNotificationDao.setStoryRead(read, hnid));
    }

}
