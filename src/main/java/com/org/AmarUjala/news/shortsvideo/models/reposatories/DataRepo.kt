/*
 * Loads pages of the short-video feed and a deep-link feed variant, and sends like, follow and
 * unfollow requests. Each method starts a coroutine in GlobalScope and returns at once. The
 * Retrofit Response is later delivered to the caller's MutableLiveData through postValue. Feed
 * calls use RetrofitHelper.getInstance with API.ElectionToken, while like and follow calls use
 * getInstancetestShift with API.ElectionTokenShift. Results from overlapping calls may reach their
 * LiveData in any order.
 */
package com.org.AmarUjala.news.shortsvideo.models.reposatories

import androidx.lifecycle.MutableLiveData
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.shortsvideo.retrofit.QuoteList
import com.org.AmarUjala.news.shortsvideo.retrofit.QuotesApi
import com.org.AmarUjala.news.shortsvideo.retrofit.RetrofitHelper
import com.org.AmarUjala.news.shortsvideo.viewModels.FollowJsonModal
import com.org.AmarUjala.news.shortsvideo.viewModels.LikeJsonModal
import com.org.AmarUjala.news.shortsvideo.viewModels.LikeResp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response

class DataRepo {
    /**
     * Shared by every coroutine here. It only prints the exception, so a failed request leaves the
     * LiveData without a new value and observers get no signal.
     */
    private val errorHandler = CoroutineExceptionHandler { _, e -> e.printStackTrace() }

    /**
     * Both branches pass skip before index; type is passed through unchanged.
     */
    fun callMyRetrofitApi(liveData : MutableLiveData<Response<QuoteList>>,index:Int,type:String,skip:Int){
        val destinationService = RetrofitHelper.getInstance().create(QuotesApi::class.java)
        // No dispatcher is given, so this runs on Dispatchers.Default, which is why the result is
        // delivered with postValue rather than setValue.
        GlobalScope.launch(errorHandler) {
            // Logged-in users get the personalised feed
            val userId = LoginSession(Controller.instance).getuserId()
            // An empty user id is treated as logged out, just like null.
            var result = if(userId.isNullOrEmpty()) {
                destinationService.getQuotes(skip, index, type,"Bearer "+API.ElectionToken)
            }else{
                destinationService.getQuotesLogin(skip, index, userId, type,"Bearer "+API.ElectionToken)
            }
            if (result!=null)
            {
                liveData.postValue(result)
            }
        }
    }

    /**
     * Uses the same login split as callMyRetrofitApi, but with no paging arguments.
     */
    fun callMyRetrofitApiDeep(liveData : MutableLiveData<Response<QuoteList>>,type:String){
        val destinationService = RetrofitHelper.getInstance().create(QuotesApi::class.java)
        GlobalScope.launch(errorHandler) {
            val userId = LoginSession(Controller.instance).getuserId()
            var result = if(userId.isNullOrEmpty()) {
                destinationService.getQuotesDeep(type,"Bearer "+API.ElectionToken)
            }else{
                destinationService.getQuotesDeepLogin(type, userId, "Bearer "+API.ElectionToken)
            }
            if (result!=null)
            {
                liveData.postValue(result)
            }
        }
    }
    fun callMyRetrofitApiLike(liveData : MutableLiveData<Response<LikeResp>>,dataModal: LikeJsonModal){
        // Unlike the feed calls, this uses the second Retrofit instance and does not read the
        // login session.
        val destinationService = RetrofitHelper.getInstancetestShift().create(QuotesApi::class.java)
        GlobalScope.launch(errorHandler) {
            var result = destinationService.like(dataModal,"Bearer "+API.ElectionTokenShift)
            if (result!=null)
            {
                liveData.postValue(result)
            }
        }
    }
    fun callMyRetrofitApiFollow(liveData : MutableLiveData<Response<LikeResp>>,dataModal: FollowJsonModal){
        val destinationService = RetrofitHelper.getInstancetestShift().create(QuotesApi::class.java)
        GlobalScope.launch(errorHandler) {
            var result = destinationService.follow(dataModal,"Bearer "+API.ElectionTokenShift)
            if (result!=null)
            {
                liveData.postValue(result)
            }
        }
    }
    /**
     * Follow and unfollow both post LikeResp, so one LiveData shared by both cannot tell which
     * request a response answers.
     */
    fun callMyRetrofitApiUnFollow(liveData : MutableLiveData<Response<LikeResp>>,dataModal: FollowJsonModal){
        val destinationService = RetrofitHelper.getInstancetestShift().create(QuotesApi::class.java)
        GlobalScope.launch(errorHandler) {
            var result = destinationService.Unfollow(dataModal,"Bearer "+API.ElectionTokenShift)
            if (result!=null)
            {
                liveData.postValue(result)
            }
        }
    }
}
