/*
 * AndroidViewModel over NotificationRepository. It exposes the stored notifications as LiveData
 * and forwards insert, deleteByTime and setStoryRead to the repository.
 */
package com.org.AmarUjala.news.src.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.src.entity.AuNotification;
import com.org.AmarUjala.news.src.repository.NotificationRepository;

import java.util.List;

public class NotificationViewModel extends AndroidViewModel {

    private NotificationRepository notificationRepository;

    private LiveData<List<AuNotification>> auNotificationList;

    public NotificationViewModel(@NonNull Application application) {
        super(application);
        notificationRepository = new NotificationRepository(application);
        // Fetched once here; every observer gets this same LiveData.
        auNotificationList = notificationRepository.getAuNotificationList();
    }

    public LiveData<List<AuNotification>> getAuNotificationList() {
        return auNotificationList;
    }

    /**
     * Package-private, so only classes in this package can insert through this view model.
     */
    void insert(AuNotification auNotification) {
        notificationRepository.insert(auNotification);
    }

    public void deleteByTime() {
        notificationRepository.deleteByTime();
    }

    public void setStoryRead(boolean val, String StoryId) {
        notificationRepository.setStoryRead(val, StoryId);
    }
}
