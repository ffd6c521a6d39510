package com.org.AmarUjala.news

import com.comscore.Analytics
import com.facebook.soloader.SoLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.izooto.iZooto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class MainApplicationTest {

  @Test
  fun startsAsTheManifestSaysWithControllersSetUp() {
    val app = RuntimeEnvironment.getApplication()
    // No Config here, so the Application class comes from the manifest.
    assertTrue(app is MainApplication)
    assertTrue(SoLoader.isInitialized())
    assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
    val config = Analytics.getConfiguration()
    // The last client is read as the one the app configured.
    assertEquals("1", config.clients.last().persistentLabels["cs_ucfr"])
    assertTrue(config.isImplementationValidationModeEnabled)
    assertTrue(Analytics.isStarted())
    // getPackages is protected on the host, so it is reached through reflection.
    val packages = (app as MainApplication).reactNativeHost.let {
      it.javaClass.getDeclaredMethod("getPackages").apply { isAccessible = true }.invoke(it) as List<*>
    }
    assertTrue(packages.any { it is CracklePackage })
    // Controller's setup runs too: the app is Controller.instance, and its IO set-up registers it
    // with the push SDK
    assertSame(app, Controller.instance)
    // The push SDK registration runs off the main thread: polls for up to 10 s, then asserts, so a
    // timeout fails.
    val deadline = System.currentTimeMillis() + 10_000
    while (iZooto.getNotificationHelperListener() !== app && System.currentTimeMillis() < deadline) Thread.sleep(20)
    assertSame(app, iZooto.getNotificationHelperListener())
  }

  @Test
  fun anOpenedPushOpensItsStoryInTheReader() {
    val app = RuntimeEnvironment.getApplication() as Controller
    val story = "https://www.newsportal.example/india-news/a-story"
    app.onNotificationOpened(story)
    // The push only records a started intent; the reader is built from it.
    val reader = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    assertTrue(reader.intent.getStringExtra("landingUrl") == story && reader.webview!!.isShown)
  }
}
