/*
 * Holds the state of the city and subject onboarding screens: the chosen city, a subject-to-flag
 * map, a city-selected flag, a subscribe listener and two plain booleans. City and subject lists
 * and the user's onboarding detail come from OnboardingRepository in the constructor, using the
 * user id from LoginSession. Every subject change stores a new map, and the selected list is
 * rebuilt from the entries that are true. The save methods pass the current selection and user id
 * to the repository. Setters use setValue, so they must be called on the main thread.
 */
package com.org.AmarUjala.news.src.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.org.AmarUjala.news.Session.LoginSession;
import com.org.AmarUjala.news.src.api.Resource;
import com.org.AmarUjala.news.src.entity.AuCity;
import com.org.AmarUjala.news.src.entity.AuOnboardingDetail;
import com.org.AmarUjala.news.src.entity.AuSubject;
import com.org.AmarUjala.news.src.entity.DefaultResponse;
import com.org.AmarUjala.news.src.repository.OnboardingRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OnboardingViewModel extends AndroidViewModel {
    private OnboardingRepository onboardingRepository;
    private LiveData<List<AuCity>> auCityList;
    private LiveData<List<AuSubject>> auSubjectList;
    private MutableLiveData<Boolean> isCitySelected;
    private MutableLiveData<AuCity> selectedAuCity;
    /**
     * Null until the first setSubjectSelected or resetSubjectList call; a false value keeps the
     * key, and readers skip it.
     */
    private MutableLiveData<Map<AuSubject, Boolean>> mapSelectedAuSubject;
    private MutableLiveData<View.OnClickListener> subscribeButtonAction;
    private LoginSession loginSession;
    private LiveData<AuOnboardingDetail> auOnboardingDetailLiveData;
    /**
     * Plain fields, not LiveData: nothing observes them, and they start false.
     */
    private boolean isSignUpCampaignAvailed;
    private boolean isFirstTimeUser;

    public OnboardingViewModel(Application application) {
        super(application);

        // initialize variable
        isCitySelected = new MutableLiveData<>(false);
        selectedAuCity = new MutableLiveData<>();
        mapSelectedAuSubject = new MutableLiveData<>();
        subscribeButtonAction = new MutableLiveData<>();
        auOnboardingDetailLiveData = new MutableLiveData<>();

        // initialize repository

        onboardingRepository = new OnboardingRepository(application);
        auCityList = onboardingRepository.getAuCityList();
        auSubjectList = onboardingRepository.getAuSubjectList();
        loginSession = new LoginSession(application);

        // fetch OnboardingDetails for user

        auOnboardingDetailLiveData = onboardingRepository.getAuOnboardingDetail(loginSession.getuserId());
    }

    public View.OnClickListener getSubscribeButtonAction() {
        return subscribeButtonAction.getValue();
    }

    public void setSubscribeButtonAction(View.OnClickListener onClickListener) {
        subscribeButtonAction.setValue(onClickListener);
    }

    public LoginSession getLoginSession() {
        return loginSession;
    }

    public Boolean isCitySelected() {
        return isCitySelected.getValue();
    }

    public void setIsCitySelected(Boolean val) {
        isCitySelected.setValue(val);
    }

    public AuCity getSelectedAuCity() {
        return selectedAuCity.getValue();
    }

    public void setSelectedAuCity(AuCity auCity) {
        selectedAuCity.setValue(auCity);
    }

    public LiveData<List<AuCity>> getAuCityList() {
        return auCityList;
    }

    public LiveData<List<AuSubject>> getAuSubjectList() {
        return auSubjectList;
    }

    /**
     * Collects the subjects mapped to true, in HashMap key order rather than selection order.
     * Example: {A:true, B:false, C:null} gives [A]. A null map makes requireNonNull throw, which
     * is caught and yields an empty list.
     */
    public List<AuSubject> getAuSubjectSelectedList() {
        List<AuSubject> auSubjectSelectedList = new ArrayList<>();
        try {
            Map<AuSubject,Boolean> selectedMap = mapSelectedAuSubject.getValue();
            for(AuSubject auSubject : Objects.requireNonNull(selectedMap).keySet()) {
                if (mapSelectedAuSubject.getValue().get(auSubject) != null){
                    if (Boolean.TRUE.equals(mapSelectedAuSubject.getValue().get(auSubject))){
                        auSubjectSelectedList.add(auSubject);
                    }
                }
            }
        } catch (Exception e){}
        return auSubjectSelectedList;
    }

    /**
     * True only when the map exists, holds the key and its value is true. A missing map or a null
     * value makes the expression throw, and the catch turns that into false. Example: {A:null}
     * returns false for A.
     */
    public Boolean getSubjectSelected(AuSubject auSubject) {
        try {
            return mapSelectedAuSubject != null && Objects.requireNonNull(mapSelectedAuSubject.getValue()).containsKey(auSubject) && Objects.requireNonNull(mapSelectedAuSubject.getValue()).get(auSubject);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies the current entries into a new HashMap, sets this subject's flag and stores the new
     * map, so observers receive a new object. A null map is caught and leaves the copy empty, so
     * the result holds only this subject.
     */
    public void setSubjectSelected(AuSubject auSubject, Boolean toggleMode) {
        Map<AuSubject,Boolean> updatedMapTempSelectedSubject = new HashMap<>();
        try {
            Map<AuSubject,Boolean> selectedMap = mapSelectedAuSubject.getValue();
            for(AuSubject tempSubject : Objects.requireNonNull(selectedMap).keySet()) {
                updatedMapTempSelectedSubject.put(tempSubject,mapSelectedAuSubject.getValue().get(tempSubject));
            }
        } catch (Exception e){}
        updatedMapTempSelectedSubject.put(auSubject, toggleMode);
        mapSelectedAuSubject.setValue(updatedMapTempSelectedSubject);
    }

    /**
     * Takes a snapshot of the chosen city and the subjects set to true. It returns the
     * repository's LiveData for the caller to observe with the given owner.
     */
    public LiveData<Resource<DefaultResponse>> updateCitySubjectPrefs(LifecycleOwner lifecycleOwner) {
        AuCity auCity = getSelectedAuCity();
        List<AuSubject> auSubjectList = getAuSubjectSelectedList();
        return onboardingRepository.updateCitySubjectPrefs(lifecycleOwner,loginSession,auCity,auSubjectList);
    }

    public void setIsFirstTimeUser(boolean firstTimeUser) {
        this.isFirstTimeUser = firstTimeUser;
    }

    public boolean getIsFirstTimeUser() {
        return isFirstTimeUser;
    }

    public boolean isSignUpCampaignAvailed() {
        return isSignUpCampaignAvailed;
    }

    public void setSignUpCampaignAvailed(boolean signUpCampaignAvailed) {
        isSignUpCampaignAvailed = signUpCampaignAvailed;
    }

    public LiveData<AuOnboardingDetail> getAuOnboardingDetail() {
        return auOnboardingDetailLiveData;
    }

    /**
     * Initialises the onboarding detail for the user currently in the session, not necessarily the
     * id used in the constructor.
     */
    public void initializeOnboardingDetail() {
        String userId = loginSession.getuserId();
        onboardingRepository.initializeOnboardingDetail(userId);
    }

    /**
     * Marks city onboarding complete for the current user, passing the type as info and the chosen
     * city, which may be null if none was set.
     */
    public void setCityOnboardingComplete(String type) {
        boolean onboardingComplete = true;
        String info = type;
        AuCity auCity = getSelectedAuCity();
        String userId = loginSession.getuserId();
        onboardingRepository.setCityOnboardingComplete(onboardingComplete,info,auCity,userId);
    }

    /**
     * Marks subject onboarding complete with the subjects currently set to true; the list is empty
     * if nothing was selected.
     */
    public void setSubjectOnboardingComplete(String type) {
        boolean onboardingComplete = true;
        String info = type;
        List<AuSubject> auSubjectList = getAuSubjectSelectedList();
        String userId = loginSession.getuserId();
        onboardingRepository.setSubjectOnboardingComplete(onboardingComplete,info,auSubjectList,userId);
    }

    public void setOnboardingNetworkComplete(LifecycleOwner lifecycleOwner, boolean onboardingNetworkComplete) {
        String userId = loginSession.getuserId();
        // The owner's observers are removed before the repository write, so the owner no longer
        // receives detail updates, including any caused by this write.
        auOnboardingDetailLiveData.removeObservers(lifecycleOwner);
        onboardingRepository.setOnboardingNetworkComplete(onboardingNetworkComplete,userId);
    }

    /**
     * Replaces the selection with an empty map: afterwards getSubjectSelected returns false for
     * every subject and the selected list is empty.
     */
    public void resetSubjectList() {
        HashMap<AuSubject, Boolean> auSubjectBooleanHashMap = new HashMap<>();
        mapSelectedAuSubject.setValue(auSubjectBooleanHashMap);
    }
}
