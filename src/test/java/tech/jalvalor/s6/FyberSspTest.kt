package tech.jalvalor.s6

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.org.AmarUjala.news.AppTestRunner
import java.time.Duration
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
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.InitConfig

/**
 * The Fyber adapter that s6's provider registers inits from the crackle_key meta-data, then loads
 * and shows each format it supports through the SSP interface (directly, as in VungleSspTest).
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class FyberSspTest {

    private val recorded = AdEvents()
    private val events = recorded.events
    private val listener = recorded.listener
    private val viewListener = recorded.viewListener
    private val rewardListener = recorded.rewardListener
    private val impression = recorded.impression
    private lateinit var activity: Activity
    /**
     * Looked up on every use; getValue throws NoSuchElementException if no adapter is registered
     * under "6".
     */
    private val ssp get() = AdManager.ssps.getValue("6")

    @Before
    fun initAdapter() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each test begins with the adapter initialised, and setup fails if the init callback has
        // not come within 10 seconds.
        assertTrue(init("s3=ca-app~~~s6=123456"))
    }

    // Only the "s6=" entry of crackle_key names Fyber's app id; without one the SDK is not started.
    @Test
    fun initNeedsAnS6EntryInCrackleKey() {
        // A false result means waiting out the whole limit, so the limit is cut to 500 ms. A
        // callback later than that would go unnoticed.
        assertFalse(init("s3=ca-app~~~s5=mintegral", 500))
    }

    @Test
    fun rewardedAdLoadsShowsAndRewards() {
        // The price passed in is cached unchanged: 1500.0 in gives 1500.0 after load.
        ssp.loadRewardedAd(activity, "REWARDED_TEST", listener, rewardListener, {}, {}, 1500.0, false, "", Bundle(), 30, "test-unit")
        val cached = loaded()
        assertEquals(1500.0, cached.crackleAd.price, 0.0)
        ssp.showRewardedAd(activity, cached.ad, listener, rewardListener, impression, {})
        waitFor { "dismissed" in events }
        // Order is checked: the impression comes before display, and the reward of 1 comes before
        // dismissal.
        assertEquals(listOf("loaded", "impression", "displayed", "rewarded 1", "dismissed"), events)
    }

    @Test
    fun interstitialAdLoadsAndShows() {
        ssp.loadInterstitialAd(activity, "INTERSTITIAL_TEST", listener, {}, {}, 1500.0, false, "", Bundle(), 30, "test-unit")
        ssp.showInterstitialAd(activity, loaded().ad, listener, impression, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "impression", "displayed", "dismissed"), events)
    }

    @Test
    fun rewardedInterstitialAdLoadsShowsAndRewards() {
        ssp.loadRewardedInterstitialAd(activity, "REWARDED_INTERSTITIAL_TEST", listener, rewardListener, {}, {}, 1500.0, false, "", Bundle(), 30, "test-unit")
        ssp.showRewardedInterstitialAd(activity, loaded().ad, listener, rewardListener, impression, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "impression", "displayed", "rewarded 1", "dismissed"), events)
    }

    @Test
    fun appOpenAdLoadsAndShows() {
        ssp.loadAppOpenAd(activity, "APP_OPEN_TEST", listener, {}, {}, 1500.0, false, "", Bundle(), 30, "test-unit")
        ssp.showAppOpenAd(activity, loaded().ad, listener, impression, {})
        waitFor { "dismissed" in events }
        assertEquals(listOf("loaded", "impression", "displayed", "dismissed"), events)
    }

    // The banner is cached as its view and its spot, sized in dp from the ad's pixel size.
    @Test
    fun bannerLoadsShowsAndIsDestroyed() {
        ssp.loadBannerAd(activity, "BANNER_TEST", listOf(AdFormat.B()), viewListener, impression, {}, 1500.0, false, "", {}, Bundle(), 30, false, "test-unit")
        val cached = loaded()
        // The cached ad is a list of the banner view and its InneractiveAdSpot. A list with fewer
        // than two elements throws here.
        val (view, spot) = cached.ad as List<*>
        assertEquals(320 to 50, cached.crackleAd.width to cached.crackleAd.height)

        activity.setContentView(view as FrameLayout)
        waitFor { "impression" in events }
        assertEquals(listOf("loaded", "impression"), events)
        // Destroying takes the spot, not the view, and the spot then stops reporting ready.
        ssp.destroyBannerAd(spot)
        waitFor { !(spot as InneractiveAdSpot).isReady }
    }

    private fun init(crackleKey: String, millis: Long = 10000): Boolean {
        // A fresh meta-data bundle is set before every init and replaces the one from the previous
        // run.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
            .applicationInfo.metaData = Bundle().apply { putString(FyberSsp.CRACKLE_KEY, crackleKey) }
        var initialized = false
        ssp.init(activity, "", InitConfig(false, "1.1.2", "https://sdk.example", 1.0, false)) { initialized = true }
        return idleUntil(millis) { initialized }
    }

    // The ad is taken out of the shared cache, as the core takes an ad it shows.
    private fun loaded(): CachedAd {
        waitFor { "loaded" in events }
        // The cache is not cleared between these tests, so the newest Fyber entry is taken and
        // removed so it is not picked again.
        return AdCacheManager.cacheAd.last { it.ssp == "6" }.also { AdCacheManager.cacheAd.remove(it) }
    }

    private fun waitFor(condition: () -> Boolean) = assertTrue("timed out", idleUntil(10000, condition))

    // The adapter reports display 200 ms after show and the test ad stays up a second, so the
    // main looper's clock is moved on while waiting.
    private fun idleUntil(millis: Long, condition: () -> Boolean): Boolean {
        // The deadline is wall time, while the looper clock moves 50 ms per pass. With at least 10
        // ms of sleep per pass, a 10 s limit allows about 1000 passes, or 50 s of looper time.
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // The condition is checked once more so that one met during the last pass still counts.
        return condition()
    }
}
