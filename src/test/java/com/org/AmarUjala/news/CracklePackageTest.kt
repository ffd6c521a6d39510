/*
 * Calls the app's React Native ad, preferences, theme and window-background modules and the banner
 * view manager as JavaScript would, all on one JsContext whose recorded events the tests check.
 * Promise-based calls go through settle, which blocks until the promise resolves or rejects. Each
 * ad test first sets its unit with configureAdUnits. The rewarded tests resume the context with a
 * started activity before calling showAd.
 */
package com.org.AmarUjala.news

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.uimanager.ThemedReactContext
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.ThemeModule.ThemeModule
import com.org.AmarUjala.news.WindowBackgroundModule.WindowBackgroundModule
import java.util.Collections
import org.junit.Assert.assertEquals
import tech.jalvalor.cracklertbsdk.AdServer
import tech.jalvalor.cracklertbsdk.vast.ShowRewarded
import tech.jalvalor.core_sdk.configureAdUnits
import tech.jalvalor.core_sdk.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The modules and view manager CracklePackage registers, called as React Native calls them. */
@RunWith(AppTestRunner::class)
class CracklePackageTest {
  private val app = RuntimeEnvironment.getApplication()

  /**
   * JsContext is built on the Robolectric application, and its events list collects what the
   * modules send to JavaScript as (name, payload) pairs.
   */
  private val reactContext = JsContext(app)
  private val events = reactContext.events

  /**
   * Returns the promise's resolve arguments, or rethrows the AssertionError built from the reject
   * arguments, which reject puts first in the list. The list is synchronized because waitFor reads
   * it while the callback may add to it from another thread.
   */
  private fun settle(promiseCall: (PromiseImpl) -> Unit): List<Any?> {
    val result = Collections.synchronizedList(mutableListOf<Any?>())
    // Resolve adds all its arguments, so a promise resolved with one value yields a one-element
    // list such as ["Ad Loaded Successfully"].
    promiseCall(PromiseImpl({ result.addAll(it) }, { result.add(AssertionError(it.toList())) }))
    waitFor { result.isNotEmpty() }
    (result.firstOrNull() as? AssertionError)?.let { throw it }
    return result
  }

  @Test
  fun bannerThroughTheViewManagerLoadsAndShows() {
    configureAdUnits("BAN_TEST")
    val manager = CrackleAdViewManager()
    // The ThemedReactContext wraps the shared JsContext, so events the banner emits land in the
    // same events list.
    val container = manager.createViewInstance(ThemedReactContext(reactContext, app))
    // React Native puts the returned view on the screen, where the banner's posted attach runs.
    Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(container)
    // Waits for both the load event and the banner actually attached as a child of the container.
    waitFor { events.isNotEmpty() && container.childCount > 0 }
    // Exactly one event, the load notice with no payload; a failure event would show up here as
    // well.
    assertEquals(listOf("onCrackleAdLoaded" to null), events.toList())
    // Releases the banner through the same command path JavaScript uses.
    manager.receiveCommand(container, "destroyAdView", null)
  }

  /** The unit's rewarded ad loads, shows and rewards the user through CrackleModule, as the app's JavaScript asks. */
  private fun rewardedAdThroughTheModule(unit: String) {
    configureAdUnits(unit)
    val module = CrackleModule(reactContext)
    assertEquals(listOf("Ad Loaded Successfully"), settle { module.loadRewardedAd(it) })
    // onHostResume gives the context a current activity before showAd is called.
    reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
    assertEquals(listOf("Ad Shown Successfully"), settle { module.showAd(it) })
    // The reward event is awaited separately, since it may arrive after the show promise has
    // resolved.
    waitFor { events.isNotEmpty() }
    assertEquals("onUserRewarded", events.single().first)
    // The payload is a ReadableMap whose reward key carries the message.
    assertEquals("User rewarded successfully", (events.single().second as ReadableMap).getString("reward"))
  }

  @Test
  @Config(shadows = [JvmArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
  fun rewardedAdLoadsAndShowsThroughTheModule() = rewardedAdThroughTheModule("RWD_TEST")

  @Test
  @Config(shadows = [JvmArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
  fun rewardedAdFromGoogleMobileAdsLoadsAndShowsThroughTheModule() = rewardedAdThroughTheModule("RWD_GMA")

  @Test
  @Config(shadows = [JvmArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
  fun rewardedAdFromTheRtbSdkRewardsWhenItsPlayerCompletes() {
    // use closes the ad server when the block ends, even if an assertion fails.
    AdServer().use { server ->
      server.markup["rewarded"] = server.vast
      configureAdUnits("RWD_RTB")
      val module = CrackleModule(reactContext)
      assertEquals(listOf("Ad Loaded Successfully"), settle { module.loadRewardedAd(it) })
      val host = Robolectric.buildActivity(Activity::class.java).setup().get()
      reactContext.onHostResume(host)
      assertEquals(listOf("Ad Shown Successfully"), settle { module.showAd(it) })
      // peek waits without consuming the started intent, which the next line takes.
      waitFor { shadowOf(host).peekNextStartedActivity() != null }
      // Robolectric records started activities but does not launch them, so the player is built
      // from the captured intent.
      val player = Robolectric.buildActivity(ShowRewarded::class.java, shadowOf(host).nextStartedActivity).setup().get()
      // The clip plays to its end in the player page, which tells the activity through its bridge.
      val bridge = shadowOf(player.findViewById<WebView>(tech.jalvalor.cracklertbsdk.R.id.webView)).getJavascriptInterface("CracklePlayer")
      // Reflection calls the bridge's methods by name, as the page's script would on its two
      // progress events.
      listOf("firstQuartile", "complete").forEach { bridge.javaClass.getMethod(it).invoke(bridge) }
      // The firstQuartile tracking hit shows that progress is also reported to the ad server, not
      // only the reward.
      waitFor { events.isNotEmpty() && "/firstQuartile" in server.hits }
      assertEquals("onUserRewarded", events.single().first)
    }
  }

  @Test
  fun sharedPreferencesModuleReadsTheLoginSession() {
    // Stores a logged-in session with user id u1 in the preferences the module reads.
    LoginSession(app).createLoginSession("u1", "tok", "sso1", "A", "B", "")
    val module = SharedPreferencesModule(reactContext)
    assertEquals(listOf("u1"), settle { module.getSharedPrefStringValue(LoginSession.KEY_USERID, it) })
    // IsLoggedIn is a boolean entry, read through the non-string getter.
    assertEquals(listOf(true), settle { module.getSharedPrefValue("IsLoggedIn", it) })
    // A missing key resolves with the string "Null" rather than rejecting.
    assertEquals(listOf("Null"), settle { module.getSharedPrefStringValue("noSuchKey", it) })
  }

  @Test
  fun themeAndWindowBackgroundChangeTheStartedActivity() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Both modules act on the context's current activity, so one is resumed first.
    reactContext.onHostResume(activity)
    ThemeModule(reactContext).setDarkMode(true)
    WindowBackgroundModule(reactContext).setWindowBackground("#FF112233")
    // Both changes only show up after the main looper has run its queued work, so it is idled
    // before each check.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    assertEquals(0xFF112233.toInt(), (activity.window.decorView.background as ColorDrawable).color)
    // a colour Android can't read leaves the background as it was
    WindowBackgroundModule(reactContext).setWindowBackground("#FFF")
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(0xFF112233.toInt(), (activity.window.decorView.background as ColorDrawable).color)
    ThemeModule(reactContext).setDarkMode(false)
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
  }
}
