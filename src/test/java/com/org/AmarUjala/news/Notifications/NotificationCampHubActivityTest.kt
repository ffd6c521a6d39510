/*
 * Feeds push payloads into the application's notification callback and checks the inbox built from
 * them. It covers the stored row, the new-count, how a row looks and opens, and deleting all rows.
 * Rows live in a database read through a DAO's LiveData and are found by laying out nested lists.
 * Each check therefore polls with waitUntil while idling the main looper.
 */
package com.org.AmarUjala.news.Notifications

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.izooto.Payload
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.WebViewActivity
import com.org.AmarUjala.news.src.db.OnboardingDatabase
import com.org.AmarUjala.news.src.entity.AuNotificationWord
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

@RunWith(AppTestRunner::class)
@Config(application = Controller::class)
class NotificationCampHubActivityTest {

  @Test
  fun aReceivedPushIsListedUnreadAndOpeningItStartsTheReaderAndMarksItRead() {
    val app = RuntimeEnvironment.getApplication() as Controller
    // Payload arguments: a title, a link with a query string, an empty field, and the id the
    // stored word is matched by.
    app.onNotificationReceived(Payload("Camp headline", "https://www.newsportal.example/india-news/a-story?src=push", "", "camp-push-1"))
    val words = OnboardingDatabase.getOnboardingDatabase(app).auNotificationWordDao().getAlphabetizedWords()
    var stored: List<AuNotificationWord> = emptyList()
    // observeForever keeps the LiveData active without a lifecycle owner, so stored follows every
    // database change for the rest of the test.
    words.observeForever { stored = it }
    waitUntil { stored.any { it.id == "camp-push-1" } }
    // getNewOrder counts the push just received as new.
    assertEquals(1, Controller.Notification.instance!!.getNewOrder().value)

    val activity = Robolectric.buildActivity(NotificationCampHubActivity::class.java).setup().get()
    var row: View? = null
    // The assignment inside the lambda keeps the found row for the checks that follow.
    waitUntil { row = rowTitled(activity.findViewById(R.id.section_recycler_view), "Camp headline"); row != null }
    // Full opacity marks the row as unread.
    assertEquals(1f, row!!.findViewById<View>(R.id.ll_notification).alpha)

    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    row!!.performClick()
    val started = shadowOf(activity).nextStartedActivity
    assertEquals(WebViewActivity::class.java.name, started.component!!.className)
    // The reader gets the link without its query: ".../a-story?src=push" becomes ".../a-story".
    assertEquals("https://www.newsportal.example/india-news/a-story", started.getStringExtra("url"))
    // The read flag is written to the database after the tap, so it is awaited through the
    // observed list.
    waitUntil { stored.single { it.id == "camp-push-1" }.isStoryRead }
    assertTrue(stored.single { it.id == "camp-push-1" }.isStoryRead)
  }

  @Test
  fun deleteAllEmptiesTheInbox() {
    val app = RuntimeEnvironment.getApplication() as Controller
    app.onNotificationReceived(Payload("First", "https://www.newsportal.example/one", "", "camp-delete-1"))
    app.onNotificationReceived(Payload("Second", "https://www.newsportal.example/two", "", "camp-delete-2"))
    val screen = Robolectric.buildActivity(NotificationCampHubActivity::class.java).setup()
    val activity = screen.get()
    val list = activity.findViewById<RecyclerView>(R.id.section_recycler_view)
    waitUntil { rowTitled(list, "Second") != null && rowTitled(list, "First") != null }

    // Invokes the trash action directly, then confirms in the dialog it opens.
    activity.onOptionsItemSelected(RoboMenuItem(R.id.trash))
    ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_confirm).performClick()
    waitUntil { list.adapter!!.itemCount == 0 }
    assertEquals(0, list.adapter!!.itemCount)
    // With no rows left the empty-inbox bell is shown.
    assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_notification_bell).visibility)

    // turned, the screen is made anew and its kept (empty) list reaches it at once
    screen.recreate()
    assertEquals(View.VISIBLE, screen.get().findViewById<View>(R.id.iv_notification_bell).visibility)
  }

  // the inbox nests one list of rows inside each section row
  private fun rowTitled(sections: RecyclerView, title: String): View? {
    // Measuring and laying out at 1080x1920 makes RecyclerView create its children; otherwise
    // there are no rows to search.
    sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    sections.layout(0, 0, 1080, 1920)
    for (i in 0 until sections.childCount) {
      // Each section row holds its own RecyclerView of notification rows, and only rows already
      // laid out are searched.
      val rows = sections.getChildAt(i).findViewById<RecyclerView>(R.id.child_recycler_view)
      for (j in 0 until rows.childCount) {
        val row = rows.getChildAt(j)
        if (row.findViewById<TextView>(R.id.tv_notification_news_title).text == title) return row
      }
    }
    // Null means no laid-out row has the title yet, which waitUntil treats as not done.
    return null
  }

  private fun waitUntil(done: () -> Boolean) {
    // Up to 100 checks 50 ms apart, about five seconds. It never fails by itself, so callers
    // assert afterwards.
    repeat(100) { if (!done()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
  }
}
