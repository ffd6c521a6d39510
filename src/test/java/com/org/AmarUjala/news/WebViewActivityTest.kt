package com.org.AmarUjala.news

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import com.org.AmarUjala.news.Session.LoginSession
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
    Backend().use { backend ->
      LoginSession(RuntimeEnvironment.getApplication()).createLoginSession("u42", "tok", "sso7", "A", "B", "")
      val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
          .putExtra("url", "https://www.newsportal.example/india-news/a-story?src=x")
      val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

      // The user's cookies are set on the site's domain before the page loads.
      val cookies = CookieManager.getInstance().getCookie(".news-portal.example")
      assertTrue(cookies, cookies.contains("_raidu=u42") && cookies.contains("ssoToken=tok"))
      // Polls the main looper for up to 20 s until the bookmark answer arrives.
      val deadline = System.currentTimeMillis() + 20_000
      while (!activity.bookamrk_value && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
      }
      // not bookmarked yet: the icon's next tap adds it
      assertEquals(listOf("POST /get_bookmark?user_id=u42&slug=a-story"), backend.logged("POST /get_bookmark"))
      assertTrue(activity.bookamrk_value)
    }
  }

  @Test
  fun backInAnArticleGoesBackToItsPreviousPage() {
    Backend().use {
      val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
          .putExtra("url", "https://www.newsportal.example/india-news/a-story")
      val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().webview!!
      shadowOf(web).setCanGoBack(true) // a link in the article was followed
      // Robolectric's web view hands key events to no listener, so the screen's key listener is called as the view would
      val listeners = View::class.java.getDeclaredMethod("getListenerInfo").apply { isAccessible = true }.invoke(web)
      // The listener set with setOnKeyListener lives in this field of View's ListenerInfo.
      val onKey = listeners.javaClass.getDeclaredField("mOnKeyListener").apply { isAccessible = true }.get(listeners) as View.OnKeyListener
      onKey.onKey(web, KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
      // Exactly one goBack per key-down press.
      assertEquals(1, shadowOf(web).goBackInvocations)
    }
  }
}
