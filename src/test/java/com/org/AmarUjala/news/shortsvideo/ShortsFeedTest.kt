package com.org.AmarUjala.news.shortsvideo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.shortsvideo.ShortVideo.ShortVideoScreenFragment
import com.org.AmarUjala.news.shortsvideo.views.ShortsActivity
import com.org.AmarUjala.news.shortsvideo.views.SplashScreen
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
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
 * The shorts screen against a stand-in of the short-video service on loopback. Like the app's
 * paging expects, the feed answers the first `limit` videos of the asked type.
 */
@RunWith(AppTestRunner::class)
@Config(application = Controller::class)
class ShortsFeedTest {
  private lateinit var server: HttpServer
  private val requests = Collections.synchronizedList(ArrayList<String>())

  private fun video(i: Int, type: String) = """{"id":"v$i","url":"${API.ElectionAPIDomain}media/$i.mp4",
    "share_url":"https://www.newsportal.example/shorts/v$i?src=app","thumb_image":"","is_like":["u7"],
    "profile_creditor_image":"","profile_creditor_link":"creditor-$i","profile_creditor_name":"Creator $i",
    "video_credit_text":"","author_id":"a$i","is_follow":[],"type":"$type","title_hn":"","created_from":""}"""

  @Before
  fun startStandIn() {
    // the feed keeps its paging state in statics, as a back press leaves them
    ShortVideoScreenFragment.index = 100
    ShortVideoScreenFragment.skip = 0
    ShortVideoScreenFragment.typeS = "for_you"
    server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/") { exchange ->
      val query = exchange.requestURI.rawQuery.orEmpty()
      val params = query.split('&').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') }
      requests.add("${exchange.requestMethod} ${exchange.requestURI.path}?$query ${exchange.requestBody.readBytes().decodeToString()}")
      val body = when (exchange.requestURI.path) {
        "/short-video" -> (0 until params.getValue("limit").toInt()).joinToString(",", "[", "]") { video(it, params["type"] ?: "") }
        "/short-video/detail" -> "[${video(42, "community")}]"
        else -> null
      }?.let { """{"status":"success","status_code":200,"shorts_list":$it}""" } ?: """{"message":"done"}"""
      val bytes = body.toByteArray()
      exchange.responseHeaders.add("Content-Type", "application/json")
      exchange.sendResponseHeaders(if (exchange.requestURI.path.startsWith("/media")) 404 else 200, bytes.size.toLong())
      exchange.responseBody.use { it.write(bytes) }
    }
    server.start()
    API.ElectionAPIDomain = "http://127.0.0.1:${server.address.port}/"
    API.ElectionAPIDomainShift = API.ElectionAPIDomain
  }

  @After
  fun stopStandIn() {
    server.stop(0)
  }

  private fun open(intent: Intent = Intent(RuntimeEnvironment.getApplication(), ShortsActivity::class.java)): ShortsActivity =
      Robolectric.buildActivity(ShortsActivity::class.java, intent).setup().get()

  private fun waitFor(what: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!what() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
      Thread.sleep(20)
    }
    assertTrue(what())
  }

  private fun card(position: Int): View =
      ShortVideoScreenFragment.recyclerView!!.findViewHolderForAdapterPosition(position)!!.itemView

  @Test
  fun showsTheForYouFeedAndLoadsMoreNearItsEnd() {
    open()
    val list = ShortVideoScreenFragment.recyclerView!!
    waitFor { list.adapter!!.itemCount == 100 }
    assertEquals("Creator 0", card(0).findViewById<TextView>(R.id.name_text).text.toString())
    list.scrollToPosition(98)
    waitFor { list.adapter!!.itemCount == 105 }
    assertTrue(requests.any { it.startsWith("GET /short-video?skip=100&limit=105&type=for_you") })
  }

  @Test
  fun aDeepLinkedVideoOpensItsFeed() {
    open(Intent(RuntimeEnvironment.getApplication(), ShortsActivity::class.java)
        .putExtra("direct_link", "direct_link").putExtra("url", "https://www.newsportal.example/shorts/river-song"))
    val list = ShortVideoScreenFragment.recyclerView!!
    waitFor { list.adapter!!.itemCount == 100 }
    assertTrue(requests.any { it.startsWith("GET /short-video/detail?slug=river-song") })
    assertTrue(requests.any { it.startsWith("GET /short-video?skip=0&limit=100&type=community") })
  }

  @Test
  fun aLoggedInUserLikesAndFollows() {
    LoginSession(RuntimeEnvironment.getApplication()).createLoginSession("u9", "token", "sso", "Asha", "", "")
    open()
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 100 }
    shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
    card(0).findViewById<View>(R.id.like).performClick()
    assertEquals("2", card(0).findViewById<TextView>(R.id.like_text).text.toString())
    card(0).findViewById<View>(R.id.follow_click).performClick()
    waitFor { requests.any { it.startsWith("POST /short-video/creditor-profile/follow") } }
    waitFor { requests.any { it.startsWith("POST /short-video/count/update") } }
    assertTrue(requests.any { it.contains(""""user_id":"u9","video_id":"v0","type":"like"""") })
    assertTrue(requests.any { it.contains(""""followee_id":"a0","followee_type":"user","follower_id":"u9"""") })
  }

  @Test
  fun aGuestLikeOpensTheLoginSheet() {
    val activity = open()
    waitFor { ShortVideoScreenFragment.recyclerView!!.adapter!!.itemCount == 100 }
    card(0).findViewById<View>(R.id.like).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    assertNotNull(activity.supportFragmentManager.findFragmentByTag("LoginBottomDialogFragment"))
    assertTrue(requests.none { it.startsWith("POST") })
  }

  @Test
  fun theShortsSplashOpensTheFeedAfterThreeSeconds() {
    val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
    assertEquals(ShortsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    assertTrue(splash.isFinishing)
  }
}
