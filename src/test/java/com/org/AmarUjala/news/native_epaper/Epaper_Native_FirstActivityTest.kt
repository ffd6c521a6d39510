package com.org.AmarUjala.news.native_epaper

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.org.AmarUjala.news.AppTestRunner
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

@RunWith(AppTestRunner::class)
class Epaper_Native_FirstActivityTest {

  @Test
  fun theEditionListOpensTheReaderOnTheChosenCityAndDate() {
    EpaperStandIn().use {
      // the e-paper route is for a signed-in reader
      LoginSession(Controller.instance).createLoginSession("user-1", "token", "sso-1", "Asha", "Verma", "")
      Controller.instance!!.saveStringShareperference("epaper_id", "city-1")
      Controller.instance!!.saveStringShareperference("epaper_date", "2024-03-05")
      Controller.instance!!.saveStringShareperference("cityname", "lucknow")
      val first = Robolectric.buildActivity(Epaper_Native_FirstActivity::class.java).setup().get()
      val list = first.findViewById<RecyclerView>(R.id.recCampaine)
      EpaperStandIn.waitFor { list.adapter!!.itemCount > 0 }
      list.measure(0, 0); list.layout(0, 0, 1080, 1920)
      list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.layout).performClick()

      val opened = shadowOf(first).nextStartedActivity
      assertEquals(Epaper_native_Second_Activity::class.java.name, opened.component!!.className)
      assertEquals("lucknow", opened.getStringExtra("city"))
      assertEquals("2024-03-05", opened.getStringExtra("Fulldate"))
      assertEquals("Epaper", opened.getStringExtra("epaper_type"))

      val reader = Robolectric.buildActivity(Epaper_native_Second_Activity::class.java, opened).setup().get()
      EpaperStandIn.waitFor { reader.findViewById<TextView>(R.id.tvTotalPages).text.isNotEmpty() }
      // three pages and, after the last edition, the city-trending page
      assertEquals("4", reader.findViewById<TextView>(R.id.tvTotalPages).text.toString())
    }
  }

  @Test
  fun aFailedEditionsRequestTakesTheLoadingDialogDown() {
    // the e-paper service's address with nothing answering there
    EpaperStandIn().close()
    LoginSession(Controller.instance).createLoginSession("user-1", "token", "sso-1", "Asha", "Verma", "")
    Robolectric.buildActivity(Epaper_Native_FirstActivity::class.java).setup()
    val loading = ShadowDialog.getLatestDialog() as android.app.ProgressDialog
    EpaperStandIn.waitFor { !loading.isShowing }
    assertFalse(loading.isShowing)
  }
}
