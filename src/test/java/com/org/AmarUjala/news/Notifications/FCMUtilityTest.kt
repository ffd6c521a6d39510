package com.org.AmarUjala.news.Notifications

import android.content.ContextWrapper
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Backend
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.Session.LoginSession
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
    Backend().use { backend ->
      val app = RuntimeEnvironment.getApplication()
      FirebaseApp.initializeApp(app)
      val host = Host(app)
      FCMUtility().subscribeNewUser(host)
      // Up to 400 × 50 ms = 20 s; no more sleeping once the answer arrives.
      repeat(400) { if (host.answer == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }

      val token = LoginSession(app).getFCMToken()
      assertTrue(token.isNotEmpty())
      // Exactly one subscribe line must name this token; the topic is checked within it.
      val kept = backend.logged("push subscribe $token: ").single()
      assertTrue(kept, kept.contains(API.FCM_TOPIC_ANDROID))
      assertEquals(API.FCM_SUBSCRIBE_USER to "{\"status\": \"ok\"}", host.answer)
    }
  }
}
