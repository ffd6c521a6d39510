package com.org.AmarUjala.news

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.login.LoginActivity1_l
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class SettingsTest {

  @Test
  fun entriesOpenThePolicySwitchDarkModeAndLogOutToTheLogin() {
    val app = RuntimeEnvironment.getApplication()
    // Signed in, so the logout entry has a session to clear.
    LoginSession(app).createLoginSession("u1", "tok", "sso1", "A", "B", "")
    val activity = Robolectric.buildActivity(Settings::class.java).setup().get()
    assertEquals("Version 1.0", activity.findViewById<TextView>(R.id.tvVersionName).text.toString())
    val list = activity.findViewById<RecyclerView>(R.id.setting_menu_list)
    // The list binds no rows until it is measured. At 4000 px tall every row is a child at once,
    // and row() searches only the bound children.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 480, 4000)
    fun row(label: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.textView).text == label }

    row("प्राइवेसी पॉलिसी").performClick()
    assertEquals("privacyPolicy", shadowOf(app).nextStartedActivity.getStringExtra("pageType"))

    // The switch inside the row takes the tap, not the row. Turning dark mode on restarts Home.
    row("डार्क मोड").findViewById<Switch>(R.id.notification_setting).performClick()
    assertTrue(NotificationSession(app).darkModeStatus)
    assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

    row("लॉगआउट").performClick()
    // Logging out clears the stored user id, and the login screen is opened next.
    assertNull(LoginSession(app).getuserId())
    val login = Robolectric.buildActivity(LoginActivity1_l::class.java, shadowOf(app).nextStartedActivity).setup().get()
    assertTrue(login.findViewById<View>(R.id.btn_sign_in).isShown)
  }
}
