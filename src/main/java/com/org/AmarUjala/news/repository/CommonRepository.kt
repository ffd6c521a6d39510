/*
 * Wraps a NewNetworkService and returns its app-update call unexecuted; the service must be
 * non-null.
 */
package com.org.AmarUjala.news.repository

import com.org.AmarUjala.news.Network.NewNetworkService
import com.org.AmarUjala.news.auappupdate.entity.AppUpdateResponse
import retrofit2.Call

class CommonRepository(private val networkService: NewNetworkService?) {
    fun getAppUpdate():Call<AppUpdateResponse>{
        return networkService!!.getAppUpdate()
    }
}
