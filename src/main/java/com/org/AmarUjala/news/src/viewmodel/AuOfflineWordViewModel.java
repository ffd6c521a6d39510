/*
 * AndroidViewModel over AuOfflineWordRepository. It exposes the repository's offline list as
 * LiveData and forwards inserts to it.
 */
package com.org.AmarUjala.news.src.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.src.entity.AuOfflineEpaperWord;
import com.org.AmarUjala.news.src.repository.AuOfflineWordRepository;

import java.util.List;

public class AuOfflineWordViewModel extends AndroidViewModel {

    private AuOfflineWordRepository notificationRepository;

    private LiveData<List<AuOfflineEpaperWord>> auNotificationList;

    public AuOfflineWordViewModel(@NonNull Application application) {
        super(application);
        notificationRepository = new AuOfflineWordRepository(application);
        // Taken once here, so every caller of getAuofflineList shares this LiveData.
        auNotificationList = notificationRepository.getAuOfflineList();
    }

    public LiveData<List<AuOfflineEpaperWord>> getAuofflineList() {
        return auNotificationList;
    }

    public void insert(AuOfflineEpaperWord auNotification) {
        notificationRepository.insert(auNotification);
    }
}
