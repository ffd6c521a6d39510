/*
 * Sits between the menu screens and two data sources: the Room tables for fixed, dynamic and
 * preferred menus, and the remote menu and user-preference endpoints. Local lists are LiveData
 * queries fetched once in the constructor and handed out as they are. Local writes and deletes are
 * queued on the database write executor and return at once. Each network method wraps a single API
 * call in a NetworkBoundResource that overrides only createCall, and returns its asLiveData
 * result. Preference calls read the user id and token from the given LoginSession inside
 * createCall.
 */
package com.org.AmarUjala.news.aumenu.repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.org.AmarUjala.news.AUModel.AUMenu;
import com.org.AmarUjala.news.AUWUtility.API;
import com.org.AmarUjala.news.auappupdate.entity.AppUpdateResponse;
import com.org.AmarUjala.news.Network.response.UserPreferencesResponse;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.aumenu.dao.AuDynamicMenuDao;
import com.org.AmarUjala.news.aumenu.dao.AuFixedMenuDao;
import com.org.AmarUjala.news.aumenu.dao.PreferredMenuDao;
import com.org.AmarUjala.news.aumenu.entity.AuDynamicMenu;
import com.org.AmarUjala.news.aumenu.entity.AuFixedMenu;
import com.org.AmarUjala.news.aumenu.entity.PreferredMenu;
import com.org.AmarUjala.news.aumenu.request.AuMenuUpdateRequest;
import com.org.AmarUjala.news.src.api.ApiResponse;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.api.SpiderApiInterface;
import com.org.AmarUjala.news.src.db.OnboardingDatabase;
import com.org.AmarUjala.news.src.repository.NetworkBoundResource;
import com.org.AmarUjala.news.src.utils.Utilities;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuMenuRepository {

    private AuFixedMenuDao auFixedMenuDao;
    private AuDynamicMenuDao auDynamicMenuDao;
    private PreferredMenuDao preferredMenuDao;
    private LiveData<List<AuFixedMenu>> auFixedMenuList;
    private LiveData<List<AuDynamicMenu>> auDynamicMenuList;
    private LiveData<List<PreferredMenu>> preferredMenuList;

    /**
     * Callback for the deleteAll methods. deleaseCount is the row count returned by the DAO, and
     * the callback runs on the write executor's thread, not the caller's.
     */
    public interface OnDeleteListener {
        void onDelete(int deleaseCount);
    }

    /**
     * Gets the three DAOs and their list queries once. Every later call to the get...List methods
     * returns these same LiveData instances.
     */
    public AuMenuRepository(Application application) {
        OnboardingDatabase db = OnboardingDatabase.getOnboardingDatabase(application);
        auFixedMenuDao = db.auFixedMenuDao();
        auDynamicMenuDao = db.auDynamicMenuDao();
        preferredMenuDao = db.preferredMenuDao();
        auFixedMenuList = auFixedMenuDao.getAuFixedMenu();
        auDynamicMenuList = auDynamicMenuDao.getAuDynamicMenu();
        preferredMenuList = preferredMenuDao.getPreferredMenuList();
    }

    /**
     * The insert runs on the write executor, so the caller never blocks and gets no completion
     * callback. How duplicate keys are handled depends on the DAO's insert strategy.
     */
    public void insertAllFixedMenu(List<AuFixedMenu> menuList) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            auFixedMenuDao.insertAll(menuList);
        });
    }

    public void insertAllDynamicMenu(List<AuDynamicMenu> dynamicMenuList) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            auDynamicMenuDao.insertAll(dynamicMenuList);
        });
    }

    public void insertAllPreferredMenu(List<PreferredMenu> preferredMenu) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            preferredMenuDao.insertAll(preferredMenu);
        });
    }

    public LiveData<List<AuFixedMenu>> getAuFixedMenuList() {
        return auFixedMenuList;
    }

    public LiveData<List<AuDynamicMenu>> getAuDynamicMenuList() {
        return auDynamicMenuList;
    }

    public LiveData<List<PreferredMenu>> getPreferredMenuList() {
        return preferredMenuList;
    }

    /**
     * Both menu calls decode into AppUpdateResponse and use the Spider client with the CMS client
     * and property keys. That type serves as both type parameters of the resource.
     */
    public LiveData<Resource<AppUpdateResponse>> getAuFixedMenu(LifecycleOwner lifecycleOwner) {
        return new NetworkBoundResource<AppUpdateResponse, AppUpdateResponse>(lifecycleOwner) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<AppUpdateResponse>> createCall() {
                SpiderApiInterface apiInterface = Utilities.getSpiderApiClient().create(SpiderApiInterface.class);
                return apiInterface.getAuMenuFixed(API.AU_CMS_CLIENT_KEY, API.AU_CMS_PROPERTY_KEY);
            }
        }.asLiveData();
    }

    public LiveData<Resource<AppUpdateResponse>> getAuDynamicMenu(LifecycleOwner lifecycleOwner) {
        return new NetworkBoundResource<AppUpdateResponse, AppUpdateResponse>(lifecycleOwner) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<AppUpdateResponse>> createCall() {
                SpiderApiInterface apiInterface = Utilities.getSpiderApiClient().create(SpiderApiInterface.class);
                return apiInterface.getAuMenuDynamic(API.AU_CMS_CLIENT_KEY, API.AU_CMS_PROPERTY_KEY);
            }
        }.asLiveData();
    }

    /**
     * Unlike the other calls, this one builds its service from the election API client.
     */
    public LiveData<Resource<UserPreferencesResponse>> getUserPreference(LifecycleOwner lifecycleOwner, LoginSession loginSession) {
        return new NetworkBoundResource<UserPreferencesResponse, UserPreferencesResponse>(lifecycleOwner) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserPreferencesResponse>> createCall() {
                SpiderApiInterface apiInterface = Utilities.getElectionApiClient().create(SpiderApiInterface.class);
                String userId = loginSession.getuserId();
                // The session token is sent with a Bearer prefix, so a token abc goes out as
                // Bearer abc.
                String token = "Bearer " + loginSession.gettoken();
                return apiInterface.getUserPreferences(userId, API.AU_CMS_CLIENT_KEY, API.AU_CMS_PROPERTY_KEY, token);
            }
        }.asLiveData();
    }

    public LiveData<Resource<UserPreferencesResponse>> removeUserPreference(LifecycleOwner lifecycleOwner, LoginSession loginSession, AUMenu auMenu) {
        return new NetworkBoundResource<UserPreferencesResponse, UserPreferencesResponse>(lifecycleOwner) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserPreferencesResponse>> createCall() {
                SpiderApiInterface apiInterface = Utilities.getSpiderApiClient().create(SpiderApiInterface.class);
                String userId = loginSession.getuserId();
                String token = "Bearer " + loginSession.gettoken();
                // Only one of category or city carries the menu link, chosen by isCity, and the
                // other stays empty. A null auMenu sends both empty.
                String category = "", city = "";
                if (auMenu != null) {
                    if (auMenu.isCity()) {
                        city = auMenu.getMenuLink();
                    } else {
                        category = auMenu.getMenuLink();
                    }
                }
                return apiInterface.removeUserPreferences(userId, category, city, API.AU_CMS_CLIENT_KEY, API.AU_CMS_PROPERTY_KEY, token);
            }
        }.asLiveData();
    }

    public LiveData<Resource<UserPreferencesResponse>> updateUserPreferences(LifecycleOwner lifecycleOwner, LoginSession loginSession, PreferredMenu preferredMenu) {
        return new NetworkBoundResource<UserPreferencesResponse, UserPreferencesResponse>(lifecycleOwner) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<UserPreferencesResponse>> createCall() {
                SpiderApiInterface apiInterface = Utilities.getSpiderApiClient().create(SpiderApiInterface.class);
                String userId = loginSession.getuserId();
                // Each part is a text/plain RequestBody. Category and city start empty, so the
                // request always carries all three parts.
                RequestBody userIdRB = createRequestBody(MediaType.parse("text/plain"), userId);
                RequestBody categoryRB = createRequestBody(MediaType.parse("text/plain"), "");
                RequestBody cityRB = createRequestBody(MediaType.parse("text/plain"), "");
                // The toBodyString JSON goes into the city part when getCity is true and into
                // category otherwise. getCity is unboxed here, so it must be non-null.
                if (preferredMenu != null) {
                    if (preferredMenu.getCity()) {
                        String str = preferredMenu.toBodyString();
                        cityRB = createRequestBody(MediaType.parse("text/plain"), str);
                    } else {
                        String str = preferredMenu.toBodyString();
                        categoryRB = createRequestBody(MediaType.parse("text/plain"), str);
                    }
                }
                String token = "Bearer " + loginSession.gettoken();
                return apiInterface.updateUserPreferences(userIdRB, categoryRB, cityRB, token);
            }
        }.asLiveData();
    }

    /**
     * Removes only the preferred row with this slug, on the write executor.
     */
    public void deleteMenu(String slug) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            preferredMenuDao.deleteMenu(slug);
        });
    }

    /**
     * The listener runs after the DAO returns its count, on the executor thread, so any UI work in
     * onDelete has to be moved to the main thread.
     */
    public void deleteAllPreferredMenu(OnDeleteListener onDeleteListener) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            int deleaseCount = preferredMenuDao.deleteAll();
            onDeleteListener.onDelete(deleaseCount);
        });
    }

    public void deleteAllFixedMenu(OnDeleteListener onDeleteListener) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            int deleaseCount = auFixedMenuDao.deleteAll();
            onDeleteListener.onDelete(deleaseCount);
        });
    }

    public void deleteAllDynamicMenu(OnDeleteListener onDeleteListener) {
        OnboardingDatabase.databaseWriteExecutor.execute(() -> {
            int deleaseCount = auDynamicMenuDao.deleteAll();
            onDeleteListener.onDelete(deleaseCount);
        });
    }

    /**
     * A null body becomes an empty text part instead of passing null to OkHttp, so a missing user
     * id still yields a part.
     */
    private RequestBody createRequestBody(MediaType mediaType, String body) {
        if (body == null) {
            return RequestBody.create(mediaType, "");
        }
        return RequestBody.create(mediaType, body);
    }

    /**
     * Serializes the list with Gson as a JSON array of AuMenuUpdateRequest, using an explicit
     * ArrayList type. Null or empty input gives the empty string rather than [].
     */
    String getSubjectListString(List<AuMenuUpdateRequest> interestList) {
        if (interestList != null && interestList.size() > 0) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<AuMenuUpdateRequest>>() {
            }.getType();
            return gson.toJson(interestList, type);
        }
        return "";
    }

}
