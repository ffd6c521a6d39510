package com.org.AmarUjala.news

import android.content.Intent
import android.os.Looper
import android.webkit.CookieManager
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Session.LoginSession
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class WebViewActivityTest {

  @Test
  fun articleOpensWithTheUsersCookiesAndAsksTheServerForItsBookmark() {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    var asked: String? = null
    server.createContext("/") { exchange ->
      asked = exchange.requestURI.toString()
      val body = """{"status":false}""".toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    try {
      API.ElectionAPIDomainShift = "http://127.0.0.1:${server.address.port}/"
      LoginSession(RuntimeEnvironment.getApplication()).createLoginSession("u42", "tok", "sso7", "A", "B", "")
      val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
          .putExtra("url", "https://www.newsportal.example/india-news/a-story?src=x")
      val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

      val cookies = CookieManager.getInstance().getCookie(".news-portal.example")
      assertTrue(cookies, cookies.contains("_raidu=u42") && cookies.contains("ssoToken=tok"))
      val deadline = System.currentTimeMillis() + 20_000
      while (!activity.bookamrk_value && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
      }
      assertEquals("/get_bookmark?user_id=u42&slug=a-story", asked)
      assertTrue(activity.bookamrk_value)
    } finally {
      server.stop(0)
    }
  }
}
