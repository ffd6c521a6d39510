package com.org.AmarUjala.news.Notifications

import android.content.ContextWrapper
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.Session.LoginSession
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
@Config(application = Controller::class)
class FCMUtilityTest {

  // the screens that register (SplashActivity, LoginActivity1_l) take the answer as INetworkEvent
  class Host(base: android.content.Context) : ContextWrapper(base), INetworkEvent {
    var answer: Pair<String, String>? = null
    override fun onNetworkCallCompleted(service: String, response: String) {
      answer = service to response
    }
  }

  @Test
  fun subscribingANewUserPostsTheMessagingTokenToTheBackend() {
    var posted: String? = null
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    server.createContext("/fcm/subscribe") { exchange ->
      posted = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
      val body = "{\"status\":\"ok\"}".toByteArray()
      exchange.sendResponseHeaders(200, body.size.toLong())
      exchange.responseBody.use { it.write(body) }
    }
    server.start()
    val subscribeUrl = API.FCM_SUBSCRIBE_USER
    try {
      API.FCM_SUBSCRIBE_USER = "http://127.0.0.1:${server.address.port}/fcm/subscribe"
      val app = RuntimeEnvironment.getApplication()
      FirebaseApp.initializeApp(app)
      val host = Host(app)
      FCMUtility().subscribeNewUser(host)
      repeat(400) { if (host.answer == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

      val token = LoginSession(app).getFCMToken()
      assertTrue(token.isNotEmpty())
      val request = JSONObject(posted!!)
      assertEquals(token, request.getString("token"))
      assertTrue(request.getJSONArray("topic").toString().contains(API.FCM_TOPIC_ANDROID))
      assertEquals(API.FCM_SUBSCRIBE_USER to "{\"status\":\"ok\"}", host.answer)
    } finally {
      API.FCM_SUBSCRIBE_USER = subscribeUrl
      server.stop(0)
    }
  }
}
