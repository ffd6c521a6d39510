package tech.jalvalor.ssp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.org.AmarUjala.news.AppTestRunner
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.AdEvents
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.cracklertbsdk.R
import tech.jalvalor.cracklertbsdk.AdServer
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbInterstitialDirect
import tech.jalvalor.cracklertbsdk.ads.CrackleRtbRewardedDirect
import tech.jalvalor.cracklertbsdk.vast.ShowInterstitial
import tech.jalvalor.cracklertbsdk.vast.ShowRewarded
import tech.jalvalor.core_sdk.waitFor

/**
 * The in-house adapter that ssp's provider registers ("13") serves the creatives its server names
 * in the extras (trackers, click beacons, link, creative type, base URL, content markers): an image
 * banner, and VAST interstitial and rewarded ads through the RTB SDK's direct ads, each loaded and
 * shown through the SSP interface from the loopback AdServer; the VAST ads play in the SDK's player
 * page, whose reports ping the VAST trackers and reward the user. The price point is per mille.
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class InHouseSspTest {
    private val server = AdServer()
    private val recorded = AdEvents()
    private val events = recorded.events
    private val prices = mutableListOf<Double>()
    private var impressions = 0
    private val listener = recorded.listener
    private val viewListener = recorded.viewListener
    private val rewardListener = recorded.rewardListener
    private lateinit var activity: Activity
    /**
     * This is resolved when the test object is built, so "13" must already be registered or
     * construction throws.
     */
    private val ssp = AdManager.ssps.getValue("13")

    /**
     * There are six entries: tracker pixels joined by "~~~", click beacon, link, creative type
     * ("0" image, "2" VAST), base URL and content markers.
     */
    private fun extras(creativeType: String) =
        listOf("${server.base}/pixel1~~~${server.base}/pixel2", "${server.base}/beacon", "https://advertiser.example/", creativeType, "", "")

    @Before
    fun startAdapter() {
        // loaded() takes the single cached ad of "13" and the failure test expects an empty cache,
        // so ads left by earlier tests are dropped.
        AdCacheManager.cacheAd.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var started = false
        ssp.init(activity, "", InitConfig(), { started = true })
        // This is checked at once with no wait, so init must call back before it returns.
        assertTrue(started)
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun imageBannerLoadsShowsPingsAndClicks() {
        // The PNG is 320 by 50, but the cached size is still 300 by 250, so the size is not taken
        // from the image.
        server.files["/banner.png"] = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(320, 50, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        var shown = 0
        ssp.loadBannerAd(activity, "${server.base}/banner.png", listOf(AdFormat.RB), viewListener, { shown++ }, { prices.add(it) },
            1200.0, extras("0"), "", { impressions++ }, Bundle(), 30, false, "test-unit")
        val cached = loaded()
        assertEquals(300 to 250, cached.crackleAd.width to cached.crackleAd.height)

        val banner = (cached.ad as List<*>)[0] as View
        activity.setContentView(FrameLayout(activity).apply { addView(banner) })
        // The tracker pixels are pinged once the banner is in the layout, and the shown callback
        // has run exactly once by then.
        waitFor { server.hits.containsAll(listOf("/pixel1", "/pixel2")) }
        assertEquals(1, shown)
        // A click pings the beacon and starts an ACTION_VIEW activity for the link.
        banner.performClick()
        waitFor { "/beacon" in server.hits }
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity.application).nextStartedActivity.action)
        assertEquals(1, impressions)
    }

    @Test
    fun interstitialLoadsShowsAndPings() {
        server.files["/interstitial.xml"] = server.vast.toByteArray()
        ssp.loadInterstitialAd(activity, "${server.base}/interstitial.xml", listener, {}, { prices.add(it) }, 1200.0, extras("2"), "", Bundle(), 30, "test-unit")
        val ad = loaded().ad as List<*>
        // adData can still be null when the load is reported, so the test waits for it before
        // showing.
        waitFor { (ad[0] as CrackleRtbInterstitialDirect).adData != null }
        ssp.showInterstitialAd(activity, ad, listener, { impressions++ }, {})
        showAndClose(ShowInterstitial::class.java)
    }

    @Test
    fun rewardedAdLoadsShowsAndPings() {
        server.files["/rewarded.xml"] = server.vast.toByteArray()
        ssp.loadRewardedAd(activity, "${server.base}/rewarded.xml", listener, rewardListener, {}, { prices.add(it) }, 1200.0, extras("2"), "", Bundle(), 30, "test-unit")
        val ad = loaded().ad as List<*>
        waitFor { (ad[0] as CrackleRtbRewardedDirect).vastData != null }
        ssp.showRewardedAd(activity, ad, listener, rewardListener, { impressions++ }, {})
        showAndClose(ShowRewarded::class.java, "rewarded 1")
    }

    /** Extras of another shape, a creative type of another format and markup too short to be an ad fail the load. */
    @Test
    fun requestsItCannotServeFailTheLoad() {
        server.files["/short.xml"] = "<VAST></VAST>".toByteArray()
        // There are three failures: extras of one entry, an image creative type for an
        // interstitial, and markup too short to be an ad. None of them is cached.
        ssp.loadInterstitialAd(activity, "${server.base}/short.xml", listener, {}, {}, 1200.0, listOf("2"), "", Bundle(), 30, "test-unit")
        ssp.loadInterstitialAd(activity, "${server.base}/short.xml", listener, {}, {}, 1200.0, extras("0"), "", Bundle(), 30, "test-unit")
        ssp.loadRewardedAd(activity, "${server.base}/short.xml", listener, rewardListener, {}, {}, 1200.0, extras("2"), "", Bundle(), 30, "test-unit")
        waitFor { events.size == 3 }
        assertEquals(List(3) { "load failed Internal Error" }, events)
        assertTrue(AdCacheManager.cacheAd.isEmpty())
    }

    private fun loaded(): CachedAd {
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        // The bid is per mille: 1200.0 passed in is reported as 1200 / 1000 = 1.2.
        assertEquals(listOf(1.2), prices)
        return AdCacheManager.cacheAd.single { it.ssp == "13" }
    }

    /**
     * The ad's activity reports display (start pinged) and impression (VAST impression pinged) and
     * loads the player page with the clip; the page's reports (played here through its JavaScript
     * interface, as Robolectric's WebView runs no script) ping the first quartile and complete
     * trackers and give the rewarded ad's reward; closing it dismisses the ad.
     */
    private fun showAndClose(activityClass: Class<out Activity>, vararg played: String) {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(activityClass.name, intent.component!!.className)
        val adActivity = Robolectric.buildActivity(activityClass, intent).setup()
        val player = shadowOf(adActivity.get().findViewById<WebView>(R.id.webView))
        // Uri.encode escapes the ':' and '/' of the clip URL, so it stays one query value.
        assertEquals("file:///android_asset/vast_player.html?media=" + Uri.encode("${server.base}/clip.mp4"), player.lastLoadedUrl)
        val bridge = player.getJavascriptInterface("CracklePlayer")
        // The interface object is untyped here, so its methods are called by reflection by their
        // names.
        listOf("firstQuartile", "complete").forEach { bridge.javaClass.getMethod(it).invoke(bridge) }
        waitFor { server.hits.containsAll(listOf("/start", "/vimp", "/firstQuartile", "/complete")) }
        // Destroying the ad's activity is what reports dismissal.
        adActivity.pause().stop().destroy()
        waitFor { "dismissed" in events }
        // No "impression" event is recorded; the impression goes only to the callback that counts
        // impressions.
        assertEquals(listOf("loaded", "displayed") + played + "dismissed", events)
        assertEquals(1, impressions)
    }
}
