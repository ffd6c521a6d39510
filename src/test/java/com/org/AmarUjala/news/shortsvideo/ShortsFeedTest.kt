package com.org.AmarUjala.news.shortsvideo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Backend
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.shortsvideo.ShortVideo.ShortVideoScreenFragment
import com.org.AmarUjala.news.shortsvideo.views.ShortsActivity
import com.org.AmarUjala.news.shortsvideo.views.SplashScreen
import java.util.concurrent.TimeUnit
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
    // The backend starts after the statics are reset and before any activity opens.
    backend = Backend()
  }

  @After
  fun stopStandIn() {
    backend.close()
  }

  private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), ShortsActivity::class.java)): ShortsActivity =
      Robolectric.buildActivity(ShortsActivity::class.java, intent).setup().get()

  /**
   * Unlike a plain idle, each round advances the looper clock by 50 ms so delayed posts run. The
   * final assert makes a timeout fail here.
   */
  private fun waitFor(what: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!what() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
      Thread.sleep(20)
    }
    assertTrue(what())
  }

  /**
   * ShortVideoScreenFragment sets this static list. The card must be laid out or the holder is
   * null.
   */
  private fun card(position: Int): View =
      ShortVideoScreenFragment.recyclerView!!.findViewHolderForAdapterPosition(position)!!.itemView

  @Test
  fun showsTheForYouFeedsCards() {
    open()
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 5 }
    assertEquals("Meera Folk", card(0).findViewById<TextView>(R.id.name_text).text.toString())
    assertEquals("1", card(0).findViewById<TextView>(R.id.like_text).text.toString())
  }

  @Test
  fun aDeepLinkedVideoOpensItsFeed() {
    open(Intent(RuntimeEnvironment.getApplication(), ShortsActivity::class.java)
        .putExtra("direct_link", "direct_link").putExtra("url", "https://www.newsportal.example/shorts/ghat-evening"))
    // The deep link switches to the community feed, which holds three videos.
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 3 }
    assertEquals("community", ShortVideoScreenFragment.typeS)
  }

  @Test
  fun aSignedInUsersLikeRaisesTheCountTheFeedShows() {
    LoginSession(RuntimeEnvironment.getApplication()).createLoginSession("u9", "token", "sso", "Asha", "", "")
    open()
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 5 }
    shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
    card(0).findViewById<View>(R.id.like).performClick()
    // The count rises on screen at once, before the backend logs the like from user u9 on video
    // v1.
    assertEquals("2", card(0).findViewById<TextView>(R.id.like_text).text.toString())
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
    shadowOf(Looper.getMainLooper()).idle()
    // The sheet is looked up by this exact tag, which is case-sensitive.
    assertNotNull(activity.supportFragmentManager.findFragmentByTag("LoginBottomDialogFragment"))
    // A guest's like never reaches the backend: no POST at all is logged.
    assertTrue(backend.logged("POST").isEmpty())
  }

  @Test
  fun theShortsSplashOpensTheFeedAfterThreeSeconds() {
    val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
    // Three seconds of looper clock are enough for the splash's delayed start to run.
    shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
    assertEquals(ShortsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    assertTrue(splash.isFinishing)
  }
}
