package com.org.AmarUjala.news.native_epaper

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Backend
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.jalvalor.core_sdk.waitFor

@RunWith(AppTestRunner::class)
class Epaper_Native_FirstActivityTest {

  @Test
  fun theEditionListOpensTheReaderOnTheChosenCityAndDateWhoseAllPagesStripOpensAPage() {
    Backend().use {
      // the e-paper route is for a signed-in reader
      LoginSession(Controller.instance).createLoginSession("user-1", "token", "sso-1", "Asha", "Verma", "")
      Controller.instance!!.saveStringShareperference("epaper_id", "5bf267f282544772ee019fd0")
      Controller.instance!!.saveStringShareperference("epaper_date", "2024-03-05")
      Controller.instance!!.saveStringShareperference("cityname", "lucknow")
      val first = Robolectric.buildActivity(Epaper_Native_FirstActivity::class.java).setup().get()
      val list = first.findViewById<RecyclerView>(R.id.recCampaine)
      waitFor { list.adapter!!.itemCount > 0 }
      // RecyclerView binds no view holders without a measure and layout pass, and
      // findViewHolderForAdapterPosition would return null.
      list.measure(0, 0); list.layout(0, 0, 1080, 1920)
      list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.layout).performClick()

      val opened = shadowOf(first).nextStartedActivity
      assertEquals(Epaper_native_Second_Activity::class.java.name, opened.component!!.className)
      assertEquals("lucknow", opened.getStringExtra("city"))
      assertEquals("2024-03-05", opened.getStringExtra("Fulldate"))
      assertEquals("Epaper", opened.getStringExtra("epaper_type"))

      // The reader is built from the very intent the list started, so it gets the same extras.
      val reader = Robolectric.buildActivity(Epaper_native_Second_Activity::class.java, opened).setup().get()
      waitFor { reader.findViewById<TextView>(R.id.tvTotalPages).text.isNotEmpty() }
      // three pages and, after the last edition, the city-trending page
      assertEquals("4", reader.findViewById<TextView>(R.id.tvTotalPages).text.toString())

      // all pages: the strip's thumbnails side by side, the third opens page 3
      reader.findViewById<android.view.View>(R.id.rlViewAll).performClick()
      val strip = reader.findViewById<RecyclerView>(R.id.thumbnailRecycler)
      // The strip needs enough width that position 2 is laid out; a holder that is not laid out
      // comes back null.
      strip.measure(0, 0); strip.layout(0, 0, 1080, 300)
      strip.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(R.id.imgThumbnail).performClick()
      // Page numbers are 1-based, so adapter position 2 shows "3".
      waitFor { reader.findViewById<TextView>(R.id.tvPageNo).text.toString() == "3" }
      assertEquals("3", reader.findViewById<TextView>(R.id.tvPageNo).text.toString())
    }
  }

  @Test
  fun aReaderWithoutASessionReadsTodaysEditionOfTheDefaultCitySendsItsPageViewsAndPicksAnotherCity() {
    Backend().use { backend ->
      // no session (e.g. it ended while reading) and nothing chosen yet: the default city, today
      val first = Robolectric.buildActivity(Epaper_Native_FirstActivity::class.java).setup().get()
      val list = first.findViewById<RecyclerView>(R.id.recCampaine)
      // Without a session or a preset edition, the default city's list is expected to hold exactly
      // two entries.
      waitFor { list.adapter!!.itemCount == 2 }
      list.measure(0, 0); list.layout(0, 0, 1080, 1920)
      list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.layout).performClick()
      val reader = Robolectric.buildActivity(Epaper_native_Second_Activity::class.java, shadowOf(first).nextStartedActivity).setup().get()
      waitFor { reader.findViewById<TextView>(R.id.tvTotalPages).text.isNotEmpty() }
      assertEquals("4", reader.findViewById<TextView>(R.id.tvTotalPages).text.toString())

      // Pager items are 0-based: item 1 is page 2, which matches the logged "delhi page 2".
      reader.findViewById<ViewPager2>(R.id.idViewPager).currentItem = 1
      waitFor { backend.logged("e-paper event views by a guest: delhi page 2").isNotEmpty() }

      // the guest picks another city: its edition replaces Delhi's
      reader.findViewById<android.view.View>(R.id.rlCity).performClick()
      val cities = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.r1_recylar)
      cities.measure(0, 0); cities.layout(0, 0, 1080, 1920)
      // Item 1 of the city dialog is Lucknow. The label is checked only after its tag event and
      // page request reach the backend.
      cities.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
      waitFor { backend.logged("e-paper event tags by a guest: lucknow").isNotEmpty() }
      waitFor { backend.logged("GET /epaper/page?city=5bf267f282544772ee019fd0").isNotEmpty() }
      assertEquals("Lucknow", reader.findViewById<TextView>(R.id.textview_second).text.toString())
    }
  }

  @Test
  fun aFailedEditionsRequestTakesTheLoadingDialogDown() {
    // the e-paper service's address with nothing answering there
    Backend().close()
    LoginSession(Controller.instance).createLoginSession("user-1", "token", "sso-1", "Asha", "Verma", "")
    Robolectric.buildActivity(Epaper_Native_FirstActivity::class.java).setup()
    // The dialog is taken right after setup, before any later dialog could replace it as the
    // latest.
    val loading = ShadowDialog.getLatestDialog() as android.app.ProgressDialog
    waitFor { !loading.isShowing }
    assertFalse(loading.isShowing)
  }
}
