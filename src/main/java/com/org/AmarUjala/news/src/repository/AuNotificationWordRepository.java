/*
 * Wraps the notification-word DAO from the shared OnboardingDatabase. It hands out that DAO's
 * sorted query as LiveData and runs every write as a task on
 * OnboardingDatabase.databaseWriteExecutor, so callers never hit the database on their own thread.
 * Writes return nothing, so callers get no result or completion signal.
 */
package com.org.AmarUjala.news.src.repository;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.src.db.AuNotificationWordDao;
import com.org.AmarUjala.news.src.db.OnboardingDatabase;
import com.org.AmarUjala.news.src.entity.AuNotificationWord;

import java.util.List;

public class AuNotificationWordRepository {

    private AuNotificationWordDao auNotificationDao;
    private LiveData<List<AuNotificationWord>> auNotificationList;

    public AuNotificationWordRepository(Application application) {
        OnboardingDatabase db = OnboardingDatabase.getOnboardingDatabase(application);
        auNotificationDao = db.auNotificationWordDao();
        // The query LiveData is built once here, and every call to getAuNotificationList returns
        // this same instance.
        auNotificationList = auNotificationDao.getAlphabetizedWords();
    }

    public LiveData<List<AuNotificationWord>> getAuNotificationList() {
        return auNotificationList;
    }

    public void insert(AuNotificationWord auNotificationWord) {
        // Any exception from the insert is caught and only printed on the executor thread, so the
        // caller never learns that an insert failed.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            try {
                auNotificationDao.insert(auNotificationWord);
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void deleteAll(){
        // Unlike insert, this and the following write methods have no try/catch, so a DAO
        // exception propagates on the executor thread.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auNotificationDao.deleteAll());
    }

    public void deleteByTime(){
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auNotificationDao.deleteByTime());
    }
    public void setStoryRead(boolean read, String hnid) {
        // Both arguments are captured by the task and passed to the DAO unchanged.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auNotificationDao.setStoryRead(read, hnid));
    }

}
