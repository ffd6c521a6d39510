/*
 * Declares a Retrofit GET on the app-support path returning an app-update response.
 */
package com.org.AmarUjala.news.Network;

import com.org.AmarUjala.news.auappupdate.entity.AppUpdateResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface NewNetworkService {

    @GET(EndPoints.appSupport)
    Call<AppUpdateResponse> getAppUpdate();
}
