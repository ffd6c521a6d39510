/*
 * Retrofit interface for the short-video feed: liking, following and unfollowing a creator, and
 * fetching feed pages or single videos by slug. Each method is written in the Java form of a
 * Kotlin suspend function. The trailing Continuation receives the Response, and the Object return
 * lets the call suspend. Every method sends the caller's token in the Authorization header.
 */
package com.org.AmarUjala.news.shortsvideo.retrofit;

import com.org.AmarUjala.news.shortsvideo.viewModels.FollowJsonModal;
import com.org.AmarUjala.news.shortsvideo.viewModels.LikeJsonModal;
import com.org.AmarUjala.news.shortsvideo.viewModels.LikeResp;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuotesApi {

    /**
     * Posts the like payload to the count endpoint. The follow and unfollow calls below reuse
     * LikeResp as their response type.
     */
    @POST("short-video/count/update")
    Object like(
            @Body LikeJsonModal statusModal,
            @Header("Authorization") String token,
            Continuation<? super Response<LikeResp>> GetRepository
    );

    @POST("short-video/creditor-profile/follow")
    Object follow(
            @Body FollowJsonModal statusModal,
            @Header("Authorization") String token,
            Continuation<? super Response<LikeResp>> GetRepository
    );

    @POST("short-video/creditor-profile/unfollow")
    Object Unfollow(
            @Body FollowJsonModal statusModal,
            @Header("Authorization") String token,
            Continuation<? super Response<LikeResp>> GetRepository
    );

    /**
     * The page argument goes out under the query name skip, so the server receives exactly the
     * number the caller passes.
     */
    @GET("short-video")
    Object getQuotes(@Query("skip") int page, @Query("limit") int limit, @Query("type") String type,
                     @Header("Authorization") String token,
                     Continuation<? super Response<QuoteList>> GetRepository
    );

    /**
     * Skip is fixed at zero in the path, so this always fetches the first batch.
     */
    @GET("short-video?skip=0")
    Object getQuotesCall(@Query("limit") int limit,
                     @Header("Authorization") String token,
                     Continuation<? super Response<QuoteList>> getRepository
    );

    /**
     * Fetches videos for one slug, parsed into the same QuoteList shape as the feed.
     */
    @GET("short-video/detail")
    Object getQuotesDeep(@Query("slug") String slug,
                         @Header("Authorization") String token,
                         Continuation<? super Response<QuoteList>> GetRepository
    );

    /**
     * Same feed request as getQuotes, with follower_id added from last_id.
     */
    @GET("short-video")
    Object getQuotesLogin(
            @Query("skip") int page,
            @Query("limit") int limit,
            @Query("follower_id") String last_id,
            @Query("type") String type,
            @Header("Authorization") String token,
            Continuation<? super Response<QuoteList>> GetRepository
    );


    /**
     * Slug lookup like getQuotesDeep, with follower_id added from last_id.
     */
    @GET("short-video/detail")
    Object getQuotesDeepLogin(
            @Query("slug") String slug,
            @Query("follower_id") String last_id,
            @Header("Authorization") String token,
            Continuation<? super Response<QuoteList>> GetRepository
    );
}
