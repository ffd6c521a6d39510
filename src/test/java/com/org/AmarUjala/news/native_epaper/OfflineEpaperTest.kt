package com.org.AmarUjala.news.native_epaper

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Backend
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.jalvalor.core_sdk.waitFor

@RunWith(AppTestRunner::class)
class OfflineEpaperTest {

  @Test
  fun offlineCopyIsRefusedToAFreeReaderAndOpensForASubscriber() {
    Backend().use {
      val app = Controller.instance!!
      val session = LoginSession(app)
      session.createLoginSession("user-1", "token", "sso-1", "Asha", "Verma", "")
      app.saveStringShareperference("epaper_id", "5bf267f282544772ee019fd0")
      app.saveStringShareperference("epaper_date", "2024-03-05")
      // The dates match the stored epaper_date. The extra names are spelled as the activity reads
      // them.
      val intent = Intent(app, Epaper_native_Second_Activity::class.java)
          .putExtra("postion_count", 0).putExtra("postion_Date", "2024-03-05")
          .putExtra("Fulldate", "2024-03-05").putExtra("epaper_type", "Epaper").putExtra("city", "lucknow")
      val reader = Robolectric.buildActivity(Epaper_native_Second_Activity::class.java, intent).setup().get()
      waitFor { reader.findViewById<TextView>(R.id.tvTotalPages).text.isNotEmpty() }

      // a free reader gets the subscribe / log-in sheet
      reader.findViewById<android.view.View>(R.id.button_offline).performClick()
      assertTrue(ShadowDialog.getLatestDialog().isShowing)
      assertEquals("Subscribe to read the e-paper offline", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_send_otp).text.toString())
      // A free reader only gets the sheet; no offline screen is started.
      assertNull(shadowOf(reader).nextStartedActivity)

      // a subscriber (set by the test) opens the offline copy of the pages saved while reading
      session.setEpaperSubscription(true)
      reader.findViewById<android.view.View>(R.id.button_offline).performClick()
      val offline = shadowOf(reader).nextStartedActivity
      assertEquals(DownLoadedEpaperActivty::class.java.name, offline.component!!.className)
      // Context.getDir creates this directory under the app's data directory. Pages are saved
      // there as "<page>.jpg".
      val pages = app.getDir("imageDir", Context.MODE_PRIVATE)
      // the edition's three pages (the city-trending page after them has no image)
      waitFor { (1..3).all { File(pages, "$it.jpg").exists() } }

      // The copy is opened only after all three files exist, because its total counts saved pages:
      // 3, against the reader's 4.
      val copy = Robolectric.buildActivity(DownLoadedEpaperActivty::class.java, offline).setup().get()
      assertEquals("3", copy.findViewById<TextView>(R.id.tvTotalPages).text.toString())
    }
  }
}
