package com.org.AmarUjala.news.shortsvideo.retrofit

import com.org.AmarUjala.news.AUWUtility.API
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit clients of the short-video service: the feed on API.ElectionAPIDomain, the like and
 * follow counts on API.ElectionAPIDomainShift. Both read JSON with Gson.
 */
object RetrofitHelper {

    /**
     * Each call builds a new client; the two differ only in base URL, which must end in a slash.
     */
    fun getInstance(): Retrofit {
        return Retrofit.Builder().baseUrl(API.ElectionAPIDomain)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun getInstancetestShift(): Retrofit {
        return Retrofit.Builder().baseUrl(API.ElectionAPIDomainShift)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
