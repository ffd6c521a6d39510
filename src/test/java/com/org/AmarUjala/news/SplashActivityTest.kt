package com.org.AmarUjala.news

import android.content.Intent
import android.net.Uri
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Session.NotificationSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SplashActivityTest {

  @Test
  fun anArticleLinkOpensTheReaderAndAPlainStartOpensHome() {
    NotificationSession(RuntimeEnvironment.getApplication()).oneTimePrivacy(true)
    val link = API.defaultPath + "india-news/a-story"
    val fromLink = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
    val reader = shadowOf(fromLink).nextStartedActivity
    assertEquals(WebViewActivity::class.java.name, reader.component!!.className)
    assertEquals(link, reader.getStringExtra("url"))

    val plain = Robolectric.buildActivity(SplashActivity::class.java, Intent()).setup().get()
    assertEquals(HomeActivity::class.java.name, shadowOf(plain).nextStartedActivity.component!!.className)
  }
}
