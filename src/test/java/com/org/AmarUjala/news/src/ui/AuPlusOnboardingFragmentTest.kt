package com.org.AmarUjala.news.src.ui

import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class AuPlusOnboardingFragmentTest {

  @Test
  fun trialButtonCountsTheDaysLeftOfTheStoredExpiry() {
    // 36 h is 129_600_000 ms, between one and two days away, so the expected "2 Days" holds only
    // if a part day counts as a whole one.
    val inThirtySixHours = Date(System.currentTimeMillis() + 36 * 3_600_000L)
    LoginSession(RuntimeEnvironment.getApplication())
        .setAuPlusExpiry(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(inThirtySixHours))
    // buildActivity has not created the activity yet, so the theme can still be set before setup()
    // runs onCreate.
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    // the onboarding screens use Material buttons, which need a Material theme
    controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
    val activity = controller.setup().get()
    // commitNow makes the fragment's views exist before findViewById.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, AuPlusOnboardingFragment()).commitNow()
    val trialButton = activity.findViewById<MaterialButton>(R.id.free_trial_button)!!
    assertEquals("Continue Free Trial\n(2 Days To Go)", trialButton.text.toString())
  }
}
