package com.org.AmarUjala.news

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.org.AmarUjala.news.Session.LoginSession
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The news briefs screen against the backend stand-in (its briefs: stubs/backend/data/briefs.json). */
@RunWith(AppTestRunner::class)
class NewBriefActivityTest {

  /**
   * idleFor also advances the clock, so delayed posts run too. The closing assert makes a 20 s
   * timeout fail here.
   */
  private fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
      Thread.sleep(20)
    }
    assertTrue(condition())
  }

  /** The screen with its first page of briefs shown. */
  private fun open(): NewBriefActivity {
    val activity = Robolectric.buildActivity(NewBriefActivity::class.java).setup().get()
    // The screen counts as ready once categories are loaded and the first card is bound.
    waitFor { activity.data_catagariesTittle.isNotEmpty() && activity.newsBrief_RV!!.findViewHolderForAdapterPosition(0) != null }
    return activity
  }

  private fun card(activity: NewBriefActivity, position: Int): View =
      activity.newsBrief_RV!!.findViewHolderForAdapterPosition(position)!!.itemView

  private fun title(activity: NewBriefActivity, position: Int) =
      card(activity, position).findViewById<TextView>(R.id.textView).text.toString()

  @Test
  fun briefsShowPageOnScrollAndSwitchCategory() = Backend().use {
    val activity = open()
    val list = activity.newsBrief_RV!!
    assertEquals(listOf("india-news", "cricket"), activity.data_catagariesTittle)
    assertEquals(10, list.adapter!!.itemCount) // the third brief comes without tags
    assertEquals("संसद का शीतकालीन सत्र सोमवार से", title(activity, 0))

    repeat(9) { list.scrollBy(0, list.height) } // to the page's last brief
    // Reaching the last brief loads the second page, taking 10 cards to 20.
    waitFor { list.adapter!!.itemCount == 20 }

    // Clicking the third category row resets the list to that category's first page of 10.
    activity.newsBrief_RV_Catagaries!!.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.catagaries_layout).performClick()
    waitFor { list.adapter!!.itemCount == 10 && list.findViewHolderForAdapterPosition(0) != null }
    assertEquals("भारत ने पहला टेस्ट जीता", title(activity, 0))
  }

  @Test
  fun aSignedInUsersBookmarkIsAddedAndListed() = Backend().use { backend ->
    LoginSession(RuntimeEnvironment.getApplication()).createLoginSession("u9", "tok", "sso9", "Asha", "", "")
    val activity = open()
    // Clicks only after u9's bookmark request is logged and bookamrk_value is true.
    waitFor { backend.logged("POST /get_bookmark?user_id=u9").isNotEmpty() && activity.bookamrk_value }
    card(activity, 0).findViewById<View>(R.id.bookmark_img).performClick()
    // The bookmark click flips bookamrk_value to false.
    waitFor { !activity.bookamrk_value }

    // the screen opened again asks the stand-in which briefs the user keeps: the first one shows as bookmarked
    val bookmarked = activity.getDrawable(R.drawable.ic_bookmarked)!!.constantState
    val again = open()
    waitFor { card(again, 0).findViewById<ImageView>(R.id.bookmark_img).drawable?.constantState == bookmarked }
  }
}
