package com.org.AmarUjala.news.src.utils

import android.os.Looper
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.login.LoginActivity1_l
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class UtilitiesLogoutTest {

  @Test
  fun logoutClearsWhatLoginStoredAndOpensTheLoginScreen() {
    val app = RuntimeEnvironment.getApplication()
    LoginSession(app).createLoginSession("u-1", "t-1", "s-1", "Asha", "Rao", "")
    // Both flags are set to non-default values so the checks below show that logout reset them.
    Controller.instance!!.saveBollanShareperference("in30days", true)
    Controller.instance!!.saveStringShareperference("ReadExpired", "subscription expired")

    Utilities.logoutUser(app, "")
    // Runs anything logoutUser posted to the main looper before the checks.
    shadowOf(Looper.getMainLooper()).idle()

    assertNull(LoginSession(app).getuserId())
    assertNull(LoginSession(app).gettoken())
    assertFalse(Controller.instance!!.getBollanShareperference("in30days"))
    assertEquals("", Controller.instance!!.getStringShareperference("ReadExpired"))
    // Takes the intent the shadow application recorded; the login screen is not actually started.
    val next = shadowOf(app).nextStartedActivity
    assertEquals(LoginActivity1_l::class.java.name, next.component!!.className)
    assertTrue(next.getBooleanExtra("isLogout", false))
  }
}
