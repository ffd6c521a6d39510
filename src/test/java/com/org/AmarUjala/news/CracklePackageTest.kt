package com.org.AmarUjala.news

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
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
import tech.jalvalor.cracklertbsdk.AdServer
import tech.jalvalor.cracklertbsdk.vast.ShowRewarded
import tech.jalvalor.core_sdk.configureAdUnits
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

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
    override fun hasActiveCatalystInstance() = true
  }

  private fun settle(promiseCall: (PromiseImpl) -> Unit): List<Any?> {
    val result = Collections.synchronizedList(mutableListOf<Any?>())
    promiseCall(PromiseImpl({ result.addAll(it) }, { result.add(AssertionError(it.toList())) }))
    waitFor { result.isNotEmpty() }
    (result.firstOrNull() as? AssertionError)?.let { throw it }
    return result
  }

  @Test
  fun bannerThroughTheViewManagerLoadsAndShows() {
    configureAdUnits("s11=test-app", AdUnitInfo(a = AdFormat.B().label, b = "BAN_TEST", h = listOf("11"), i = listOf(1), l = -1, t = 1, aj = "vungle-banner"))
    val manager = CrackleAdViewManager()
    val container = manager.createViewInstance(ThemedReactContext(reactContext, app))
    // React Native puts the returned view on the screen, where the banner's posted attach runs.
    Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(container)
    waitFor { events.isNotEmpty() && container.childCount > 0 }
    assertEquals(listOf("onCrackleAdLoaded" to null), events.toList())
    manager.receiveCommand(container, "destroyAdView", null)
  }

  @Test
  @Config(shadows = [JvmArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
  fun rewardedAdLoadsAndShowsThroughTheModule() {
    configureAdUnits("s11=test-app", AdUnitInfo(a = AdFormat.R.label, b = "RWD_TEST", h = listOf("11"), i = listOf(1), l = -1, t = 1, aj = "vungle-rewarded"))
    val module = CrackleModule(reactContext)
    assertEquals(listOf("Ad Loaded Successfully"), settle { module.loadRewardedAd(it) })
    reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
    assertEquals(listOf("Ad Shown Successfully"), settle { module.showAd(it) })
    waitFor { events.isNotEmpty() }
    assertEquals("onUserRewarded", events.single().first)
    assertEquals("User rewarded successfully", (events.single().second as ReadableMap).getString("reward"))
  }

  @Test
  @Config(shadows = [JvmArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
  fun rewardedAdFromGoogleMobileAdsLoadsAndShowsThroughTheModule() {
    configureAdUnits("", AdUnitInfo(a = AdFormat.R.label, b = "RWD_GMA", c = "/1234/rewarded", h = listOf("3"), i = listOf(1), l = -1, t = 1))
    val module = CrackleModule(reactContext)
    assertEquals(listOf("Ad Loaded Successfully"), settle { module.loadRewardedAd(it) })
    reactContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
    assertEquals(listOf("Ad Shown Successfully"), settle { module.showAd(it) })
    waitFor { events.isNotEmpty() }
    assertEquals("onUserRewarded", events.single().first)
  }

  @Test
  @Config(shadows = [JvmArguments::class], instrumentedPackages = ["com.facebook.react.bridge"])
  fun rewardedAdFromTheRtbSdkRewardsWhenItsPlayerCompletes() {
    AdServer().use { server ->
      server.markup["rewarded"] = server.vast
      configureAdUnits("", AdUnitInfo(a = AdFormat.R.label, b = "RWD_RTB", h = listOf("10"), i = listOf(1), l = -1, t = 1))
      val module = CrackleModule(reactContext)
      assertEquals(listOf("Ad Loaded Successfully"), settle { module.loadRewardedAd(it) })
      val host = Robolectric.buildActivity(Activity::class.java).setup().get()
      reactContext.onHostResume(host)
      assertEquals(listOf("Ad Shown Successfully"), settle { module.showAd(it) })
      waitFor { shadowOf(host).peekNextStartedActivity() != null }
      val player = Robolectric.buildActivity(ShowRewarded::class.java, shadowOf(host).nextStartedActivity).setup().get()
      // The clip plays to its end in the player page, which tells the activity through its bridge.
      val bridge = shadowOf(player.findViewById<WebView>(tech.jalvalor.cracklertbsdk.R.id.webView)).getJavascriptInterface("CracklePlayer")
      listOf("firstQuartile", "complete").forEach { bridge.javaClass.getMethod(it).invoke(bridge) }
      waitFor { events.isNotEmpty() && "/firstQuartile" in server.hits }
      assertEquals("onUserRewarded", events.single().first)
    }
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

/** The bridge's maps are native (C++) on a phone; on this JVM the module's event payload is a Java one. */
@Implements(Arguments::class)
class JvmArguments {
  companion object {
    @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
  }
}
