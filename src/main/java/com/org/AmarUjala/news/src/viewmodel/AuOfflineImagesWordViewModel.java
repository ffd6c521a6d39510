/*
 * AndroidViewModel over AuOfflineImagesWordRepository. It exposes the repository's offline image
 * list as LiveData and forwards inserts to the repository.
 */
package com.org.AmarUjala.news.src.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.src.entity.AuOfflineImagesEpaperWord;
import com.org.AmarUjala.news.src.repository.AuOfflineImagesWordRepository;

import java.util.List;

public class AuOfflineImagesWordViewModel extends AndroidViewModel {

    private AuOfflineImagesWordRepository notificationRepository;

    private LiveData<List<AuOfflineImagesEpaperWord>> auNotificationList;

    public AuOfflineImagesWordViewModel(@NonNull Application application) {
        super(application);
        notificationRepository = new AuOfflineImagesWordRepository(application);
        // Read once at construction, so every caller of getAuofflineList observes this same
        // LiveData.
        auNotificationList = notificationRepository.getAuOfflineList();
    }

    public LiveData<List<AuOfflineImagesEpaperWord>> getAuofflineList() {
        return auNotificationList;
    }

    public void insert(AuOfflineImagesEpaperWord auNotification) {
        notificationRepository.insert(auNotification);
    }
}
