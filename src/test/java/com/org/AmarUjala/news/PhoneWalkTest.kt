/*
 * Drives the app on a phone-sized screen using only real touches. The touch helper checks that a
 * view has a size and lies inside the window, sends a down and an up at its centre through the
 * root view, then runs the main looper, so a covered or off-screen control fails as it would for a
 * user. The single test goes from the splash's consent dialog through the login's OTP step and
 * skip, hands the login's result back to the splash by hand, then opens the home drawer and picks
 * its Settings row. Each screen is built by the shared opened helper in the order the screens
 * start each other.
 */
package com.org.AmarUjala.news

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.org.AmarUjala.news.login.LoginActivity1_l
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import tech.jalvalor.core_sdk.waitFor

/**
 * The way in from the start on a phone of 360 by 740 dp, as its user goes: each control is tapped by a
 * touch at its centre on the screen, which reaches it only when it has a size, lies on the screen and
 * nothing above it takes the touch.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneWalkTest {

  private fun touch(view: View) {
    // A view without an id has id -1, so it is named by its class; otherwise the id's entry name
    // makes the failure messages readable.
    val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
    val root = view.rootView
    // The view's left and top come back in window pixels, which is what the next checks compare
    // against the root's size.
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    assertTrue("$name is 0 px", view.width > 0 && view.height > 0)
    // The whole rectangle must fit inside the root: a 100 px wide view whose left edge is at 300
    // in a 360 px wide root fails, since 400 is more than 360.
    assertTrue("$name is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= root.width && at[1] + view.height <= root.height)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    // Both events share one down time, as a single tap does; sending them from the root lets the
    // hierarchy choose the receiver, so a view lying over the target takes the touch instead.
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
      root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0))
    }
    // A view posts its click on the up event, so the looper must run before the caller looks for
    // the click's effect.
    shadowOf(Looper.getMainLooper()).idle()
  }

  /** Lets a second of the screen's frames pass (a drawer slides open as they are drawn). */
  private fun frames(activity: Activity) = repeat(10) {
    // Ten steps of 100 ms move the looper's clock on by one second in all.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    // Each step draws the whole decor view into a fresh bitmap, which runs the draw pass that the
    // drawer's animation advances on.
    activity.window.decorView.draw(Canvas(Bitmap.createBitmap(360, 740, Bitmap.Config.ARGB_8888)))
  }

  @Test
  fun fromTheConsentThroughTheLoginWallsOtpStepAndTheDrawerToTheSettings() {
    Backend().use {
      val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).setup().get()
      // No consent is stored first, so the splash shows its dialog, and tapping its continue
      // button is the first touch.
      touch(ShadowDialog.getLatestDialog().findViewById(R.id.continue_button))
      // Peeking leaves the request in the queue for opened to take; the intent is kept so the
      // login's result can later be matched to it.
      val wall = shadowOf(splash).peekNextStartedActivityForResult()
      // The splash's first screen starts the login without asking for a result itself, so the
      // splash is named as the login's caller, which is where its result goes.
      val login = opened(opened(splash), splash.componentName)
      assertTrue(login is LoginActivity1_l)

      // the OTP step: the resend panel opens from its row, its "Change number" and the back button lead back
      touch(login.findViewById(R.id.btn_generate_otp))
      // The number is set straight into the field rather than typed key by key.
      login.findViewById<EditText>(R.id.et_phone_number).setText("9876543210")
      touch(login.findViewById(R.id.btn_send_otp))
      // The resend row shows only once sending has gone through, so the test waits for it to be
      // shown instead of idling just once.
      waitFor { login.findViewById<View>(R.id.rl_resend)?.isShown == true }
      touch(login.findViewById(R.id.rl_resend))
      assertTrue(login.findViewById<View>(R.id.btn_resend_otp).isShown)
      touch(login.findViewById(R.id.tv_nkit_4))
      touch(login.findViewById(R.id.btn_back))
      touch(login.findViewById(R.id.btn_skip))
      assertTrue(login.isFinishing)
      // Delivers the login's result code and data to the splash against the request it made, as
      // Android would on the login finishing.
      shadowOf(splash).receiveResult(wall.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)

      // With the result in, the splash starts home.
      val home = opened(splash)
      val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
      // The navigation button is found by its type, as the first ImageButton among the toolbar's
      // children.
      touch((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
      frames(home)
      assertTrue(home.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
      val menu = home.findViewById<RecyclerView>(R.id.recycler_view)
      // Only rows that are laid out are children of the RecyclerView, so the row is looked up
      // again on each call rather than held.
      fun settingsRow() = (0 until menu.childCount).mapNotNull { menu.getChildAt(it).findViewById<TextView>(R.id.navigation_menu_text) }.firstOrNull { it.text == "Settings" }
      waitFor { settingsRow() != null }
      touch(settingsRow()!!)
      // The settings screen is only checked as started; it is never built.
      assertEquals(Settings::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
  }
}
