package com.org.AmarUjala.news.native_epaper

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Backend
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.jalvalor.core_sdk.waitFor

@RunWith(AppTestRunner::class)
class PageMeterTest {

  @Test
  fun aFreeReaderIsHeldAtTheMeterLimitUntilTheRewardedAdIsWatched() {
    Backend().use {
      val app = Controller.instance!!
      LoginSession(app).createLoginSession("user-1", "token", "sso-1", "Asha", "Verma", "")
      // Ads are switched on with a rewarded unit, so the paywall can offer the video.
      NotificationSession(app).setAdsStatusAndUnitId("true", "rewarded-unit")
      // the meter's limit, as the remote configuration sets it; the page the reader opens on is
      // selected twice (the pager's first layout, then the city list's reload), so pages 2 and 3
      // reach it
      app.saveIntShareperference("FrequencyCounter", 4)
      app.saveStringShareperference("epaper_id", "5bf267f282544772ee019fd0")
      app.saveStringShareperference("epaper_date", "2024-03-05")
      val intent = Intent(app, Epaper_native_Second_Activity::class.java)
          .putExtra("postion_count", 0).putExtra("postion_Date", "2024-03-05")
          .putExtra("Fulldate", "2024-03-05").putExtra("epaper_type", "Epaper").putExtra("city", "lucknow")
      val reader = Robolectric.buildActivity(Epaper_native_Second_Activity::class.java, intent).setup().get()
      waitFor { reader.findViewById<TextView>(R.id.tvTotalPages).text.isNotEmpty() }
      val pager = reader.findViewById<ViewPager2>(R.id.idViewPager)

      // Pages 2 and 3, plus the opening page counted twice, reach the limit of 4 on page 3 (item
      // 2).
      pager.currentItem = 1
      pager.currentItem = 2
      shadowOf(Looper.getMainLooper()).idle()
      val paywall = ShadowDialog.getLatestDialog()
      assertTrue(paywall.isShowing)
      assertEquals("Subscribe", paywall.findViewById<TextView>(R.id.btn_send_otpEpapwe).text.toString())
      // Moving past the paywall is refused, and the pager stays on item 2.
      pager.currentItem = 3
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(2, pager.currentItem)

      // "watch video": the rewarded ad plays and the reader may go on
      paywall.findViewById<android.view.View>(R.id.btn_send_otp).performClick()
      shadowOf(Looper.getMainLooper()).idle()
      assertFalse(paywall.isShowing)
      // Once the ad has been watched, the same move to item 3 goes through.
      pager.currentItem = 3
      shadowOf(Looper.getMainLooper()).idle()
      assertEquals(3, pager.currentItem)
    }
  }
}
