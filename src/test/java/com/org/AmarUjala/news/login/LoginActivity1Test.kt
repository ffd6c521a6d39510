package com.org.AmarUjala.news.login

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.api.ApiConstants_l
import com.org.AmarUjala.news.entity.LoginResult_l
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LoginActivity1Test {

  private val reader = mapOf("email" to "reader@mail.example", "password" to "Secret#12", "id" to "u-1",
      "token" to "t-1", "name" to "Asha", "mobile" to "9876543210")

  private fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
  }

  private fun texts(view: View): List<String> =
      if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
      else listOfNotNull((view as? TextView)?.text?.toString())

  private fun signIn(email: String, password: String): LoginActivity1_l {
    val activity = Robolectric.buildActivity(LoginActivity1_l::class.java).setup().get()
    activity.findViewById<EditText>(R.id.et_mobile_email)!!.setText(email)
    activity.findViewById<EditText>(R.id.et_password)!!.setText(password)
    activity.findViewById<View>(R.id.btn_sign_in)!!.performClick()
    return activity
  }

  @Test
  fun emailAndPasswordLoginReturnsTheUserToTheApp() {
    SsoServer(listOf(reader)).use { server ->
      val activity = signIn("reader@mail.example", "Secret#12")
      waitFor { activity.isFinishing }
      val result = shadowOf(activity).nextStartedActivity.getParcelableExtra<LoginResult_l>("LoginResult")!!
      assertTrue(result.isLoginStatus)
      assertEquals("u-1", result.user!!.userID)
      assertEquals("t-1", result.user!!.ssoToken)
      val sent = server.requests.single { it.first == ApiConstants_l.loginEmailPassword }.second
      assertEquals(listOf("reader@mail.example", "Secret#12", "Android"), listOf(sent["username"], sent["password"], sent["platform"]))
    }
  }

  @Test
  fun wrongPasswordAndEmptyFieldAreShownAsErrors() {
    SsoServer(listOf(reader)).use {
      val activity = signIn("reader@mail.example", "Wrong#123")
      waitFor { "Incorrect password" in texts(activity.window.decorView) }
      assertTrue("Incorrect password" in texts(activity.window.decorView))

      val empty = signIn("", "")
      val emailError = empty.findViewById<TextView>(R.id.tv_email_error)!!
      assertEquals(View.VISIBLE, emailError.visibility)
      assertTrue(emailError.text.isNotEmpty())
    }
  }

  @Test
  fun phoneOtpIsSentAndVerified() {
    SsoServer(listOf(reader)).use { server ->
      val activity = Robolectric.buildActivity(LoginActivity1_l::class.java).setup().get()
      activity.findViewById<View>(R.id.btn_generate_otp)!!.performClick()
      shadowOf(Looper.getMainLooper()).idle()
      activity.findViewById<EditText>(R.id.et_phone_number)!!.setText("9876543210")
      activity.findViewById<View>(R.id.btn_send_otp)!!.performClick()
      waitFor { activity.findViewById<EditText>(R.id.et_otp) != null }
      assertEquals("4321", server.otps["9876543210"])
      activity.findViewById<EditText>(R.id.et_otp)!!.setText("4321")
      activity.findViewById<View>(R.id.btn_verify_otp)!!.performClick()
      waitFor { activity.isFinishing }
      val result = shadowOf(activity).nextStartedActivity.getParcelableExtra<LoginResult_l>("LoginResult")!!
      assertEquals("u-1", result.user!!.userID)
      assertEquals("91", server.requests.last { it.first == ApiConstants_l.nkitVerifyOtp }.second["country_code"])
    }
  }
}
