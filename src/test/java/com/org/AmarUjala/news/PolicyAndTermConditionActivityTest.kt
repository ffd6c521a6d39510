package com.org.AmarUjala.news

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.webkit.WebView
import com.org.AmarUjala.news.AUWUtility.API
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class PolicyAndTermConditionActivityTest {

  private fun openPage(pageType: String): String? {
    val intent = Intent(RuntimeEnvironment.getApplication(), PolicyAndTermConditionActivity::class.java)
        .putExtra("pageType", pageType)
    val activity = Robolectric.buildActivity(PolicyAndTermConditionActivity::class.java, intent).setup().get()
    return shadowOf(activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl
  }

  @Test
  fun thePageChosenByItsExtraLoadsAndTheBundledPageWhenOffline() {
    // The "termCondition" extra loads API.termAndConditions.
    assertEquals(API.termAndConditions, openPage("termCondition"))

    val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null active network makes the device offline, so the bundled page loads with an empty url
    // parameter.
    shadowOf(connectivity).setActiveNetworkInfo(null)
    assertEquals("file:///android_asset/index.html?url=", openPage("privacyPolicy"))
  }
}
