/*
 * Requests app-update content through CommonRepository and reports the result on three LiveData
 * fields for observers: the parsed data, an error message and a loading flag. getAppUpdate sets
 * loading to true and queues the call. Its callback then routes the HTTP status to either data or
 * error before it clears loading.
 */
package com.org.AmarUjala.news.auappupdate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.org.AmarUjala.news.auappupdate.entity.AppUpdateResponse
import com.org.AmarUjala.news.repository.CommonRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AppUpdateViewModel(private val repository: CommonRepository) :ViewModel(){
    val appUpdateData = MutableLiveData<AppUpdateResponse>()
    val appUpdateError = MutableLiveData<String>()
    val appUpdateLoading = MutableLiveData<Boolean>()

    companion object {
        const val TAG="AppUpdateViewModel"
    }
    fun getAppUpdate(){
        appUpdateLoading.value = true
        repository.getAppUpdate().enqueue(object : Callback<AppUpdateResponse> {
            override fun onResponse(
                call: Call<AppUpdateResponse>,
                response: Response<AppUpdateResponse>
            ) {
                // Only status 200 posts the body, which can be null if the response carried none.
                // Statuses 422 and 500 post the server's status message, and every other code
                // posts a fixed text.
                if (response.code()==200){
                    appUpdateData.postValue(response.body())
                }else if(response.code()==422){
                    appUpdateError.postValue(response.message())
                }
                else if(response.code()==500){
                    appUpdateError.postValue(response.message())
                }
                else{
                    appUpdateError.postValue("Something Went Wrong")
                }
                appUpdateLoading.value = false

            }

            // Network and parsing failures arrive here instead of onResponse. Because t.message
            // can be null, observers of appUpdateError may receive a null message.
            override fun onFailure(call: Call<AppUpdateResponse>, t: Throwable) {
                appUpdateError.postValue(t.message)
                appUpdateLoading.value = false
            }

        })
    }
}
