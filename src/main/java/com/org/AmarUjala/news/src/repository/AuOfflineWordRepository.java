/*
 * Wraps the offline e-paper DAO from OnboardingDatabase. It exposes the DAO's sorted query as
 * LiveData and runs inserts and the full delete as fire-and-forget tasks on databaseWriteExecutor.
 */
package com.org.AmarUjala.news.src.repository;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.src.db.AuOfflineEpaperDao;
import com.org.AmarUjala.news.src.db.OnboardingDatabase;
import com.org.AmarUjala.news.src.entity.AuOfflineEpaperWord;

import java.util.List;

public class AuOfflineWordRepository {

    private final AuOfflineEpaperDao auNotificationDao;
    private final LiveData<List<AuOfflineEpaperWord>> auNotificationList;

    public AuOfflineWordRepository(Application application) {
        OnboardingDatabase db = OnboardingDatabase.getOnboardingDatabase(application);
        auNotificationDao = db.auOfflineWordDao();
        // Queried once here; each call to getAuOfflineList returns this same LiveData object.
        auNotificationList = auNotificationDao.getAlphabetizedWords();
    }

    public LiveData<List<AuOfflineEpaperWord>> getAuOfflineList() {
        return auNotificationList;
    }

    public void insert(AuOfflineEpaperWord auNotificationWord) {
        // The insert's exceptions are caught and printed inside the task, so the caller gets no
        // failure signal.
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
        // No try/catch here, so a DAO exception reaches the executor thread.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auNotificationDao.deleteAll());
    }
}
