package com.org.AmarUjala.news

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.ThemedReactContext
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.ThemeModule.ThemeModule
import com.org.AmarUjala.news.WindowBackgroundModule.WindowBackgroundModule
import java.lang.reflect.Proxy
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The modules and view manager CracklePackage registers, called as React Native calls them. */
@RunWith(AppTestRunner::class)
class CracklePackageTest {
  private val app = RuntimeEnvironment.getApplication()

  /** The bridge's context, with JS played by the test: the events sent to it are kept. */
  private val events = Collections.synchronizedList(mutableListOf<Pair<String, Any?>>())
  private val reactContext = object : BridgeReactContext(app) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, _, args ->
          events.add(args[0] as String to args[1]); null
        } as T
  }

  private fun settle(promiseCall: (PromiseImpl) -> Unit): List<Any?> {
    val result = mutableListOf<Any?>()
    promiseCall(PromiseImpl({ result.addAll(it) }, { throw AssertionError(it.toList()) }))
    return result
  }

  @Test
  fun bannerThroughTheViewManagerReportsItsLoadResult() {
    val manager = CrackleAdViewManager()
    manager.createViewInstance(ThemedReactContext(reactContext, app))
    val end = System.currentTimeMillis() + 15000
    while (events.isEmpty() && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(20)
    }
    // No config and no ad network adapter here: the SDK fails the load, reported as JS hears it.
    assertEquals(listOf("onCrackleAdFailed" to "Error"), events.toList())
    manager.receiveCommand(manager.createViewInstance(ThemedReactContext(reactContext, app)), "destroyAdView", null)
  }

  @Test
  fun sharedPreferencesModuleReadsTheLoginSession() {
    LoginSession(app).createLoginSession("u1", "tok", "sso1", "A", "B", "")
    val module = SharedPreferencesModule(reactContext)
    assertEquals(listOf("u1"), settle { module.getSharedPrefStringValue(LoginSession.KEY_USERID, it) })
    assertEquals(listOf(true), settle { module.getSharedPrefValue("IsLoggedIn", it) })
    assertEquals(listOf("Null"), settle { module.getSharedPrefStringValue("noSuchKey", it) })
  }

  @Test
  fun themeAndWindowBackgroundChangeTheStartedActivity() {
    // Earlier tests' activities are never destroyed here and stay registered with AppCompat; a night
    // mode change would recreate them, so they are let go as a phone would have.
    (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        .get(null) as MutableCollection<*>).clear()
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    reactContext.onHostResume(activity)
    ThemeModule(reactContext).setDarkMode(true)
    WindowBackgroundModule(reactContext).setWindowBackground("#FF112233")
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    assertEquals(0xFF112233.toInt(), (activity.window.decorView.background as ColorDrawable).color)
    ThemeModule(reactContext).setDarkMode(false)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
  }
}
