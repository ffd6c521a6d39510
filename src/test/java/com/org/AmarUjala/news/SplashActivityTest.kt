/*
 * Checks where the splash sends each kind of start: a plain launch, an article or shorts link, a
 * notification's Slug extras, the epaper routes, and the first start with its consent dialog and
 * login wall. Most tests store consent through splash() so the splash routes at once. They then
 * call opened() to build what it started, with the calling activity Android would set. A login's
 * result is fed back by hand with receiveResult. Sign-in state is stored through LoginSession
 * before the splash is built, since the route taken depends on it.
 */
package com.org.AmarUjala.news

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.org.AmarUjala.news.AUWUtility.API
import com.org.AmarUjala.news.Session.LoginSession
import com.org.AmarUjala.news.Session.NotificationSession
import com.org.AmarUjala.news.login.LoginActivity1_l
import com.org.AmarUjala.news.native_epaper.Epaper_Native_FirstActivity
import com.org.AmarUjala.news.shortsvideo.views.ShortsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import tech.jalvalor.core_sdk.waitFor

@RunWith(AppTestRunner::class)
class SplashActivityTest {

  /**
   * A getter, so each use reads the application of the test that is running.
   */
  private val app get() = RuntimeEnvironment.getApplication()

  /** Splash as the app starts it, the consent given on an earlier start. */
  private fun splash(intent: Intent): SplashActivity {
    // Without the stored consent, the splash shows its consent dialog instead of routing.
    NotificationSession(app).oneTimePrivacy(true)
    return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
  }

  /**
   * Stores a session, so the splash routes as it does for a signed-in reader.
   */
  private fun signIn() = LoginSession(app).createLoginSession("u1", "tok", "sso1", "Asha", "V", "")

  @Test
  fun anArticleLinkOpensTheReaderAndAPlainStartOpensHome() {
    // Stores consent as splash() does, but written out in full here.
    NotificationSession(RuntimeEnvironment.getApplication()).oneTimePrivacy(true)
    // A path under API.defaultPath is what the splash treats as an article to read.
    val link = API.defaultPath + "india-news/a-story"
    val fromLink = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
    val reader = shadowOf(fromLink).nextStartedActivity
    assertEquals(WebViewActivity::class.java.name, reader.component!!.className)
    // The reader receives the link unchanged as its url extra.
    assertEquals(link, reader.getStringExtra("url"))

    // With no data and no extras, the splash goes to home.
    val plain = Robolectric.buildActivity(SplashActivity::class.java, Intent()).setup().get()
    assertEquals(HomeActivity::class.java.name, shadowOf(plain).nextStartedActivity.component!!.className)
  }

  @Test
  fun theConsentDialogsLinksOpenThePolicyPages() {
    // No consent is stored, so the consent dialog shows.
    val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).setup().get()
    val links = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.linkclick)
    // Clicks each clickable span in the text's order and builds the page screen it started,
    // reading the URL that screen's WebView last loaded; the expected list follows the spans'
    // order.
    val pages = (links.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.map {
      it.onClick(links)
      shadowOf(opened(splash).findViewById<WebView>(R.id.webview)).lastLoadedUrl
    }
    assertEquals(listOf(API.cookiesPolicy, API.privacyPolicy, API.termAndConditions), pages)
  }

  @Test
  fun afterConsentTheLoginWallShowsTheLoginWhoseSkipOpensHomeWithTheStory() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().putExtra("Slug", "india-news/a-story")).setup().get()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.continue_button).performClick()
    // Peeking keeps the splash's request in the queue for opened, and the intent is kept to match
    // the result later.
    val wall = shadowOf(splash).peekNextStartedActivityForResult()
    // The splash's first screen is home, which finishes at once.
    val home = opened(splash)
    assertTrue(home.isFinishing)
    // Home starts the login without asking for a result, so the splash is named as its caller.
    val login = opened(home, splash.componentName)
    // The sign-in button being shown means the login is at its first step.
    assertTrue(login is LoginActivity1_l && login.findViewById<View>(R.id.btn_sign_in).isShown)

    login.findViewById<View>(R.id.btn_skip).performClick()
    // Runs the skip's posted work, so the login's result is set before it is read.
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(splash).receiveResult(wall.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    // Skipping leaves the stored wall status false.
    assertFalse(LoginSession(app).loginWallStatus)
    val started = shadowOf(splash).nextStartedActivity
    assertEquals(HomeActivity::class.java.name, started.component!!.className)
    // The Slug given to the splash reaches the home started after the result.
    assertEquals("india-news/a-story", started.getStringExtra("Slug"))
  }

  @Test
  fun aSignedInReadersNotificationOpensItsStoryOrTheNewsBriefs() {
    signIn()
    val story = "https://www.newsportal.example/india-news/a-story"
    // For a signed-in reader, a full URL in Slug opens the reader on that URL.
    val reader = opened(splash(Intent().putExtra("Slug", story))) as WebViewActivity
    assertTrue(reader.intent.getStringExtra("url") == story && reader.webview!!.isShown)
    // With news_Brief_Slug added to the same Slug, the news briefs open instead of the reader.
    val briefs = opened(splash(Intent().putExtra("Slug", story).putExtra("news_Brief_Slug", "a-story")))
    assertTrue(briefs is NewBriefActivity && briefs.newsBrief_RV != null)
  }

  @Test
  fun theEpaperRouteAndShortcutOpenTheEpaperForASignedInReaderAndTheLoginForAGuest() {
    // With this flag stored and no session, the EPAPER route opens the login at its first step.
    LoginSession(app).setLoginWallOnce(false)
    val login = opened(splash(Intent().putExtra("Slug", "EPAPER")))
    assertTrue(login is LoginActivity1_l && login.findViewById<View>(R.id.btn_sign_in).isShown)

    Backend().use {
      signIn()
      // recCampaine is the list the epaper screen fills with its editions.
      val editions = opened(splash(Intent().putExtra("Slug", "EPAPER"))).findViewById<RecyclerView>(R.id.recCampaine)
      waitFor { editions.adapter!!.itemCount > 0 }
      assertEquals(2, editions.adapter!!.itemCount) // the default city (Delhi) today: main edition and supplement
      // The shortcut goes through home, which then starts the epaper screen itself.
      val home = opened(splash(Intent().putExtra("Slug", "EPAPER_DYNAMIC_SHORTCUT")))
      assertTrue(home is HomeActivity && opened(home) is Epaper_Native_FirstActivity)
    }
  }

  @Test
  fun aShortsLinkAndTheShortsRouteOpenTheShortsFeed() {
    // The tail of a shorts link after its prefix lands in ShortsActivity's static direct_link_url.
    opened(splash(Intent(Intent.ACTION_VIEW, Uri.parse(API.shorts_video_deeeplink + "/river-song"))))
    assertEquals("river-song", ShortsActivity.direct_link_url)
    signIn()
    // For a signed-in reader, the GoToShort route opens the shorts feed with its list.
    val shorts = opened(splash(Intent().putExtra("Slug", "GoToShort")))
    assertNotNull(shorts.findViewById<RecyclerView>(R.id.recycler_view))
  }
}

/** Builds what [by] started as Android does: for [by]'s result when it asked one, else for [caller]'s. */
fun opened(by: Activity, caller: ComponentName? = null): Activity {
  // Takes and removes the next start; a plain startActivity is recorded here too, with a request
  // code of -1.
  val started = shadowOf(by).nextStartedActivityForResult
  // The intent must name its component, since the class to build is read from it.
  val controller = Robolectric.buildActivity(Class.forName(started.intent.component!!.className).asSubclass(Activity::class.java), started.intent)
  (if (started.requestCode >= 0) by.componentName else caller)?.let { shadowOf(controller.get()).setCallingActivity(it) }
  return controller.setup().get()
}
