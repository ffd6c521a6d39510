/*
 * Builds a Retrofit client for Epaper_UserApi against API.EPAPER_SERVICE_URL, with Gson converting
 * the response bodies into model classes.
 */
package com.org.AmarUjala.news.native_epaper.service

import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.native_epaper.apis.Epaper_UserApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class EpaperUserService {

    private val BASE_URL = API.EPAPER_SERVICE_URL

    /**
     * Each call builds a fresh Retrofit instance and API proxy.
     */
    fun getUsersService(): Epaper_UserApi {
        return Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Epaper_UserApi::class.java)
    }
}
