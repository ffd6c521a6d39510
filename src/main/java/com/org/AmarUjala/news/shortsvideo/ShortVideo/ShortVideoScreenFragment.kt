/*
 * Shows a full-screen, vertically paging list of short videos, with data from a fragment-scoped
 * DataViewModel and playback driven through PlayerViewAdapter. Once the view exists, setAdapter
 * wires the list, a one-item-per-page snap, a scroll listener and the adapter callbacks. It then
 * starts either a deep-link request or a feed request for the current type. Responses arrive
 * through LiveData observers: a deep-link answer only picks the feed type and triggers a normal
 * feed call, while a feed answer becomes the shown list. Feed type, paging counters, list and
 * RecyclerView sit in the companion object, so every instance shares them and they outlive a
 * recreated view.
 */
package com.org.AmarUjala.news.shortsvideo.ShortVideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.snackbar.Snackbar
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.loginBottomDialog.LoginBottomDialogFragment
import com.org.AmarUjala.news.shortsvideo.models.MediaObject
import com.org.AmarUjala.news.shortsvideo.retrofit.QuoteList
import com.org.AmarUjala.news.shortsvideo.retrofit.Result
import com.org.AmarUjala.news.shortsvideo.utils.PlayerViewAdapter
import com.org.AmarUjala.news.shortsvideo.utils.RecyclerViewScrollListener
import com.org.AmarUjala.news.shortsvideo.viewModels.DataViewModel
import com.org.AmarUjala.news.shortsvideo.viewModels.FollowJsonModal
import com.org.AmarUjala.news.shortsvideo.viewModels.LikeJsonModal
import com.org.AmarUjala.news.shortsvideo.viewModels.LikeResp
import com.org.AmarUjala.news.shortsvideo.views.ShortsActivity

class ShortVideoScreenFragment:Fragment() {
    /**
     * Rebuilt on every setAdapter call around the shared modelList.
     */
    private var mAdapter: ShortRecyclerAdapter? = null
    private lateinit var myViewModel:DataViewModel

    /**
     * These fields belong to the class, not the instance: a recreated fragment sees the last feed
     * type, counters and list, and findViews overwrites recyclerView whenever a view is inflated.
     */
    companion object{
        var recyclerView:RecyclerView?=null
        var skip=0
        var index=100
        var typeS="for_you"
        var modelList= ArrayList<Result>()
    }

    lateinit var viewUse:View;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_tik_tok_player, container, false)
        findViews(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only this view's own list is let go; a newer screen may already hold the shared field.
        if (recyclerView === view?.findViewById<RecyclerView>(R.id.recycler_view)) recyclerView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewUse=view

        // Uses the stored typeS rather than a fixed type, so a recreated view reloads the feed
        // last chosen through the type callback.
        setAdapter(typeS)
    }

    private fun observeResponseData(view: View){

        // Each call replaces the previous observer with one scoped to this fragment's view, so
        // observers do not pile up or outlive the view.
        this.myViewModel.liveData.removeObservers(viewLifecycleOwner)
        this.myViewModel.liveData.observe(viewLifecycleOwner, Observer { response ->

            if(response.body()!=null){
                // A null or empty deep-link URL means this response is an ordinary feed page.
                if(ShortsActivity.direct_link_url!=null && ShortsActivity.direct_link_url!=""){

                    // A deep-link response is not shown directly: the type of its first item
                    // becomes the feed type and a normal feed call follows; a null or empty
                    // shorts_list keeps the current type.
                    val deepList = (response.body() as QuoteList?)?.shorts_list
                    if (!deepList.isNullOrEmpty()) typeS = deepList[0].type
                    callApi(typeS)
                    // Clearing the URL is what sends the follow-up feed response into the else
                    // branch, where it fills the list instead of starting another call.
                    ShortsActivity.direct_link_url=""
                    skip=1
                }else{
                    // The shared field is pointed at the returned list and the adapter is handed
                    // that same list.
                    modelList = (response.body() as QuoteList?)?.shorts_list!!

                    mAdapter?.updateList(modelList)
                }
                }else{
                // Any response with a null body, for feed or deep link, ends here with only a
                // message.
                val snackbar = Snackbar.make(view, "No Data Found from Server", Snackbar.LENGTH_LONG)
                snackbar.show()
            }




        })
    }

    fun callApi(type:String){
        // The viewModels() delegate resolves through this fragment's ViewModelStore, so each of
        // these methods reaches the same DataViewModel; storing it in myViewModel lets the scroll
        // listener reuse it. Since viewUse is read, onViewCreated must have run first.
        val myViewModelBuilder: DataViewModel by viewModels()
        this.myViewModel = myViewModelBuilder
        myViewModelBuilder.callApi(index,type)
        observeResponseData(viewUse)
    }

    fun callApiDeeplink(deeplinkUrl:String){
        val myViewModelBuilder: DataViewModel by viewModels()
        this.myViewModel = myViewModelBuilder
        myViewModelBuilder.callApiDeepLink(deeplinkUrl)
        observeResponseData(viewUse)
    }

    fun callFollowAPI(dataModal:FollowJsonModal){
        val myViewModelBuilder: DataViewModel by viewModels()
        this.myViewModel = myViewModelBuilder
        myViewModelBuilder.callFollowApi(dataModal)
        observeResponseDataFollow(viewUse)
    }

    fun callLikeAPI(dataModal:LikeJsonModal){
        val myViewModelBuilder: DataViewModel by viewModels()
        this.myViewModel = myViewModelBuilder
        myViewModelBuilder.callLikeApi(dataModal)
        observeResponseDataLike(viewUse)
    }

    fun callUnFollowAPI(dataModal:FollowJsonModal){
        val myViewModelBuilder: DataViewModel by viewModels()
        this.myViewModel = myViewModelBuilder
        myViewModelBuilder.callUnFollowApi(dataModal)
        observeResponseDataFollow(viewUse)
    }

    private fun observeResponseDataLike(view: View) {
        // This observer is tied to the activity's lifecycle, and one more is registered on every
        // like call.
        this.myViewModel.liveDataLike.observe(requireActivity(), Observer { response ->
            if(response.body()!=null){
                (response.body()!! as LikeResp).message
            }else{
                val snackbar = Snackbar.make(view, "No Data Found from Server", Snackbar.LENGTH_LONG)
                snackbar.show()
            }
        })
    }

    private fun observeResponseDataFollow(view: View) {
        // Follow and unfollow both report through liveDataFollow, so both calls register here.
        this.myViewModel.liveDataFollow.observe(requireActivity(), Observer { response ->
            if(response.body()!=null){
                (response.body()!! as LikeResp).message
            }else{
                val snackbar = Snackbar.make(view, "No Data Found from Server", Snackbar.LENGTH_LONG)
                snackbar.show()
            }
        })
    }

    private fun observeResponseDataUnFollow(view: View) {
        this.myViewModel.liveDataFollow.observe(requireActivity(), Observer { response ->
            if(response.body()!=null){
                (response.body()!! as LikeResp).message
            }else{
                val snackbar = Snackbar.make(view, "No Data Found from Server", Snackbar.LENGTH_LONG)
                snackbar.show()
            }
        })
    }

    private fun findViews(view: View) {
        // Overwrites the shared field, so the most recently inflated view owns it.
        recyclerView=view.findViewById(R.id.recycler_view)
    }

    private lateinit var scrollListener: RecyclerViewScrollListener
     /**
      * Must run after findViews, since every step dereferences the shared recyclerView, and its
      * closing request is what assigns myViewModel before any scroll callback can use it.
      */
     fun setAdapter(type:String) {
        mAdapter = ShortRecyclerAdapter(requireActivity(), modelList,this)
        recyclerView!!.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView!!.layoutManager = layoutManager
        recyclerView!!.adapter = mAdapter

        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling listener,
        // so any earlier one is cleared first.
        recyclerView!!.onFlingListener = null
        val mPagerSnapHelper: SnapHelper = PagerSnapHelper()
        mPagerSnapHelper.attachToRecyclerView(recyclerView!!)
         scrollListener = object : RecyclerViewScrollListener(){
            override fun onItemIsFirstVisibleItem(position: Int) {

                // A position of -1 is ignored and starts no playback or paging.
                if (position != -1) {
                    PlayerViewAdapter.playIndexThenPausePreviousPlayer(position)

                    // load the next page shortly before the end of the loaded list
                    if (position==(index-2)){
                        // With index 100 this fires when position 98 becomes first visible: skip
                        // becomes 100, the view model is asked with 105, and index moves to 105,
                        // so the next trigger is position 103.
                        skip= index
                        myViewModel.callApi(index+5,typeS)
                        index+=5
                    }
                }
            }
        }

        recyclerView!!.addOnScrollListener(scrollListener)

        mAdapter!!.SetOnItemClickListener(object : ShortRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, mediaObject: MediaObject) {
            }

        })

        mAdapter!!.SetOnItemClickListenerLike(object : ShortRecyclerAdapter.OnLikeClickListener {
            override fun onItemClick(uid: String, id: String,type: String) {
                val dataModal=LikeJsonModal(uid, id, type)
                callLikeAPI(dataModal);
            }

        })

        mAdapter!!.SetOnClickListenerCallApiTyoe(object : ShortRecyclerAdapter.onCallApiType {
            override fun onItemClick(type: String) {
                // Changing the feed type restarts paging from the initial counters and stores the
                // type, so later pages and a recreated view use it.
                mAdapter!!.clearList()
                skip=0
                index=100
                typeS=type
                callApi(typeS)
            }
        })


         mAdapter!!.SetOnClickListenerVolume(object : ShortRecyclerAdapter.OnImageClick {
             override fun onClick(view: ImageView?, position: Int, volume: Float) {
                 // Exactly 1f shows the unmute icon; any other value, including 0f, shows the mute
                 // icon.
                 if(volume==1f){
                     view?.setImageResource(R.drawable.unmute)
                 }else{
                     view?.setImageResource(R.drawable.mute)
                 }
             }
         })

        mAdapter!!.SetOnClickListenerFollow(object : ShortRecyclerAdapter.OnFollowClickListener {
            override fun onItemClick(followeeId: String, followeeType: String, followerId:String,status:String) {

                // Only the exact status string Unfollow sends an unfollow; any other status sends
                // a follow with the same payload.
                if(status=="Unfollow"){
                    val dataModal=FollowJsonModal(followeeId, followeeType, followerId)
                    callUnFollowAPI(dataModal);
                }else{
                    val dataModal=FollowJsonModal(followeeId, followeeType, followerId)
                    callFollowAPI(dataModal);
                }
            }
        })

        // A pending deep link takes priority over the requested type, which is then picked from
        // the deep-link response.
        if(ShortsActivity.direct_link_url!=null && ShortsActivity.direct_link_url!=""){

            // When items from an earlier feed are loaded, their players are released and paging is
            // reset before the deep-link request replaces them.
            if(modelList.size>0){
                PlayerViewAdapter.releaseAllPlayers()
                mAdapter!!.clearList()
                skip=0
                index=100
            }
            callApiDeeplink(ShortsActivity.direct_link_url!!)
        }else{
            callApi(type)
        }

    }


    override fun onStart() {
        super.onStart()
        // Playback resumes only when there are items to play.
        if (modelList != null && modelList.isNotEmpty()) {
            PlayerViewAdapter.playCurrentPlayingVideo()
        }
    }
    override fun onDetach() {
        super.onDetach()
        // Leaving the activity releases every player and empties the adapter, so a later attach
        // starts from a fresh request.
        if (modelList != null && modelList.isNotEmpty()) {
            PlayerViewAdapter.releaseAllPlayers()
            mAdapter!!.clearList()
        }

    }

    override fun onPause() {
        super.onPause()
        if (modelList != null && modelList.isNotEmpty()) {
            PlayerViewAdapter.pauseCurrentPlayingVideo()
        }

    }

    /**
     * Packs the short's slug, its position and the calling screen's tag under the keys Slug,
     * ShortPos and openClass, then shows the login dialog on the activity's fragment manager.
     */
    fun isLoginBottomDailog(slug: String?, shortPos: Int, openClass: String) {
        val bundle = Bundle()
        bundle.putString("Slug", slug)
        bundle.putString("openClass", openClass)
        bundle.putInt("ShortPos", shortPos)
        val fragment = LoginBottomDialogFragment(requireActivity())
        fragment.show(requireActivity().supportFragmentManager, "LoginBottomDialogFragment")
        fragment.arguments = bundle
    }

    override fun onResume() {
        super.onResume()
        val loginSession = LoginSession(activity)
        // Only sessions holding a token log the user_type event, with free or paid chosen from the
        // subscription flags.
        if (loginSession.gettoken() != null) {
            val userSubscribedOrNot = UserSubscribedOrNot()
            // UserSubscribedOrNot returns only true or false, so the non-null assertion holds.
            if (!userSubscribedOrNot!!) {
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "free")
            } else {
                Controller.instance!!.logAnalyticsEvent("user_type", "user_type", "paid")
            }
        }
    }

    /**
     * Either subscription is enough to count as paid; the result is false only when both flags are
     * false.
     */
    private fun UserSubscribedOrNot(): Boolean? {
        val loginSession = LoginSession(activity)
        val isauplusSubscribed = loginSession.isAuPlusSubscribed()
        val isEpaperSubscribed = loginSession.isEpaperSubscribed()
        if (isauplusSubscribed) {
            return true
        } else if (isEpaperSubscribed) {
            return true
        }
        return false
    }

}
