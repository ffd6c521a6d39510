/*
 * Retrofit interface for user-preference and hamburger-menu endpoints. Each method returns
 * LiveData of ApiResponse, which needs a LiveData call adapter registered on the Retrofit
 * instance, since Retrofit has none built in. Status, body and error text then arrive in one
 * object.
 */
package com.org.AmarUjala.news.src.api;

import androidx.lifecycle.LiveData;

import com.org.AmarUjala.news.auappupdate.entity.AppUpdateResponse;
import com.org.AmarUjala.news.Network.response.UserPreferencesResponse;
import com.org.AmarUjala.news.src.entity.DefaultResponse;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface SpiderApiInterface {

    /**
     * Multipart form fields are sent as the prepared RequestBody values.
     */
    @Multipart
    @POST("v3/update-user-preference")
    LiveData<ApiResponse<UserPreferencesResponse>> updateUserPreferences(
            @Part("user_id") RequestBody userId,
            @Part("preferred_category") RequestBody preferredCategory,
            @Part("preferred_location") RequestBody preferredLocation,
            @Header("Authorization") String token);

    /**
     * Same endpoint and parts as updateUserPreferences, but the reply is parsed as
     * DefaultResponse.
     */
    @Multipart
    @POST("v3/update-user-preference")
    LiveData<ApiResponse<DefaultResponse>> updatePreferences(
            @Part("user_id") RequestBody userId,
            @Part("preferred_category") RequestBody preferredCategory,
            @Part("preferred_location") RequestBody preferredLocation,
            @Header("Authorization") String token);

    /**
     * Sends user_id as a query parameter, with clientkey, propertykey and Authorization headers.
     */
    @GET("recommended")
    LiveData<ApiResponse<UserPreferencesResponse>> getUserPreferences(
            @Query("user_id") String userId,
            @Header("clientkey") String clientkey,
            @Header("propertykey") String propertykey,
            @Header("Authorization") String token);

    /**
     * Parts here are plain Strings rather than RequestBody, so how they are encoded depends on the
     * converter configured on Retrofit.
     */
    @Multipart
    @POST("v3/remove-user-preference")
    LiveData<ApiResponse<UserPreferencesResponse>> removeUserPreferences(
            @Part("user_id") String userId,
            @Part("preferred_category") String preferredCategory,
            @Part("preferred_location") String location,
            @Header("clientkey") String clientkey,
            @Header("propertykey") String propertykey,
            @Header("Authorization") String token);

    /**
     * Neither menu call sends an Authorization header, and both parse into AppUpdateResponse.
     */
    @GET("v1/menu/hamburger-fixed")
    LiveData<ApiResponse<AppUpdateResponse>> getAuMenuFixed(
            @Header("clientkey") String clientkey,
            @Header("propertykey") String propertykey);

    @GET("v1/menu/hamburger-categories")
    LiveData<ApiResponse<AppUpdateResponse>> getAuMenuDynamic(
            @Header("clientkey") String clientkey,
            @Header("propertykey") String propertykey);
}
