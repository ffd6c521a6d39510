/*
 * Gives the UI its menu data and preference requests by passing every call to one AuMenuRepository
 * built from the Application. The three locally stored menu lists are fetched from the repository
 * once, in the constructor, and kept in fields. Every getter therefore returns the same LiveData
 * object for as long as this ViewModel lives. Inserts and deletes return nothing, and the
 * delete-all calls report back only through an OnDeleteListener. The menu and preference requests
 * return a LiveData of Resource for the caller to observe, and the LifecycleOwner and LoginSession
 * are passed straight through.
 */
package com.org.AmarUjala.news.aumenu.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.AUModel.AUMenu;
import com.org.AmarUjala.news.auappupdate.entity.AppUpdateResponse;
import com.org.AmarUjala.news.Network.response.UserPreferencesResponse;
import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.aumenu.entity.AuDynamicMenu;
import com.org.AmarUjala.news.aumenu.entity.AuFixedMenu;
import com.org.AmarUjala.news.aumenu.entity.PreferredMenu;
import com.org.AmarUjala.news.aumenu.repository.AuMenuRepository;
import com.org.AmarUjala.news.src.api.Resource;

import java.util.List;

public class AuMenuViewModel  extends AndroidViewModel {
    /**
     * One repository per ViewModel, built with the Application rather than an Activity, so the
     * only context it receives outlives any single screen.
     */
    private AuMenuRepository auMenuRepository;
    private LiveData<List<AuFixedMenu>> auFixedMenuList;
    private LiveData<List<AuDynamicMenu>> auDynamicMenuList;
    private LiveData<List<PreferredMenu>> preferredMenuList;

    public AuMenuViewModel(@NonNull Application application) {
        super(application);
        auMenuRepository = new AuMenuRepository(application);
        // Read once here rather than in each getter, so repeated getter calls hand out the same
        // LiveData instance and observers attached earlier keep receiving updates.
        auFixedMenuList = auMenuRepository.getAuFixedMenuList();
        auDynamicMenuList = auMenuRepository.getAuDynamicMenuList();
        preferredMenuList = auMenuRepository.getPreferredMenuList();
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
     * Passes the list unchanged; this class adds no filtering, copying or duplicate handling of
     * its own.
     */
    public void insertAllFixedMenu(List<AuFixedMenu> list) {
        auMenuRepository.insertAllFixedMenu(list);
    }

    public void insertAllDynamicMenu(List<AuDynamicMenu> list) {
        auMenuRepository.insertAllDynamicMenu(list);
    }

    public void insertAllPreferredMenu(List<PreferredMenu> list) {
        auMenuRepository.insertAllPreferredMenu(list);
    }

    /**
     * Unlike the cached lists, each call goes to the repository again; callers should observe the
     * object this call returns.
     */
    public LiveData<Resource<AppUpdateResponse>> getFixedMenu(LifecycleOwner owner) {
        return auMenuRepository.getAuFixedMenu(owner);
    }

    public LiveData<Resource<AppUpdateResponse>> getDynamicMenu(LifecycleOwner owner) {
        return auMenuRepository.getAuDynamicMenu(owner);
    }

    public LiveData<Resource<UserPreferencesResponse>> getUserPreferences(LifecycleOwner owner, LoginSession loginSession) {
        return auMenuRepository.getUserPreference(owner, loginSession);
    }

    /**
     * The chosen PreferredMenu is passed as-is with the session; the repository builds the
     * request.
     */
    public LiveData<Resource<UserPreferencesResponse>> updateCitySubjectPrefs(LifecycleOwner owner, LoginSession loginSession,
                                                                              PreferredMenu pm) {
        return auMenuRepository.updateUserPreferences(owner, loginSession, pm);
    }

    public LiveData<Resource<UserPreferencesResponse>> removeUserPreference(LifecycleOwner owner, LoginSession loginSession,
                                                                            AUMenu aum) {
    return auMenuRepository.removeUserPreference(owner, loginSession, aum);
    }

    public void deleteMenu(String id) {
        auMenuRepository.deleteMenu(id);
    }

    /**
     * Returns nothing itself, so the listener is the only channel this class offers for the result
     * of the delete.
     */
    public void deleteAllPreferredMenu(AuMenuRepository.OnDeleteListener listener) {
        auMenuRepository.deleteAllPreferredMenu(listener);
    }

    public void deleteAllFixedMenu(AuMenuRepository.OnDeleteListener listener) {
        auMenuRepository.deleteAllFixedMenu(listener);
    }

    public void deleteAllDynamicMenu(AuMenuRepository.OnDeleteListener listener) {
        auMenuRepository.deleteAllDynamicMenu(listener);
    }
}
