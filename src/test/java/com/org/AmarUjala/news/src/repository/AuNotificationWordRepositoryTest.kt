package com.org.AmarUjala.news.src.repository

import android.app.Application
import android.os.Looper
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.src.db.OnboardingDatabase
import com.org.AmarUjala.news.src.entity.AuNotificationWord
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AppTestRunner::class)
// A plain Application: starting MainApplication again in this sandbox would add a second
// comScore client to the stand-in's static configuration that MainApplicationTest checks.
@Config(application = Application::class)
class AuNotificationWordRepositoryTest {

  @Test
  fun insertsAPushAsControllerDoesAndReadsItBackThroughTheDao() {
    val app = RuntimeEnvironment.getApplication()
    val words = OnboardingDatabase.getOnboardingDatabase(app).auNotificationWordDao().getAlphabetizedWords()
    var stored: List<AuNotificationWord>? = null
    // LiveData delivers on the main looper, which only runs when waitUntil idles it.
    words.observeForever { stored = it }
    // the inbox is open (first, empty list shown) when the push arrives
    waitUntil { stored != null }
    // as Controller.onNotificationReceived builds it: title, link, banner, id, token, time, unread
    AuNotificationWordRepository(app).insert(
        AuNotificationWord("Headline", "https://example.com/story", "https://example.com/b.jpg",
            "push-1", "token-1", 1_700_000_000_000L, false))
    // The insert is not awaited, so wait until the observer has seen the new row.
    waitUntil { stored!!.isNotEmpty() }
    // single() also fails if the insert stored more than one row.
    val word = stored!!.single()
    assertEquals("push-1", word.id)
    assertEquals("Headline", word.title)
    assertEquals("https://example.com/story", word.fetchURL)
    assertEquals(1_700_000_000_000L, word.time)
    assertFalse(word.isStoryRead)
  }

  /**
   * Polls up to 100 times, sleeping 50 ms and then draining the main looper, so about 5 s at most.
   * It never fails by itself: a timeout shows up as the next assertion failing.
   */
  private fun waitUntil(done: () -> Boolean) {
    repeat(100) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
  }
}
