package adapter.vungle

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.org.AmarUjala.news.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.AdEvents
import tech.jalvalor.core_sdk.R
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAdViewBinder
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFormat
import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.CachedAd
import tech.jalvalor.core_sdk.core.InitConfig
import tech.jalvalor.core_sdk.waitFor

/**
 * The adapter that s11's provider registers ("11", Vungle) is started with the app's crackle_key
 * and loads and shows each format it supports through the SSP interface. (The path through
 * core_sdk's selection is in CoreFormatsTest and CracklePackageTest.)
 */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class VungleSspTest {
    private val recorded = AdEvents()
    private val events = recorded.events
    private val prices = mutableListOf<Double>()
    private var impressions = 0
    private val listener = recorded.listener
    private val viewListener = recorded.viewListener
    private val rewardListener = recorded.rewardListener
    private lateinit var activity: Activity
    /**
     * This is looked up when the test class is built, so getValue throws if "11" is not registered
     * by then.
     */
    private val ssp = AdManager.ssps.getValue("11")

    @Before
    fun startAdapter() {
        // The three registrations must exist before any test runs. Each comes from a provider's
        // onCreate at startup.
        assertTrue(AdManager.ssps.keys.containsAll(listOf("10", "11", "13")))
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        // The adapter reads crackle_key from the application's manifest meta-data, so it is set
        // before init.
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName)
            .applicationInfo!!.metaData = Bundle().apply { putString("crackle_key", "s6=fyber~~~s11=vungle-app") }
        // Clearing the cache lets loaded() find exactly one ad from this test.
        AdCacheManager.cacheAd.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var started = false
        // init completes through its callback, so the test waits for it rather than returning at
        // once.
        ssp.init(activity, "", InitConfig(), { started = true })
        waitFor { started }
    }

    @Test
    fun bannerLoadsInTheFormatsSizeAndShows() {
        // The price passed in is divided by 1000 before it reaches the price callback: 1200.0
        // gives 1.2.
        ssp.loadBannerAd(activity, "BANNER_TEST", listOf(AdFormat.RB), viewListener, { impressions++ }, { prices.add(it) },
            1200.0, false, "", {}, Bundle(), 30, false, "test-unit")
        val cached = loaded()
        assertEquals(300 to 250, cached.crackleAd.width to cached.crackleAd.height)
        val banner = (cached.ad as List<*>)[0] as View
        activity.setContentView(banner)
        // Idling the main looper runs layout, so the banner gets a height and its impression
        // fires.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(banner.isShown && banner.height > 0)
        assertEquals(1, impressions)
        assertEquals(listOf(1.2), prices)
    }

    @Test
    fun interstitialLoadsAndShows() {
        ssp.loadInterstitialAd(activity, "INTERSTITIAL_TEST", listener, { impressions++ }, { prices.add(it) }, 800.0, false, "", Bundle(), 30, "test-unit")
        ssp.showInterstitialAd(activity, loaded().ad, listener, { impressions++ }, {})
        assertShown(listOf("loaded", "displayed", "dismissed"), 0.8)
    }

    @Test
    fun appOpenAdLoadsAndShows() {
        ssp.loadAppOpenAd(activity, "APP_OPEN_TEST", listener, { impressions++ }, { prices.add(it) }, 2500.0, false, "", Bundle(), 30, "test-unit")
        ssp.showAppOpenAd(activity, loaded().ad, listener, { impressions++ }, {})
        assertShown(listOf("loaded", "displayed", "dismissed"), 2.5)
    }

    @Test
    fun rewardedAdLoadsShowsAndRewards() {
        // The impression callback here is a no-op. The impression is counted only from the show
        // call.
        ssp.loadRewardedAd(activity, "REWARDED_TEST", listener, rewardListener, {}, { prices.add(it) }, 1500.0, false, "", Bundle(), 30, "test-unit")
        val cached = loaded()
        // The cached ad keeps the unscaled 1500.0, while the callback receives 1.5.
        assertEquals(1500.0, cached.crackleAd.price, 0.0)
        ssp.showRewardedAd(activity, cached.ad, listener, rewardListener, { impressions++ }, {})
        assertShown(listOf("loaded", "displayed", "rewarded 1", "dismissed"), 1.5)
    }

    @Test
    fun rewardedInterstitialLoadsShowsAndRewards() {
        ssp.loadRewardedInterstitialAd(activity, "REWARDED_INTERSTITIAL_TEST", listener, rewardListener, {}, { prices.add(it) }, 2000.0, false, "", Bundle(), 30, "test-unit")
        ssp.showRewardedInterstitialAd(activity, loaded().ad, listener, rewardListener, { impressions++ }, {})
        assertShown(listOf("loaded", "displayed", "rewarded 1", "dismissed"), 2.0)
    }

    @Test
    fun nativeAdLoadsAndShowsInTheAppsTemplate() {
        ssp.loadNativeAd(activity, "NATIVE_TEST", viewListener, { impressions++ }, { prices.add(it) }, 900.0, false, "", Bundle(), 55, "test-unit")
        val view = ssp.showNativeAd(activity, loaded().ad as CrackleNativeAd, nativeBinder())!!
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Test ad", view.findViewById<TextView>(R.id.headline_txt).text.toString())
        assertEquals("Open", view.findViewById<TextView>(R.id.cta).text.toString())
        assertEquals(1, view.findViewById<android.view.ViewGroup>(R.id.rating_bar_frame).childCount)
        view.findViewById<View>(R.id.cta).performClick()
        assertEquals(listOf("loaded", "clicked"), events)
        assertEquals(1, impressions)
        assertEquals(listOf(0.9), prices)
    }

    /** A unified request with a default native id loads a native ad under that id; without one, the unit id is asked for. */
    @Test
    fun unifiedRequestPicksTheDefaultNativeIdOverTheUnitId() {
        // An empty placement id and an empty default native id lead to an invalid-placement
        // failure.
        ssp.loadUnifiedAd(activity, "", listOf(AdFormat.B()), viewListener, {}, {}, 1000.0, false, "", {}, Bundle(), 30, false, "test-unit", "")
        waitFor { events.isNotEmpty() }
        assertEquals(listOf("load failed invalid placement id"), events)

        ssp.loadUnifiedAd(activity, "", listOf(AdFormat.B()), viewListener, {}, {}, 1000.0, false, "", {}, Bundle(), 30, false, "test-unit", "NATIVE_TEST")
        assertTrue(loaded().ad is CrackleNativeAd)
    }

    private fun nativeBinder() = CrackleNativeAdViewBinder.Builder(R.layout.native_rectangle_layout_template)
        .setHeadlineTextViewId(R.id.headline_txt).setBodyTextViewId(R.id.body_txt)
        .setAdvertiserTextViewId(R.id.secondary_txt).setIconImageViewId(R.id.ad_icon)
        .setMediaContentViewGroupId(R.id.ad_media).setStarRatingContentViewGroupId(R.id.rating_bar_frame)
        .setCallToActionButtonId(R.id.cta).build()

    private fun loaded(): CachedAd {
        waitFor { "loaded" in events }
        // single fails if the cache holds no ad from "11", or more than one.
        return AdCacheManager.cacheAd.single { it.ssp == "11" }
    }

    private fun assertShown(expected: List<String>, price: Double) {
        // The event list must match exactly and in order, so any extra or repeated callback fails
        // the test.
        waitFor { "dismissed" in events }
        assertEquals(expected, events)
        assertEquals(1, impressions)
        assertEquals(listOf(price), prices)
    }
}
