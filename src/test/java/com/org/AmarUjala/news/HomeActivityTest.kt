package com.org.AmarUjala.news

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.login.LoginActivity1_l
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class HomeActivityTest {

  @Test
  fun drawerShowsTheMenusTheBackendStandInServes() {
    Backend().use {
      val activity = Robolectric.buildActivity<HomeActivity>(HomeActivity::class.java, Intent().putExtra("Slug", "")).setup().get()
      val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
      val deadline = System.currentTimeMillis() + 20_000
      // Stops at 7 items or after 20 s; on a timeout the title assertion below fails.
      while (recyclerView.adapter!!.itemCount < 7 && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
      }
      // Outside a window a RecyclerView creates no child views until it is measured and laid out.
      // 2000 px leaves room for every row.
      recyclerView.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
      recyclerView.layout(0, 0, 600, 2000)
      // Only rows with a menu text view count, so 7 items give 5 titles.
      val titles = (0 until recyclerView.childCount)
          .mapNotNull { recyclerView.getChildAt(it).findViewById<TextView>(R.id.navigation_menu_text)?.text?.toString() }
      // stubs/backend/data/v1/menu/hamburger-fixed.json, then hamburger-categories.json
      assertEquals(listOf("E-Paper", "News Brief", "India News", "Cricket", "Settings"), titles)
    }
  }

  @Test
  fun theDrawersSettingsRowOpensSettingsAndAGuestsProfileOpensTheLogin() {
    val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra("Slug", "")).setup().get()
    val drawer = home.findViewById<RecyclerView>(R.id.recycler_view)!!
    // No Backend here: waits up to 10 s for at least 3 items.
    val deadline = System.currentTimeMillis() + 10_000
    while (drawer.adapter!!.itemCount < 3 && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
    drawer.layout(0, 0, 600, 2000)
    (0 until drawer.childCount).map { drawer.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.navigation_menu_text)?.text == "Settings" }
        .findViewById<View>(R.id.navigation_relative_layout).performClick()
    // The click only records the intent; the Settings screen is built from it.
    val settings = Robolectric.buildActivity(Settings::class.java, shadowOf(home).nextStartedActivity).setup().get()
    assertEquals("Settings", settings.supportActionBar!!.title)

    // Child 0 is the header row holding the profile image.
    drawer.getChildAt(0).findViewById<View>(R.id.iv_header_profile).performClick()
    // nextStartedActivity removes each intent as it is read, so this is the one the profile click
    // started.
    val login = Robolectric.buildActivity(LoginActivity1_l::class.java, shadowOf(home).nextStartedActivity).setup().get()
    assertTrue(login.findViewById<View>(R.id.btn_sign_in).isShown)
  }

  @Test
  fun theEpapersSubscribeRequestsOpenThePaymentPage() {
    // Each extra carries its own name as its value; the assertion message names the failing one.
    for (extra in listOf("ePaparSuscribe", "ePaparSuscribe30days", "ePaparSuscribe_expireDialog", "ePaparSuscribe_expire")) {
      val home = Robolectric.buildActivity(HomeActivity::class.java, Intent().putExtra(extra, extra)).setup().get()
      // The payment WebView is added as the frame's first child.
      val webView = home.findViewById<ViewGroup>(R.id.webview_frame).getChildAt(0) as WebView
      assertEquals(extra, API.paymentUrl, shadowOf(webView).lastLoadedUrl)
    }
  }
}
