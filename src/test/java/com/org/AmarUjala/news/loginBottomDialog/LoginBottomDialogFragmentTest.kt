package com.org.AmarUjala.news.loginBottomDialog

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Backend
import com.org.AmarUjala.news.Interface.INetworkEvent
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class LoginBottomDialogFragmentTest {

  /** An article screen's part: it hosts the sheet and takes the subscription answers. */
  class Host : AppCompatActivity(), INetworkEvent {
    override fun onNetworkCallCompleted(service: String?, response: String?) {}
  }

  /**
   * Polls the condition, draining the main looper between checks, for up to 20 seconds. It returns
   * quietly on timeout, so the assertions after it report the failure.
   */
  private fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      // Real time has to pass here so work on other threads, such as the network replies, can
      // finish before the next idle.
      Thread.sleep(20)
    }
  }

  @Test
  fun theSheetOpenOnARotatedScreenIsMadeAgain() {
    val screen = Robolectric.buildActivity(Host::class.java).setup()
    val sheet = LoginBottomDialogFragment(screen.get())
    sheet.arguments = Bundle().apply { putString("Slug", "https://www.newsportal.example/story"); putString("openClass", "Web") }
    sheet.show(screen.get().supportFragmentManager, "loginBottomDialogFragment")
    shadowOf(Looper.getMainLooper()).idle()
    // Recreation destroys the activity and restores the sheet by its tag. The restored sheet must
    // point at the new activity, not the destroyed one.
    val rotated = screen.recreate().get()
    shadowOf(Looper.getMainLooper()).idle()
    val again = rotated.supportFragmentManager.findFragmentByTag("loginBottomDialogFragment") as LoginBottomDialogFragment
    assertEquals(rotated, again.webViewActivity12)
  }

  @Test
  fun phoneOtpLoginStoresTheSessionAndReopensTheArticle() {
    Backend().use { backend ->
      val host = Robolectric.buildActivity(Host::class.java).setup().get()
      val sheet = LoginBottomDialogFragment(host)
      sheet.arguments = Bundle().apply { putString("Slug", "https://www.newsportal.example/story"); putString("openClass", "Web") }
      sheet.show(host.supportFragmentManager, "loginBottomDialogFragment")
      shadowOf(Looper.getMainLooper()).idle()
      val sheetView = sheet.requireView()
      sheetView.findViewById<EditText>(R.id.et_name)!!.setText("Ravi")
      sheetView.findViewById<EditText>(R.id.et_phone_number)!!.setText("9123456780")
      sheetView.findViewById<View>(R.id.btn_continue)!!.performClick()
      // The OTP sheet only appears after the reply to the phone number, so the test waits until
      // its view exists.
      waitFor { host.supportFragmentManager.findFragmentByTag("otpVerifyBottomDialogFragment")?.view != null }
      val otpView = host.supportFragmentManager.findFragmentByTag("otpVerifyBottomDialogFragment")!!.requireView()
      // The code the backend sent to country code "91" and this number. Any other value would fail
      // verification.
      otpView.findViewById<EditText>(R.id.et_otp)!!.setText(backend.otpSentTo("91", "9123456780"))
      otpView.findViewById<View>(R.id.btn_verify_otp)!!.performClick()
      // A started activity is the sign that verification finished and the session was written.
      waitFor { shadowOf(host).peekNextStartedActivity() != null }

      val session = LoginSession(host)
      // The test never sets "u-2", so it can only come from the verification answer.
      assertEquals(listOf("u-2", "Ravi"), listOf(session.getuserId(), session.getfname()))
      assertTrue(session.gettoken().isNotEmpty())
      val next = shadowOf(host).nextStartedActivity
      assertEquals(WebViewActivity::class.java.name, next.component!!.className)
      assertEquals("https://www.newsportal.example/story", next.getStringExtra("landingUrl"))
    }
  }
}
