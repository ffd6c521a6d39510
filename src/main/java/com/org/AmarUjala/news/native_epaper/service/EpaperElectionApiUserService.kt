package com.org.AmarUjala.news.native_epaper.service

import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.native_epaper.apis.Epaper_UserApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The e-paper service on the subscription (election API) host, as EpaperUserService builds it. */
class EpaperElectionApiUserService {

    fun getUsersService(): Epaper_UserApi {
        // Each call builds a new Retrofit client; Retrofit rejects a base URL that does not end in
        // a slash.
        return Retrofit.Builder()
            .baseUrl(API.ElectionAPIDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Epaper_UserApi::class.java)
    }
}
