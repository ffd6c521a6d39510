/*
 * Joins the city, subject and onboarding-detail DAOs of OnboardingDatabase with a network update
 * of a user's chosen city and subjects. Reads return LiveData straight from the DAOs, and writes
 * run as tasks on databaseWriteExecutor. updateCitySubjectPrefs builds a NetworkBoundResource
 * whose createCall either answers locally when nothing is chosen or sends three text/plain parts
 * plus a Bearer token to SpiderApiInterface.updatePreferences. The caller observes the returned
 * Resource stream, which begins in loading.
 */
package com.org.AmarUjala.news.src.repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.src.api.ApiResponse;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.SpiderApiInterface;
import com.org.AmarUjala.news.src.db.AuCityDao;
import com.org.AmarUjala.news.src.db.AuOnboardingDao;
import com.org.AmarUjala.news.src.db.AuSubjectDao;
import com.org.AmarUjala.news.src.db.OnboardingDatabase;
import com.org.AmarUjala.news.src.entity.AuCity;
import com.org.AmarUjala.news.src.entity.AuOnboardingDetail;
import com.org.AmarUjala.news.src.entity.AuSubject;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.src.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OnboardingRepository {

    //Dao objects
    private AuCityDao auCityDao;
    private AuSubjectDao auSubjectDao;
    private AuOnboardingDao auOnboardingDao;

    //In-memory data about cities and subjects
    private LiveData<List<AuCity>> auCityList;
    private LiveData<List<AuSubject>> auSubjectList;

    public OnboardingRepository(Application application) {
        OnboardingDatabase db = OnboardingDatabase.getOnboardingDatabase(application);
        auCityDao = db.auCityDao();
        auSubjectDao = db.auSubjectDao();
        auOnboardingDao = db.auOnboardingDao();

        // Both lists are queried once here, and their getters return these same LiveData instances
        // on every call.
        auCityList = auCityDao.getAuCities();
        auSubjectList = auSubjectDao.getAuSubjects();
    }

    public LiveData<List<AuCity>> getAuCityList() {
        return auCityList;
    }

    public LiveData<List<AuSubject>> getAuSubjectList() {
        return auSubjectList;
    }

    public void insertAll(List<AuCity> auCityList, List<AuSubject> auSubjectList) {
        // Cities are inserted before subjects in one task; nothing catches exceptions, so a
        // failing city insert means the subject insert never runs.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            auCityDao.insertAll(auCityList);
            auSubjectDao.insertAll(auSubjectList);
        });
    }


    public LiveData<Resource<DefaultResponse>> updateCitySubjectPrefs(LifecycleOwner lifecycleOwner,
                                                                      final LoginSession loginSession,
                                                                      final AuCity auCitySelected,
                                                                      final List<AuSubject> auSubjectSelectedList){
        // Because NetworkBoundResource calls createCall from its constructor, the request or local
        // rejection happens during this method call, before any observer attaches.
        return new NetworkBoundResource<DefaultResponse, DefaultResponse>(lifecycleOwner) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<DefaultResponse>> createCall() {

                // When no city is given, the subject list is dereferenced here, so it must be
                // non-null in that case; a null city with an empty list takes the local path.
                if (auCitySelected==null && auSubjectSelectedList.size() <=0) {
                    // Nothing selected: answer locally with an error instead of calling the API
                    DefaultResponse mdr = new DefaultResponse();
                    mdr.setStatus(444);
                    mdr.setMessage("No Selection. API Call Rejected by App");

                    String dummyMessage = mdr.toString();
                    MutableLiveData<ApiResponse<DefaultResponse>> errorMessage = new MutableLiveData<>();
                    // The DefaultResponse text, holding status 444 and the message, becomes the
                    // message of an ApiResponse built with code 500. It is set synchronously, so
                    // NetworkBoundResource's observer receives it like a server reply.
                    errorMessage.setValue(new ApiResponse<>(500, dummyMessage));

                    return errorMessage;
                }
                SpiderApiInterface spiderApiInterface = Utilities.getSpiderApiClient().create(SpiderApiInterface.class);
                // A null user id from the session becomes an empty part, because createRequestBody
                // maps null to "".
                RequestBody requestUserId = createRequestBody(MediaType.parse("text/plain"), loginSession.getuserId());

                // The subjects become a JSON array from Gson; an empty or null list yields "",
                // giving an empty subject part.
                String subjectListString = getSubjectListString(auSubjectSelectedList);
                RequestBody requestSubject = createRequestBody(MediaType.parse("text/plain"), subjectListString);

                // Starts with an empty city part so the call always sends all three parts, even
                // when only subjects were chosen.
                RequestBody requestCity = createRequestBody(MediaType.parse("text/plain"), "");
                if (auCitySelected!=null) {
                    // This changes the caller's AuCity object: its title is replaced by the Hindi
                    // title before serialization, and the change stays on that object after the
                    // call.
                    auCitySelected.setTitle(auCitySelected.getTitleHindi());
                    requestCity =  createRequestBody(MediaType.parse("text/plain"), auCitySelected.toBodyString());
                }

                // The session token is sent with a "Bearer " prefix, e.g. token abc becomes
                // "Bearer abc".
                return spiderApiInterface.updatePreferences(requestUserId, requestSubject, requestCity, "Bearer "+loginSession.gettoken());
            }
        }.asLiveData();
    }

    /**
     * Package-private helper; for one subject the result is a one-element JSON array. The
     * TypeToken gives Gson the element type AuSubject when serializing.
     */
    String getSubjectListString(List<AuSubject> auSubjectList) {
        String subjectListString = "";
        if (auSubjectList!=null && auSubjectList.size() > 0) {
            Gson gson = new Gson();
            subjectListString = gson.toJson(auSubjectList, new TypeToken<ArrayList<AuSubject>>() {}.getType());
        }
        return subjectListString;
    }

    //AuOnboardingDetail methods
    public LiveData<AuOnboardingDetail> getAuOnboardingDetail(String userId) {
        // Not routed through the executor; the DAO's LiveData is returned directly for the caller
        // to observe.
        return auOnboardingDao.getAuOnboardingDetail(userId);
    }

    public void initializeOnboardingDetail(String userId) {
        OnboardingDatabase.databaseWriteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A new detail object for userId is built on the executor thread; what happens to
                // an existing row for that user depends on the DAO's initialize.
                AuOnboardingDetail auOnboardingDetail = new AuOnboardingDetail(userId);
                auOnboardingDao.initialize(auOnboardingDetail);
            }
        });
    }
    public void setCityOnboardingComplete(boolean isComplete, String userId, AuCity auCity, String syncDateTime) {
        // All four arguments go to the DAO unchanged; this and the next two setters run on the
        // executor with no error handling.
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auOnboardingDao.setCityOnboardingComplete(isComplete, userId, auCity, syncDateTime));
    }

    public void setSubjectOnboardingComplete(boolean isComplete, String userId, List<AuSubject> auSubjectList, String syncDateTime) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auOnboardingDao.setSubjectOnboardingComplete(isComplete, userId, auSubjectList, syncDateTime));
    }

    public void setOnboardingNetworkComplete(boolean isComplete, String userId) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> auOnboardingDao.setOnboardingNetworkComplete(isComplete, userId));

    }

    /**
     * Maps a null string to "" so that RequestBody.create always gets a non-null body.
     */
    private RequestBody createRequestBody(MediaType mediaType, String paramString) {
        if (paramString == null)
            return RequestBody.create(mediaType, "");
        else
            return RequestBody.create(mediaType, paramString);
    }

}
