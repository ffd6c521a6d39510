/*
 * Runs the shorts video screens against a Backend started before and closed after each test, and
 * checks the feed's cards, paging, tab switch, deep link, likes and splash screen. The feed
 * fragment keeps its list, paging values and tab in static fields, so each test sets them before
 * opening ShortsActivity. Tests read the list through ShortVideoScreenFragment.recyclerView.
 * waitFor polls for up to twenty seconds, alternating looper time with real sleeps so network
 * replies can arrive.
 */
package com.org.AmarUjala.news.shortsvideo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Backend
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.shortsvideo.ShortVideo.ShortVideoScreenFragment
import com.org.AmarUjala.news.shortsvideo.retrofit.QuotesApi
import com.org.AmarUjala.news.shortsvideo.retrofit.RetrofitHelper
import com.org.AmarUjala.news.shortsvideo.views.ShortsActivity
import com.org.AmarUjala.news.shortsvideo.views.SplashScreen
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shorts screen against the backend stand-in (its videos: stubs/backend/data/shorts.json, five
 * "for_you" and three "community" ones).
 */
@RunWith(AppTestRunner::class)
@Config(application = Controller::class)
class ShortsFeedTest {
  private lateinit var backend: Backend

  @Before
  fun startStandIn() {
    // the feed keeps its paging state in statics, as a back press leaves them
    ShortVideoScreenFragment.index = 100
    ShortVideoScreenFragment.skip = 0
    ShortVideoScreenFragment.typeS = "for_you"
    backend = Backend()
  }

  @After
  fun stopStandIn() {
    backend.close()
  }

  private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), ShortsActivity::class.java)): ShortsActivity =
      Robolectric.buildActivity(ShortsActivity::class.java, intent).setup().get()

  private fun waitFor(what: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!what() && System.currentTimeMillis() < deadline) {
      // Idling runs posted UI work, and the real sleep gives network threads time to answer.
      shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
      Thread.sleep(20)
    }
    assertTrue(what())
  }

  private fun card(position: Int): View =
      ShortVideoScreenFragment.recyclerView!!.findViewHolderForAdapterPosition(position)!!.itemView

  @Test
  fun showsTheForYouFeedsCards() {
    open()
    // Five cards means the whole for_you feed arrived in one page.
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 5 }
    assertEquals("Meera Folk", card(0).findViewById<TextView>(R.id.name_text).text.toString())
    assertEquals("1", card(0).findViewById<TextView>(R.id.like_text).text.toString())
  }

  @Test
  fun theNextPageAndTheOtherTabKeepTheListsNoticesInStep() {
    // A page of four, so the fifth video needs a second fetch.
    ShortVideoScreenFragment.index = 4
    open()
    val list = ShortVideoScreenFragment.recyclerView!!
    waitFor { list.adapter!!.itemCount == 4 }
    // RecyclerView takes each range an adapter announces to lie within its list
    val outOfStep = mutableListOf<String>()
    // Records any notice whose range is empty or runs past the adapter's current count, e.g.
    // inserting 4+2 into a five-item list.
    list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(start: Int, count: Int) = check("inserted", start, count)
      override fun onItemRangeChanged(start: Int, count: Int) = check("changed", start, count)
      fun check(what: String, start: Int, count: Int) {
        if (count < 1 || start + count > list.adapter!!.itemCount) outOfStep.add("$what $start+$count of ${list.adapter!!.itemCount}")
      }
    })

    // the third card seen asks for the next page: the fifth video follows the four
    list.scrollToPosition(2)
    waitFor { list.adapter!!.itemCount == 5 }
    assertEquals(listOf<String>(), outOfStep)

    // Tapping the community tab swaps the list to the other tab's videos. The notices sent while
    // clearing and refilling must also stay in range.
    card(2).findViewById<View>(R.id.communuty_text).performClick()
    assertEquals(listOf<String>(), outOfStep)
    // Three cards make up the community feed, whose first creator differs from for_you's.
    waitFor { list.adapter!!.itemCount == 3 }
    assertEquals("Gaon Diary", card(0).findViewById<TextView>(R.id.name_text).text.toString())
  }

  @Test
  fun theFirstBatchIsFetchedFromACoroutine() {
    // Calls the suspend API directly; with 2 as its first argument it answers with the first two
    // shorts.
    val answer = runBlocking { RetrofitHelper.getInstance().create(QuotesApi::class.java).getQuotesCall(2, "Bearer token") }
    assertEquals(listOf("v1", "v2"), answer.body()!!.shorts_list.map { it.id })
  }

  @Test
  fun aDeepLinkedVideoOpensItsFeed() {
    // The direct_link extra with a shorts URL makes the activity open that video's feed instead of
    // the default tab.
    open(Intent(RuntimeEnvironment.getApplication(), ShortsActivity::class.java)
        .putExtra("direct_link", "direct_link").putExtra("url", "https://www.newsportal.example/shorts/ghat-evening"))
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 3 }
    assertEquals("community", ShortVideoScreenFragment.typeS)
  }

  @Test
  fun aSignedInUsersLikeRaisesTheCountTheFeedShows() {
    // A stored session signs the user in, so the like goes to the server rather than to the login
    // sheet.
    LoginSession(RuntimeEnvironment.getApplication()).createLoginSession("u9", "token", "sso", "Asha", "", "")
    open()
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 5 }
    shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
    card(0).findViewById<View>(R.id.like).performClick()
    // The card shows 2 right after the tap; the server request is checked next.
    assertEquals("2", card(0).findViewById<TextView>(R.id.like_text).text.toString())
    // The Backend logs each like with its user and video ids, here u9 and v1.
    waitFor { backend.logged("short-video like: u9 v1").isNotEmpty() }

    // the feed opened again shows the count the stand-in kept
    ShortVideoScreenFragment.modelList = ArrayList()
    open()
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 5 }
    assertEquals("2", card(0).findViewById<TextView>(R.id.like_text).text.toString())
  }

  @Test
  fun aGuestLikeOpensTheLoginSheet() {
    val activity = open()
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 5 }
    card(0).findViewById<View>(R.id.like).performClick()
    // Idling runs the fragment transaction that adds the login sheet.
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(activity.supportFragmentManager.findFragmentByTag("LoginBottomDialogFragment"))
    // A guest's like sends no POST to the server.
    assertTrue(backend.logged("POST").isEmpty())
  }

  @Test
  fun theShortsSplashOpensTheFeedAfterThreeSeconds() {
    val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
    // Three seconds of looper time cover the splash's delay.
    shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
    assertEquals(ShortsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    assertTrue(splash.isFinishing)
  }
}
