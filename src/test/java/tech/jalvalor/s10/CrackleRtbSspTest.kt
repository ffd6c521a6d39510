/*
 * Tests the RTB adapter registered as "10" in AdManager.ssps against a loopback AdServer. The
 * server's markup map sets what each ad slot answers, and its hits list records each request. Each
 * test starts the adapter on a new activity with an emptied ad cache. It then loads one format
 * with a 0.5 bid floor and finds the ad in AdCacheManager. AdEvents' listeners and the impression
 * and price callbacks record what happens, so loaded and showAndClose can check order and counts.
 */
package tech.jalvalor.s10

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import com.org.AmarUjala.news.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.AdEvents
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.cracklertbsdk.AdServer
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbBannerView
import tech.jalvalor.cracklertbsdk.vast.ShowInterstitial
import tech.jalvalor.cracklertbsdk.vast.ShowRewarded
import tech.jalvalor.core_sdk.waitFor

/**
 * The in-house RTB adapter that s10's provider registers ("10") starts the RTB SDK and loads and
 * shows a banner, an interstitial and a rewarded ad through the SSP interface, bidding against the
 * loopback AdServer. Its rules: the default unit names are made per app, the bid's price per mille
 * is reported per impression.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class CrackleRtbSspTest {
    private val server = AdServer()
    private val recorded = AdEvents()
    private val events = recorded.events
    private val prices = mutableListOf<Double>()
    private var impressions = 0
    private val listener = recorded.listener
    private val rewardListener = recorded.rewardListener
    private lateinit var activity: Activity
    /**
     * getValue throws while the test class is constructed if no adapter is registered as "10".
     */
    private val ssp = AdManager.ssps.getValue("10")

    @Before
    fun startAdapter() {
        // The cache is static and shared, so it is cleared for loaded() to find exactly the one ad
        // this test adds.
        AdCacheManager.cacheAd.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var started = false
        // Starts the adapter with an empty id and default config. The callback sets started, and
        // waitFor holds each test until it has run.
        ssp.init(activity, "", InitConfig(), { started = true })
        waitFor { started }
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun bannerLoadsAndShowsItsMraidMarkup() {
        // The markup names mraid.js bare; the check after drawing expects it rewritten to the
        // app's asset path.
        server.markup["banner"] = """<script src="mraid.js"></script><div id="ad">Test banner</div>"""
        val viewListener = object : CrackleAdViewAdListener {
            override fun onAdLoaded() { events.add("loaded") }
            override fun onAdFailedToLoad(adsError: AdsError) { events.add("load failed ${adsError.message}") }
            override fun onAdClicked() { events.add("clicked") }
        }
        // Loads the adapter's default banner unit in AdFormat.LB with a 0.5 floor, counting
        // impressions and recording prices through the two lambdas.
        ssp.loadBannerAd(activity, CrackleRtbSsp.defaultBannerAdUnit, listOf(AdFormat.LB()), viewListener, { impressions++ }, { prices.add(it) },
            0.5, false, "", {}, Bundle(), 30, false, "test-unit")
        // A banner is cached as a list whose first item is the banner view.
        val banner = (loaded().ad as List<*>)[0] as CrackleRtbBannerView
        // The default unit name ends with the app's package name, so each app bids under its own
        // tag id.
        assertBid("banner", "DefaultBanner_${activity.packageName}")
        val request = server.hits.first { it.startsWith("banner ") }
        // The bid request asks for 320x100 and lists four accepted sizes in format.
        assertTrue(request, request.contains("\"banner\":{\"w\":320,\"h\":100,\"format\":[{\"w\":320,\"h\":100},{\"w\":320,\"h\":50},{\"w\":300,\"h\":100},{\"w\":300,\"h\":50}]}"))

        // Runs the posted work that adds the WebView to the banner.
        shadowOf(Looper.getMainLooper()).idle()
        val webView = banner.getChildAt(0) as WebView
        // Reports the page as loaded, as a real WebView would after loading its markup.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        activity.setContentView(FrameLayout(activity).apply { addView(banner) })
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric's WebView measures 0x0 and ignores layout(): it is given the banner's frame and
        // drawn, as on a phone.
        webView.right = banner.width
        webView.bottom = banner.height
        webView.viewTreeObserver.dispatchOnPreDraw()
        // The impression reaches the server as an /imp hit and the callback once.
        waitFor { "/imp" in server.hits }
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        assertTrue(html, html.contains("<script src=\"file:///android_asset/mraid.js\"></script><div id=\"ad\">Test banner</div>"))
        assertEquals(1, impressions)

        // the markup sending its page elsewhere on its own is no click; the user's tap on a link is
        val client = shadowOf(webView).webViewClient
        // An untapped navigation returns false, leaving the load to the WebView: no activity
        // starts and no click is reported.
        assertFalse(client.shouldOverrideUrlLoading(webView, navigation("https://advertiser.example/landing", tapped = false)))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertFalse("clicked" in events)
        // A tapped link returns true, starts an activity with the address as its data, and reports
        // the click.
        assertTrue(client.shouldOverrideUrlLoading(webView, navigation("https://advertiser.example/landing", tapped = true)))
        assertEquals("https://advertiser.example/landing", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue("clicked" in events)
    }

    /**
     * Builds the request as the WebView would hand it over; a navigation without a gesture is also
     * marked as a redirect.
     */
    private fun navigation(address: String, tapped: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(address)
        override fun isForMainFrame() = true
        override fun isRedirect() = !tapped
        override fun hasGesture() = tapped
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun interstitialLoadsShowsAndPings() {
        // The interstitial slot answers with the server's VAST document, shown in
        // ShowInterstitial.
        server.markup["interstitial"] = server.vast
        ssp.loadInterstitialAd(activity, CrackleRtbSsp.defaultInterstitialAdUnit, listener, {}, { prices.add(it) }, 0.5, false, "", Bundle(), 30, "test-unit")
        val ad = loaded().ad
        assertBid("interstitial", "DefaultInterstitial_${activity.packageName}")
        // Impressions are counted through the show call's callback, not the load's, which gets an
        // empty lambda.
        ssp.showInterstitialAd(activity, ad, listener, { impressions++ }, {})
        showAndClose(ShowInterstitial::class.java)
    }

    @Test
    fun rewardedAdLoadsShowsAndPings() {
        server.markup["rewarded"] = server.vast
        // The same reward listener goes to both the load and the show.
        ssp.loadRewardedAd(activity, CrackleRtbSsp.defaultRewardedAdUnit, listener, rewardListener, {}, { prices.add(it) }, 0.5, false, "", Bundle(), 30, "test-unit")
        val ad = loaded().ad
        assertBid("rewarded", "DefaultRewarded_${activity.packageName}")
        ssp.showRewardedAd(activity, ad, listener, rewardListener, { impressions++ }, {})
        showAndClose(ShowRewarded::class.java)
    }

    private fun loaded(): CachedAd {
        // One load must produce exactly one loaded event and one price.
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        assertEquals(listOf(0.0015), prices)
        // single fails if the cache holds no ad or more than one from this adapter.
        return AdCacheManager.cacheAd.single { it.ssp == "10" }
    }

    private fun assertBid(format: String, tagId: String) {
        val request = server.hits.first { it.startsWith("$format ") }
        // Checks that the bid request's JSON carries the expected tag id and the 0.5 floor passed
        // to each load.
        assertTrue(request, request.contains("\"tagid\":\"$tagId\"") && request.contains("\"bidfloor\":0.5"))
    }

    /** The ad's activity is started; it reports display and impression (pinged), and closing it dismisses the ad. */
    private fun showAndClose(activityClass: Class<out Activity>) {
        // Robolectric records the ad's activity instead of starting it; peek waits without taking
        // the intent.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(activityClass.name, intent.component!!.className)
        // Building the activity from the captured intent runs the ad's show path.
        val adActivity = Robolectric.buildActivity(activityClass, intent).setup()
        waitFor { "/imp" in server.hits && "displayed" in events }
        // Pausing, stopping and destroying the activity closes the ad, which reports the
        // dismissal.
        adActivity.pause().stop().destroy()
        waitFor { "dismissed" in events }
        // The full order, with no click or failure between load and dismissal.
        assertEquals(listOf("loaded", "displayed", "dismissed"), events)
        // One show counts one impression.
        assertEquals(1, impressions)
    }
}
