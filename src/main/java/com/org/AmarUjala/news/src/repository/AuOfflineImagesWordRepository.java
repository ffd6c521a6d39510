/*
 * Wraps the offline e-paper image DAO from OnboardingDatabase. Its sorted query is exposed as
 * LiveData, and inserts and the full delete run as fire-and-forget tasks on databaseWriteExecutor.
 */
package com.org.AmarUjala.news.src.repository;

import android.app.Application;
import android.database.sqlite.SQLiteException;

import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.src.db.AuOfflineImagesEpaperDao;
import com.org.AmarUjala.news.src.db.OnboardingDatabase;
import com.org.AmarUjala.news.src.entity.AuOfflineImagesEpaperWord;

import java.util.List;

public class AuOfflineImagesWordRepository {

    private final AuOfflineImagesEpaperDao auNotificationDao;
    private final LiveData<List<AuOfflineImagesEpaperWord>> auNotificationList;

    public AuOfflineImagesWordRepository(Application application) {
        OnboardingDatabase db = OnboardingDatabase.getOnboardingDatabase(application);
        auNotificationDao = db.auOfflineImagesWordDao();
        // Fetched once at construction; getAuOfflineList returns this same LiveData on every call.
        auNotificationList = auNotificationDao.getAlphabetizedWords();
    }

    public LiveData<List<AuOfflineImagesEpaperWord>> getAuOfflineList() {
        return auNotificationList;
    }

    public void insert(AuOfflineImagesEpaperWord auOfflineImagesEpaperWord) {
        // Exceptions from the insert are caught and only printed, so a failed insert stays
        // invisible to the caller.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            try {
                auNotificationDao.insert(auOfflineImagesEpaperWord);
            } catch (SQLiteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void deleteAll(){
        // This task has no catch block, so a DAO exception surfaces on the executor thread.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auNotificationDao.deleteAll());
    }
}
