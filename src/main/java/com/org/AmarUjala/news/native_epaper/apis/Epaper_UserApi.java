/*
 * Retrofit endpoints that each take a Continuation as their last parameter, which is the signature
 * of Kotlin suspend functions, so they are called from coroutines. Each returns a Response
 * wrapping the parsed body: subscription details, the main city list, or one dated edition.
 */
package com.org.AmarUjala.news.native_epaper.apis;

import com.org.AmarUjala.news.native_epaper.model.CityListData;
import com.org.AmarUjala.news.native_epaper.model.EpaperList;
import com.org.AmarUjala.news.native_epaper.model.thirtydaysListData;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Epaper_UserApi {

    @GET("sub_details")
    Object get30daysPanel(@Query("user_id") String id, Continuation<? super Response<thirtydaysListData>> responseContinuation);

    /**
     * The fixed query type=main is part of the path, so this call takes no arguments apart from
     * the continuation.
     */
    @GET("Version1?type=main")
    Object getCampaign(Continuation<? super Response<List<CityListData>>> continuation);

    /**
     * Retrofit appends id and date as query parameters after "Version1?".
     */
    @GET("Version1?")
    Object getRoms_center(
            @Query("id") String id,
            @Query("date") String date,
            Continuation<? super Response<EpaperList>> responseContinuation);

}
