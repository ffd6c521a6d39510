/*
 * Holds the LiveData that the shorts screen observes and forwards each request to DataRepo, which
 * posts the Retrofit response into the matching LiveData. Feed and deep-link loads share liveData,
 * likes go to liveDataLike, and follow and unfollow share liveDataFollow.
 */
package com.org.AmarUjala.news.shortsvideo.viewModels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.org.AmarUjala.news.shortsvideo.ShortVideo.ShortVideoScreenFragment
import com.org.AmarUjala.news.shortsvideo.models.reposatories.DataRepo
import com.org.AmarUjala.news.shortsvideo.retrofit.QuoteList

import retrofit2.Response

class DataViewModel : ViewModel() {
    var liveData = MutableLiveData<Response<QuoteList>>()
    val myRepository = DataRepo()
    val liveDataLike = MutableLiveData<Response<LikeResp>>()
    val liveDataFollow = MutableLiveData<Response<LikeResp>>()
    /**
     * Reads the fragment's shared skip value at call time, so the value set before this call is
     * the one sent along with limit and type.
     */
    fun callApi(limit: Int, type: String) {
        myRepository.callMyRetrofitApi(
            liveData,
            limit, type, ShortVideoScreenFragment.skip
        )
    }

    /**
     * Writes to the same liveData as callApi, so one observer handles both feed and deep-link
     * results.
     */
    fun callApiDeepLink(type: String) {
        myRepository.callMyRetrofitApiDeep(liveData, type)
    }

    fun callLikeApi(dataModal: LikeJsonModal) {
        myRepository.callMyRetrofitApiLike(liveDataLike, dataModal)
    }

    /**
     * Follow and unfollow results are posted to liveDataFollow, which the screen observes for them.
     */
    fun callFollowApi(dataModal: FollowJsonModal) {
        myRepository.callMyRetrofitApiFollow(liveDataFollow, dataModal)
    }

    fun callUnFollowApi(dataModal: FollowJsonModal) {
        myRepository.callMyRetrofitApiUnFollow(liveDataFollow, dataModal)
    }
}
