/*
 * AndroidViewModel over AuNotificationWordRepository, created from the application. It exposes the
 * repository's notification list as LiveData and forwards insert, deleteByTime and setStoryRead
 * calls to the repository.
 */
package com.org.AmarUjala.news.src.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.src.entity.AuNotificationWord;
import com.org.AmarUjala.news.src.repository.AuNotificationWordRepository;

import java.util.List;

public class AuNotificationWordViewModel extends AndroidViewModel {

    private AuNotificationWordRepository notificationRepository;

    private LiveData<List<AuNotificationWord>> auNotificationList;

    public AuNotificationWordViewModel(@NonNull Application application) {
        super(application);
        notificationRepository = new AuNotificationWordRepository(application);
        // Fetched once here; the getter hands every observer this same LiveData for the life of
        // the view model.
        auNotificationList = notificationRepository.getAuNotificationList();
    }

    public LiveData<List<AuNotificationWord>> getAuNotificationList() {
        return auNotificationList;
    }

    public void insert(AuNotificationWord auNotification) {
        notificationRepository.insert(auNotification);
    }

    public void deleteByTime() {
        notificationRepository.deleteByTime();
    }

    public void setStoryRead(boolean val, String StoryId) {
        notificationRepository.setStoryRead(val, StoryId);
    }
}
