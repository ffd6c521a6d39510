/*
 * ViewModel that hands out the media-list LiveData it takes from a MediaRepo built in its
 * constructor.
 */
package com.org.AmarUjala.news.shortsvideo.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.org.AmarUjala.news.shortsvideo.models.MediaObject;
import com.org.AmarUjala.news.shortsvideo.models.reposatories.MediaRepo;

import java.util.List;

public final class MediaViewModel extends ViewModel {

    private final MutableLiveData<List<MediaObject>> mediaData;

    /**
     * Returns the same instance each time, so every observer sees values set on that one LiveData.
     */
    public final MutableLiveData<List<MediaObject>> getMedia() {
        return this.mediaData;
    }

    public MediaViewModel() {
        MediaRepo mediaRepo = new MediaRepo();
        MutableLiveData<List<MediaObject>> mediaData = mediaRepo.getMediaData();
        this.mediaData = mediaData;
    }
}
